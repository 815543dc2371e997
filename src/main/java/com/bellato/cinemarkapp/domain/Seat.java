/*
 * Models one seat of the plan. Id, Status, SeatStyle and Position describe the seat as received,
 * and the remaining fields are filled in by client code through setters. mNext and mPrev let a
 * seat point to the seats on either side of it, forming a chain that the client builds.
 */
package com.bellato.cinemarkapp.domain;

/**
 * A seat of the Vista seat plan; area code, label, view position and neighbours are set on the client.
 */
public class Seat {
    private String Id;
    private int Status;
    private int SeatStyle;
    private Position Position;
    private String areaCategoryCode;
    private String physicalName;
    private int columpos;
    private int rowPos;
    /**
     * Each setter sets only its own link, so joining two seats takes both a.setmNext(b) and
     * b.setmPrev(a). A link that is never set stays null.
     */
    private Seat mNext;
    private Seat mPrev;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Status can be changed after loading through this setter; this class does not define what
     * each number means.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public int getSeatStyle() {
        return SeatStyle;
    }

    public Position getPosition() {
        return Position;
    }

    public String getAreaCategoryCode() {
        return areaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        this.areaCategoryCode = areaCategoryCode;
    }

    public String getPhysicalName() {
        return physicalName;
    }

    public void setPhysicalName(String physicalName) {
        this.physicalName = physicalName;
    }

    public int getColumpos() {
        return columpos;
    }

    public void setColumpos(int columpos) {
        this.columpos = columpos;
    }

    public int getRowPos() {
        return rowPos;
    }

    public void setRowPos(int rowPos) {
        this.rowPos = rowPos;
    }

    public Seat getmNext() {
        return mNext;
    }

    public void setmNext(Seat mNext) {
        this.mNext = mNext;
    }

    public Seat getmPrev() {
        return mPrev;
    }

    public void setmPrev(Seat mPrev) {
        this.mPrev = mPrev;
    }
}
