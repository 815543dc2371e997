/*
 * Holds a customer's cashback point counts and makes them Parcelable through a custom Parceler, so
 * they can be passed between Android components.
 */
package com.bellato.cinemarkapp.payments.cashback

import android.os.Parcel
import android.os.Parcelable

import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * This class represents a customer cashback.
 */
@Parcelize
class CashBack() : Parcelable {

    /** Total cashback person. */
    var points: Int = 0
    /** Total cashback purchase. */
    var usePoints: Int = 0
    /** Points accumulated cashback. */
    var pointsAccumulated: Int = 0
    /** Points required. */
    var pointsRequired: Int = 0


    /**
     * Multiplies usePoints by 100, so 3 points give 300.
     */
    val valuePointsInCents: Int
        get() = usePoints * 100

    companion object : Parceler<CashBack> {
        const val NameCashBack = "Cashback"

        /**
         * The order of these writes must match the reads in create exactly, because a Parcel is
         * read back by position. Adding a field means changing both methods.
         */
        override fun CashBack.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(points)
            parcel.writeInt(usePoints)
            parcel.writeInt(pointsAccumulated)
            parcel.writeInt(pointsRequired)
        }

        override fun create(parcel: Parcel): CashBack = CashBack().apply {
            points = parcel.readInt()
            usePoints = parcel.readInt()
            pointsAccumulated = parcel.readInt()
            pointsRequired = parcel.readInt()
        }

    }


}
