/*
 * Groups tickets under a category name with a package flag, and lets the group cross Android
 * Parcel boundaries.
 */
package com.bellato.cinemarkapp.domain

import android.os.Parcel
import android.os.Parcelable

class TicketGroupByCategory(var name: String, var tickets: ArrayList<Ticket>, var ispackage: Boolean) :
    Parcelable {

    // Tickets are not written to the parcel, so restoring them is not supported
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        TODO("tickets"),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Writes name, then the flag as a 1 or 0 byte; the Parcel constructor must read them in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeByte(if (ispackage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the creator through this static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<TicketGroupByCategory> {
        override fun createFromParcel(parcel: Parcel): TicketGroupByCategory {
            return TicketGroupByCategory(parcel)
        }

        override fun newArray(size: Int): Array<TicketGroupByCategory?> {
            return arrayOfNulls(size)
        }
    }
}
