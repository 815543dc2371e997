package com.bellato.cinemarkapp.domain;

/**
 * Where a seat stands in the Vista seat plan.
 */
public class Position {
    private int AreaNumber;
    private int ColumnIndex;
    private int RowIndex;

    public int getAreaNumber() {
        return AreaNumber;
    }

    public int getColumnIndex() {
        return ColumnIndex;
    }

    public int getRowIndex() {
        return RowIndex;
    }
}
