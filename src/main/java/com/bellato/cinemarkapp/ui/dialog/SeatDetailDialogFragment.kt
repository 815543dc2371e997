/*
 * Shows a popup describing a seat type, choosing its picture by the type string passed in.
 * newInstance stores the string in the arguments, and onCreate reads it into mSeatType. onResume
 * sizes the window to a fraction of the screen. onViewCreated wires the two close controls and
 * loads the matching drawable. For the DBOX type it also shakes the format panel and vibrates the
 * device once.
 */
package com.bellato.cinemarkapp.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.FilmsFormats

class SeatDetailDialogFragment : DialogFragment() {

    /**
     * Stays null until onCreate runs. It is compared by string equality with
     * FilmsFormats.SeatsType names.
     */
    private var mSeatType:String? = null

    companion object {

        private const val PARAM_SEAT_TYPE = "PARAM.SEAT.TYPE"

        fun newInstance(type: String): SeatDetailDialogFragment {
            val args = Bundle()
            args.putString(PARAM_SEAT_TYPE,type)
            val fragment = SeatDetailDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.seat_dialog_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the fragment was created without arguments, so it must be built
        // through newInstance.
        mSeatType = arguments!!.getString(PARAM_SEAT_TYPE)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onResume() {
        super.onResume()

        val window = dialog?.window
        val size = Point()

        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)

        val heightFactor: Double
        val widthFactor: Double
        widthFactor = 0.9
        heightFactor = 0.65
        // For example, a 1080×1920 screen gives a width of 972 px and a height of 1248 px.
        val height = (size.y * heightFactor).toInt()
        val width = (size.x * widthFactor).toInt()
        window.setLayout(width, height)
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.lab_continue_seat).setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.img_close_layout_seat).setOnClickListener {
            dismiss()
        }

        // A type that matches none of the four names, including null, leaves imgId at 0.
        val imgId : Int
        if(mSeatType == FilmsFormats.SeatsType.GENERAL.toString()){
            imgId = R.drawable.ic_popup_general
        }else if(mSeatType == FilmsFormats.SeatsType.BISTRO.toString()){
            imgId = R.drawable.ic_popup_bistro
        }else if(mSeatType == FilmsFormats.SeatsType.DBOX.toString()){
            imgId = R.drawable.ic_popup_newdbox
            // The pattern waits 0 ms, vibrates for 500 ms, then pauses for 500 ms. A repeat index
            // of -1 plays it only once.
            val pattern = longArrayOf(0, 500, 500)
            // Moves the panel sideways through shrinking offsets (50, 30, 12) over 1000 ms and
            // ends at 0, back in place.
            ObjectAnimator.ofFloat(requireView().findViewById<RelativeLayout>(R.id.panel_format),
                "translationX", 0f, 50f, -50f, 50f, -50f, 30f, -30f, 12f, -12f, 0f).setDuration(1000).start()
            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(pattern, -1)
        } else if(mSeatType == FilmsFormats.SeatsType.PREMIER.toString()){
            imgId = R.drawable.ic_popup_premier
        }else{
            imgId = 0
        }
        // Glide loads the chosen drawable resource id into the seat image.
        Glide.with(requireContext()).load(imgId).into(requireView().findViewById<ImageView>(R.id.img_seat_type))
    }
}
