package com.bellato.cinemarkapp.domain;

import java.util.ArrayList;

/**
 * An area of the seat plan, with its rows.
 */
public class Area {
    private String AreaCategoryCode;
    private int ColumnCount;
    private ArrayList<Row> Rows;

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public int getColumnCount() {
        return ColumnCount;
    }

    public ArrayList<Row> getRows() {
        return Rows;
    }
}
