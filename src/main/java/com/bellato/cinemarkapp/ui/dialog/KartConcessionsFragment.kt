/*
 * Shows the selected concessions as a full-screen list dialog. It lets the user remove one unit at
 * a time, keeps a running total, and hands the edited list back to a listener when the dialog
 * closes or the list becomes empty. newInstance stores the list both in a field and in the
 * arguments, and onCreate restores it from the arguments. onViewCreated builds the adapter, wiring
 * this fragment as its delete listener. deleteItem then changes the same shared list, refreshes
 * the adapter and recomputes the total.
 */
package com.bellato.cinemarkapp.ui.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.ui.adapters.ConcessionsSelectedAdapter
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.Util

class KartConcessionsFragment : DialogFragment(),
    ConcessionsSelectedAdapter.OnDeleteItemListener {

    interface ConcessionsListKartListener {
        fun setConcessionsList(list: ArrayList<Concession>)
    }

    companion object {
        const val TAG = "KartConcessionsFragment"

        /**
         * The listener is kept only in a field and is not put in the arguments bundle, unlike the
         * list.
         */
        fun newInstance(concessions: ArrayList<Concession>, listListener: ConcessionsListKartListener?): KartConcessionsFragment {
            val kartFragment =  KartConcessionsFragment()
            kartFragment.mConcessionsList = concessions
            kartFragment.arguments = Bundle().apply { putParcelableArrayList("concessions", concessions) }
            listListener?.let{
                kartFragment.mConcessionListener = it
            }
            return kartFragment
        }
    }

    /**
     * Set by newInstance and read back from the arguments in onCreate. Reading it before that
     * throws, because it is lateinit.
     */
    lateinit var mConcessionsList: ArrayList<Concession>
    lateinit var mConcessionsAdapter: ConcessionsSelectedAdapter
    /**
     * When this is null, the adapter gets no delete listener, and closing the dialog just
     * dismisses it.
     */
    var mConcessionListener: ConcessionsListKartListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kart_concessions, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
        // When the arguments hold a list, it replaces the one newInstance assigned directly.
        // Otherwise the field keeps that earlier value.
        arguments?.getParcelableArrayList<Concession>("concessions")?.let { mConcessionsList = it }
    }

    /**
     * Sums priceInCents / 100 × qtySelected over the items with a positive quantity. For example,
     * 1250 cents × 2 plus 300 cents × 1 gives 28.0, which is then formatted by
     * Util.removeDecimals. It needs the view to exist, because it calls requireView.
     */
    private fun loadTotalValue(){
        var total = 0.0
        mConcessionsList.forEach { concession ->
            if(concession.qtySelected > 0){
                val value = (concession.priceInCents / 100.0) * concession.qtySelected
                total += value
            }
        }
        requireView().findViewById<TextView>(R.id.lab_total_concessions).text = Util.removeDecimals(total)
    }

    override fun onResume() {
        super.onResume()

        // Back presses cannot close the dialog, so it only leaves through the close icon or by
        // emptying the list.
        dialog?.setCancelable(false)
        val window = dialog?.window
        val size = Point()

        // Store dimensions of the screen in `size`
        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is passed as the OnDeleteItemListener only when a list listener exists.
        // Otherwise the adapter receives null.
        val adapter = mConcessionListener?.let { ConcessionsSelectedAdapter(this, mConcessionsList) } ?: ConcessionsSelectedAdapter(null, mConcessionsList)
        mConcessionsAdapter = adapter
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_concession_selected).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.rv_concession_selected).itemAnimator = DefaultItemAnimator()
        view.findViewById<RecyclerView>(R.id.rv_concession_selected).adapter = mConcessionsAdapter

        view.findViewById<ImageView>(R.id.img_close_kart).setOnClickListener {
            // Reports the adapter's list, not this fragment's field, before dismissing.
            mConcessionListener?.setConcessionsList(mConcessionsAdapter.mConcessionsList)
            dismiss()
        }
        loadTotalValue()
    }

    /**
     * pos indexes mConcessionsList, so the adapter positions must line up with this list. An item
     * with a quantity of 3 drops to 2, while a quantity of 1 removes the item. Once the list is
     * empty, the listener gets the empty list and the dialog closes without refreshing the
     * adapter.
     */
    override fun deleteItem(pos: Int) {
        val concession = mConcessionsList[pos]
        if(concession.qtySelected > 1){
            concession.qtySelected -= 1
        }else{
            mConcessionsList.remove(concession)
        }
        if(mConcessionsList.isEmpty()){
            mConcessionListener?.setConcessionsList(mConcessionsList)
            dismiss()
        }else{
            mConcessionsAdapter.updateItems(mConcessionsList)
            loadTotalValue()
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window animation is set here, after the dialog and its window exist.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogKartAnimation
    }
}
