/*
 * Card details to be added, kept as six nullable strings and passed between Android components as
 * a Parcelable. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * and the platform calls CREATOR to rebuild instances.
 */
package com.bellato.cinemarkapp.domain

import android.os.Parcel
import android.os.Parcelable

class AddCreditCard() : Parcelable {
    var name: String? = null
    var payerId: String? = null
    var identificationNumber: String? = null
    var paymentMethod: String? = null
    var number: String? = null
    var expirationDate: String? = null

    /**
     * Reads must match the write order exactly; reordering a field on only one side shifts every
     * later value into the wrong property.
     */
    protected constructor(`in`: Parcel) : this() {
        name = `in`.readString()
        payerId = `in`.readString()
        identificationNumber = `in`.readString()
        paymentMethod = `in`.readString()
        number = `in`.readString()
        expirationDate = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(payerId)
        dest.writeString(identificationNumber)
        dest.writeString(paymentMethod)
        dest.writeString(number)
        dest.writeString(expirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCreditCard> = object : Parcelable.Creator<AddCreditCard> {
            override fun createFromParcel(`in`: Parcel): AddCreditCard {
                return AddCreditCard(`in`)
            }

            override fun newArray(size: Int): Array<AddCreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
