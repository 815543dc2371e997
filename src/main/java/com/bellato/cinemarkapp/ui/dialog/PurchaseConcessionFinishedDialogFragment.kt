/*
 * Shows a finished concession purchase: a QR code built from its booking id, the theater name and
 * the id in text. The dialog has a transparent background and is 80% of the screen width.
 * newInstance puts the purchase in a field and in the arguments, and onCreate restores it from
 * there. onViewCreated then fills the views through initViews.
 */
package com.bellato.cinemarkapp.ui.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.ConcessionPurchase
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.QRCodeEncoder
import com.google.zxing.BarcodeFormat

class PurchaseConcessionFinishedDialogFragment: BaseDialogFragment() {

    companion object{
        fun newInstance(purchase: ConcessionPurchase) : PurchaseConcessionFinishedDialogFragment{
            return PurchaseConcessionFinishedDialogFragment().also {
                it.mConcessionPurchase = purchase
                it.arguments = Bundle().apply { putParcelable("purchase", purchase) }
            }
        }
    }

    lateinit var mConcessionPurchase:ConcessionPurchase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_qr_purchase_concession, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
        // When the arguments hold a purchase, it replaces the field set by newInstance. Otherwise
        // the field keeps that earlier value.
        arguments?.getParcelable<ConcessionPurchase>("purchase")?.let { mConcessionPurchase = it }
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val size = Point()

        // Store dimensions of the screen in `size`
        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)

        // Set the width of the dialog proportional to 80% of the screen width
        window.setLayout((size.x * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap outside the dialog dismisses it. The transparent window background lets only the
        // layout's own shape show.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
    }

    /**
     * Needs mConcessionPurchase to be set and the view to be created first. The same
     * vistaBookingId feeds both the QR bitmap and the id label. mTheaterSelected!! throws when the
     * purchase has no selected theater.
     */
    fun initViews(){
        val barcode = mConcessionPurchase.vistaBookingId
        // Encodes the booking id as a QR code with a size argument of 300. The second argument is
        // null.
        val encoder = QRCodeEncoder(barcode, null,"TEXT_TYPE",BarcodeFormat.QR_CODE.toString(), 300)
        val bitmap = encoder.encodeAsBitmap()
        requireView().findViewById<ImageView>(R.id.img_qr_concession).setImageBitmap(bitmap)
        requireView().findViewById<TextView>(R.id.lab_theater_concession_purchase).text = mConcessionPurchase.mTheaterSelected!!.name
        // The close label is the explicit way out, alongside tapping outside the dialog.
        requireView().findViewById<TextView>(R.id.lab_close_dialog).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.lab_id_purchase_concession).text = mConcessionPurchase.vistaBookingId
    }
}
