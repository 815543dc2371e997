/*
 * Shows one refund as a read-only form, with a button that leads to the home screen. newInstance
 * puts the Refund into the arguments bundle. onCreate reads it back into refund, and onViewCreated
 * then calls loadViews. loadViews fills six fields, locks them against typing and wires the finish
 * button.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Refund
import com.bellato.cinemarkapp.ui.activities.HomeActivity
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment

class RefundFragment : BaseFragment(){

    /**
     * This stays null when newInstance was given null. In that case loadViews leaves the layout's
     * own text in place but still locks every field.
     */
    internal var refund : Refund? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments survive recreation, so the refund is read back again after a
        // configuration change.
        this.refund = arguments?.getParcelable(PARAM_REFUND)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root =  inflater.inflate(R.layout.fragment_refund, container, false)
        // Declares that this fragment adds to the host's options menu.
        setHasOptionsMenu(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadViews is called here, not in onCreateView, because requireView throws until
        // onCreateView has returned the root.
        loadViews()
    }


    /**
     * Load views
     */
    private fun loadViews() {
        refund?.let {
            requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editAnswer).setText(getString(R.string.refund_lab_txt_answer))
            requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editCodeTransaction).setText(it.codeTransaction)
            // PENDING and APPROVED get their own labels. Any other value, including null or a
            // different case such as "pending", falls to the error label.
            val textTransaction = when(it.state){
                "PENDING" -> getString(R.string.refund_text_state_pending)
                "APPROVED" -> getString(R.string.refund_text_state_approved)
                else -> getString(R.string.refund_text_state_error)
            }
            requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editState).setText(textTransaction)
            requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editTransactionDate).setText(it.dateTransaction)
            requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editTheater).setText(it.theater)
            requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editValue).setText(it.value)
        }
        // Clearing the key listener stops keyboard input, so the fields act as labels. This runs
        // whether or not refund was set.
        requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editAnswer).keyListener = null
        requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editCodeTransaction).keyListener = null
        requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editState).keyListener = null
        requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editTransactionDate).keyListener = null
        requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editTheater).keyListener = null
        requireView().findViewById<com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText>(R.id.editValue).keyListener = null
        requireView().findViewById<RelativeLayout>(R.id.buttonFinish).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Opens HomeActivity. Nothing here finishes the current activity.
                val intent = Intent(context, HomeActivity::class.java)
                startActivity(intent)
            }
        })
    }

    companion object {

        const val PARAM_REFUND = "key_refund"
        const val PURCHASE_FLOW_ERROR = "502"

        /**
         * Creates a fragment that shows the given refund
         */
        fun newInstance(refund: Refund?): RefundFragment{
            val fragment = RefundFragment()
            val args = Bundle().apply {
                // A null refund is stored as is, and refund then stays null after onCreate.
                putParcelable(PARAM_REFUND, refund)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
