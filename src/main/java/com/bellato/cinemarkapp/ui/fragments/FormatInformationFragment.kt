/*
 * Shows an infographic image and an HTML description for one screening format code such as "DBOX"
 * or "3D". The code comes from the arguments, or from the field set by newInstance, and
 * onViewCreated then calls loadText. loadText maps the code to an image key and a text key. It
 * loads the image through Util.getPictureUrlNottifica and the text through
 * Util.getValueFromDatabase.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.Util

class FormatInformationFragment : BaseFragment() {

    private var formatSelected: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_information, container, false)
    }

    private fun loadText() {
        var imgInfo = ""
        var labInfo = ""
        // Codes must match exactly, case included. Any other code, or null, matches no branch, so
        // both lookups run with the initial keys.
        when (formatSelected) {
            "DBOX" -> {
                imgInfo = "infographics_dbox"
                labInfo = "info_dbox"
            }

            "BIS" -> {
                imgInfo = "infographics_bistro"
                labInfo = "info_bistro"
            }

            "XD" -> {
                imgInfo = "infographics_xd"
                labInfo = "info_xd"
            }

            "PRE" -> {
                imgInfo = "infographics_premier"
                labInfo = "info_premier"
            }

            "3D" -> {
                imgInfo = "infographics_3d"
                labInfo = "info_3d"
            }
        }
        val imageLabUrl = Util.getPictureUrlNottifica(imgInfo)
        // view!! is safe only because loadText is called from onViewCreated, after the layout
        // exists.
        imageLoader.load(view!!.findViewById<ImageView>(R.id.img_information), imageLabUrl)

        // The stored value is parsed as HTML before display, so markup in it is rendered as
        // formatted text.
        val labDisponibilidad = Util.getHtml(Util.getValueFromDatabase(labInfo))
        view!!.findViewById<TextView>(R.id.lab_available).text = labDisponibilidad
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument wins when present, so a fragment the system recreates gets its format back
        // from the saved arguments.
        arguments?.getString("format")?.let { formatSelected = it }
        loadText()
    }

    companion object {
        fun newInstance(format: String): FormatInformationFragment {
            val fragment = FormatInformationFragment()
            // Set on the field, and kept in the arguments for a fragment the system recreates.
            fragment.formatSelected = format
            fragment.arguments = Bundle().apply { putString("format", format) }
            return fragment
        }
    }
}
