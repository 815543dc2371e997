package com.bellato.cinemarkapp.domain;

/**
 * A seat sent with the tickets of an order.
 */
public class SelectedSeat {
    private String AreaCategoryCode;
    private int AreaNumber;
    private int ColumnIndex;
    private int RowIndex;

    public SelectedSeat(String areaCategoryCode, int areaNumber, int columnIndex, int rowIndex) {
        AreaCategoryCode = areaCategoryCode;
        AreaNumber = areaNumber;
        ColumnIndex = columnIndex;
        RowIndex = rowIndex;
    }
}
