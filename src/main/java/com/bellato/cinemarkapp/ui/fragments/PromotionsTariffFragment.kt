/*
 * Shows the ticket tariffs for a purchase, grouped by seat category: first the tickets with no
 * card restriction, then, after a 6-digit card prefix is entered and searched, the tickets whose
 * prefix list contains it. The ticket list arrives through the arguments built by newInstance or
 * through setTickets, and initViews parses each ticket's prefix list into binesForCards before the
 * adapter is filled. The search icon switches between applying the prefix filter and clearing it,
 * asking for confirmation through LostTariffSelectedDialog when quantities are already chosen.
 * Quantity changes from TariffTypesAdapter recompute per-ticket caps and send the shown tickets to
 * the calculatePrice listener. mTicketsList, mTariffAdapter and foundTickets are shared by all of
 * these paths, and initViews must run only after the view exists because it dereferences view!!.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Ticket
import com.bellato.cinemarkapp.domain.TicketGroupByCategory
import com.bellato.cinemarkapp.ui.adapters.TariffTypesAdapter
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.bellato.cinemarkapp.ui.dialog.LostTariffSelectedDialog
import com.bellato.cinemarkapp.ui.dialog.SeatDetailDialogFragment
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.ui.widget.CustomFontEditText
import com.bellato.cinemarkapp.util.FilmsFormats
import com.bellato.cinemarkapp.util.Util

class PromotionsTariffFragment : BaseFragment(), CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener,
    CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener,
    TariffTypesAdapter.OnTicketItemListener, TextWatcher,
    LostTariffSelectedDialog.onContinueSelection {
    /**
     * True once a prefix filter has been applied, even with no matches; it decides whether the
     * search icon filters or clears.
     */
    var foundTickets: Boolean = false
    /**
     * Set in onCreate from the arguments or by setTickets; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTicketsList: ArrayList<Ticket>
    lateinit var mTariffAdapter: TariffTypesAdapter
    /**
     * Assigned in onAttach by casting the context, so a host that does not implement
     * calculatePrice fails there with ClassCastException.
     */
    lateinit var listener: TicketsFragment.calculatePrice

    override fun onSaveInstanceState(outState: Bundle) {
        // Clears the target fragment before the state is saved, so no target is recorded with it.
        setTargetFragment(null, -1)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as TicketsFragment.calculatePrice
    }

    /**
     * Replaces the list, then rebuilds the adapter through initViews and resets quantities and the
     * search field through clearSelection; the view must already exist.
     */
    fun setTickets(tickets: ArrayList<Ticket>) {
        mTicketsList = tickets
        initViews()
        clearSelection()
    }

    /**
     * The return inside the inline forEach leaves the whole method at the first ticket with a
     * positive quantity, so selected is only returned when it is still false.
     */
    fun ticketsSelected(): Boolean {
        var selected = false
        mTariffAdapter.ticketTypes.forEach {
            it.tickets.forEach { ticket ->
                if (ticket.quantitySelected > 0) {
                    selected = true
                    return true
                }
            }
        }

        return selected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments the list stays uninitialized until setTickets is called.
            mTicketsList = arguments!!.getParcelableArrayList(TICKETS_LIST)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.lab_search).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                if (!foundTickets) {
                    // Filtering runs only when exactly PREFIX_SIZE_CARD characters were typed; any
                    // other length leaves the click without effect.
                    if (view.findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString().length == PREFIX_SIZE_CARD) {
                        filterTickets()
                    }
                } else {
                    // Clearing would drop chosen quantities, so the dialog asks first; its
                    // confirmation arrives in onSelected, which calls clearSelection.
                    if (ticketsSelected() == true) {
                        LostTariffSelectedDialog.newInstance(0, getString(R.string.msg_change_type_tariff_gral), this@PromotionsTariffFragment).show(childFragmentManager, "LostSelection")
                    } else {
                        clearSelection()
                    }
                }
            }
        })
        setTAG_NAME(SCREEN_NAME)

        // Runs here because initViews needs the inflated view.
        initViews()
    }

    fun clearSelection() {

        // Resets the selected quantity on every ticket of the full list so no earlier choice
        // survives the reset.
        mTicketsList.forEach { ticket -> ticket.QuantitySelected = 0 }
        // The adapter is emptied before the price is reported, so getList() in the listener call
        // below returns an empty list; loadTicketsNoBines then refills the adapter with the
        // unrestricted tickets.
        mTariffAdapter.ticketTypes = ArrayList()
        (this.view?.findViewById<CardView>(R.id.panel_content_tickets) as CardView).visibility = View.GONE
        this.view?.findViewById<CustomFontEditText>(R.id.txt_number_card)?.setText("")
        this.view?.findViewById<ImageView>(R.id.lab_search)?.setImageResource(R.drawable.ic_search_red)
        foundTickets = false
        this.view?.findViewById<CustomFontEditText>(R.id.txt_number_card)?.isEnabled = true
        listener.calculateTotalPrice(getList())
        loadTicketsNoBines()
    }

    fun filterTickets() {
        // The field stays disabled while a filter is shown so the prefix cannot change under the
        // displayed result; clearSelection enables it again.
        this.view?.findViewById<CustomFontEditText>(R.id.txt_number_card)?.isEnabled = false
        Util.hideKeyboard(view!!)
        var ticketsFiltered = ArrayList<Ticket>()
        var bin = this.view?.findViewById<CustomFontEditText>(R.id.txt_number_card)?.text.toString()
        mTicketsList.forEach { ticket ->
            ticket.binesForCards?.let {
                // Element equality on the parsed list: a typed prefix matches only if that exact
                // 6-character string is one of the ticket's entries.
                if (ticket.binesForCards!!.contains(bin)) {
                    ticketsFiltered.add(ticket)
                }
            }

        }
        // The icon becomes a close icon even when nothing matched, so the next click clears
        // instead of searching again.
        this.foundTickets = true
        this.view?.findViewById<ImageView>(R.id.lab_search)?.setImageResource(R.drawable.ic_close_red)
        // With no match the panel stays visible but shows only the no-promotions label.
        if (ticketsFiltered.isEmpty()) {
            this.view?.findViewById<RecyclerView>(R.id.rv_promotions_tariff)?.visibility = View.GONE
            (this.view?.findViewById<CardView>(R.id.panel_content_tickets) as CardView).visibility = View.VISIBLE
            this.view?.findViewById<TextView>(R.id.lab_no_promotions)?.visibility = View.VISIBLE


        } else {

            (this.view?.findViewById<CardView>(R.id.panel_content_tickets) as CardView).visibility = View.VISIBLE
            this.view?.findViewById<TextView>(R.id.lab_no_promotions)?.visibility = View.GONE
            this.view?.findViewById<RecyclerView>(R.id.rv_promotions_tariff)?.visibility = View.VISIBLE
            // Only the matching tickets are shown, grouped like the unrestricted ones.
            mTariffAdapter.ticketTypes = groupTickets(ticketsFiltered)

        }
    }

    // Reads the card BINs of each ticket from the '%'-separated alternate description;
    // voucher entries may list BIN ranges written as "from-to".
    fun processTicketsBines() {
        // VOUCHER entries use field index 4 of the '%' split, divided by '+', and for each part
        // keep the text between its first and second ':' split by ','. For example,
        // "a%b%c%d%X:411111,450000-450002" yields 411111, 450000, 450001 and 450002. Other entries
        // use field index 3 split by ','; "a%b%c%411111,422222" yields 411111 and 422222. With
        // fewer than four fields the list stays empty and the ticket counts as unrestricted.
        for (ticket in mTicketsList) {
            var binsList = ArrayList<String>()

            // The !! throws NullPointerException for a ticket without an alternate description.
            if (ticket.longDescriptionAlt!!.contains("VOUCHER")) {
                var binsArray = ticket.longDescriptionAlt.split("%")
                for (bin in binsArray[4].split("+")) {
                    if (bin.isNotEmpty()) {
                        var binString = bin.split(":");
                        for (binItem in binString[1].split(",")) {
                            if (binItem.length > 6) {
                                val range = (binItem.split("-"))
                                // Inclusive integer range, so each number from start to end
                                // becomes one entry; a start greater than the end adds nothing.
                                for (i in range[0].toInt()..range[1].toInt()) {
                                    binsList.add(i.toString())
                                }
                            } else {
                                binsList.add(binItem)
                            }
                        }
                    }
                }
            } else {
                var binsArray = (Regex("%").split(ticket.longDescriptionAlt)
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray());
                if (binsArray.size > 3) {
                    for (bin in binsArray[3].split(",")) {
                        binsList.add(bin)
                    }
                }

            }
            // A fresh list is assigned each time, so repeated initViews calls do not accumulate
            // entries.
            ticket.binesForCards = binsList;
        }
    }

    /**
     * Returns the current text of the card-prefix field.
     */
    fun getBinSelected(): String {
        return this.view?.findViewById<CustomFontEditText>(R.id.txt_number_card)?.text.toString()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promotions_tariff_fragment, container, false)
        return view
    }

    /**
     * Each ticket goes into exactly one bucket by substring of its description, with BISTRO
     * checked before PREMIER and PREMIER before DBOX, so "PREMIER DBOX" lands in PREMIER. Groups
     * are emitted in the order GENERAL, BISTRO, PREMIER, DBOX, and empty buckets are omitted.
     */
    private fun groupTickets(ticketsList: ArrayList<Ticket>): ArrayList<TicketGroupByCategory> {
        val mList: ArrayList<TicketGroupByCategory> = ArrayList()
        val mGrouperTickets: ArrayList<Ticket> = ArrayList()
        val mPremierTicket: ArrayList<Ticket> = ArrayList()
        val mBistroTicket: ArrayList<Ticket> = ArrayList()
        val mDboxTicket: ArrayList<Ticket> = ArrayList()

        for (ticket in ticketsList) {
            if (ticket.description.contains("BISTRO") || ticket.description.contains(
                    "PREMIER"
                ) || ticket.description.contains("DBOX")
            ) {
                if (ticket.description.contains("BISTRO"))
                    mBistroTicket.add(ticket)
                else {
                    if (ticket.description.contains("PREMIER"))
                        mPremierTicket.add(ticket)
                    else {
                        if (ticket.description.contains("DBOX"))
                            mDboxTicket.add(ticket)
                        else
                            mGrouperTickets.add(ticket)
                    }
                }
            } else
                mGrouperTickets.add(ticket)
        }
        if (mGrouperTickets.isNotEmpty())
            mList.add(
                TicketGroupByCategory(
                    "GENERAL",
                    mGrouperTickets,
                    containsPackageTicket(mGrouperTickets)
                )
            )
        if (mBistroTicket.isNotEmpty())
            mList.add(
                TicketGroupByCategory(
                    "BISTRO",
                    mBistroTicket,
                    containsPackageTicket(mBistroTicket)
                )
            )
        if (mPremierTicket.isNotEmpty())
            mList.add(
                TicketGroupByCategory(
                    "PREMIER",
                    mPremierTicket,
                    containsPackageTicket(mPremierTicket)
                )
            )
        if (mDboxTicket.isNotEmpty())
            mList.add(
                TicketGroupByCategory(
                    "DBOX",
                    mDboxTicket,
                    containsPackageTicket(mDboxTicket)
                )
            )

        return mList
    }


    /**
     * Sums the selected quantities of every shown ticket sharing ticketP's areaCategoryCode,
     * whatever its loyalty flag.
     */
    private fun getTicketsCountByCat(
        tickets: ArrayList<TicketGroupByCategory>,
        ticketP: Ticket
    ): Int {
        var count = 0
        tickets.forEach {
            it.tickets.forEach { ticket ->
                if (ticket.areaCategoryCode == ticketP.areaCategoryCode) {
                    count += ticket.quantitySelected
                }
            }
        }
        return count
    }

    /**
     * Remaining capacity for ticketP: its maxQuantity minus the quantities already chosen on
     * tickets with the same area code and loyalty flag. With a max of 10 and matches holding 3 and
     * 2, it returns 5.
     */
    private fun getTicketsAvailable(
        tickets: ArrayList<TicketGroupByCategory>,
        ticketP: Ticket
    ): Int {
        var count = 0
        tickets.forEach {
            it.tickets.forEach { ticket ->
                if (ticket.areaCategoryCode == ticketP.areaCategoryCode && ticket.isAvailableForLoyaltyMembersOnly == ticketP.isAvailableForLoyaltyMembersOnly) {
                    count += ticket.quantitySelected
                }
            }
        }
        return ticketP.maxQuantity - count
    }


    /**
     * Restricts the selection to one area category at a time. Tickets in the changed ticket's area
     * get a temporary cap of their own quantity plus the remaining capacity, so 3 chosen with 5
     * remaining caps at 8. Tickets in other areas are reset to 0 and locked at 0 while that area
     * has any selection, otherwise they get their full maxQuantity back.
     */
    override fun onQuantityChangedItem(ticketP: Ticket, countSelected: Int) {
        val mData: ArrayList<TicketGroupByCategory> = mTariffAdapter.ticketTypes
        // Counted once before the loop, so the other-area tickets that are zeroed below do not
        // change this total.
        val tickets = getTicketsCountByCat(mData, ticketP)

        mData.forEach {
            it.tickets.forEach { ticket ->
                if (ticket.areaCategoryCode == ticketP.areaCategoryCode) {
                    val countAvailable: Int = getTicketsAvailable(mData, ticket)
                    ticket.setMaxQuantityTemp(ticket.quantitySelected + countAvailable)
                } else {
                    ticket.quantitySelected = 0
                    if (tickets > 0)
                        ticket.setMaxQuantityTemp(0)
                    else
                        ticket.setMaxQuantityTemp(ticket.maxQuantity)
                }


            }
        }
        // Reported before the adapter list is reassigned; the listener receives every shown
        // ticket, including those with zero quantity.
        listener.calculateTotalPrice(getList())
        mTariffAdapter.ticketTypes = mData
    }
    /**
     * Flattens the groups in display order into one list and does not skip unselected tickets.
     */
    fun getList():ArrayList<Ticket> {
        var selectedTickets: ArrayList<Ticket> = ArrayList()
        if (mTariffAdapter.ticketTypes != null)
            mTariffAdapter.ticketTypes.forEach { ticketGroupByCategory: TicketGroupByCategory ->
                selectedTickets.addAll(
                    ticketGroupByCategory.tickets
                )
            }
        return selectedTickets
    }
    /**
     * True if any ticket in the group is a package ticket; the result is stored on the group for
     * the adapter.
     */
    private fun containsPackageTicket(tickets: ArrayList<Ticket>): Boolean {
        for (ticket in tickets) {
            if (ticket.isPackageTicket) {
                return true
            }
        }
        return false
    }


    /**
     * Maps the group name to a seat type, checking DBOX, GENERAL, PREMIER and BISTRO in that order
     * and using GENERAL when none match.
     */
    override fun onTicketInfoClick(ticket: TicketGroupByCategory) {
        ticketInfoAnalytics()
        var tag: String = FilmsFormats.SeatsType.GENERAL.toString()
        if (ticket.name.contains("DBOX")) {
            tag = FilmsFormats.SeatsType.DBOX.toString()
        } else if (ticket.name.contains("GENERAL")) {
            tag = FilmsFormats.SeatsType.GENERAL.toString()
        } else if (ticket.name.contains("PREMIER")) {
            tag = FilmsFormats.SeatsType.PREMIER.toString()
        } else if (ticket.name.contains("BISTRO")) {
            tag = FilmsFormats.SeatsType.BISTRO.toString()
        }
        showDialogOnTop(SeatDetailDialogFragment.newInstance(tag))
    }

    /**
     * Flags the message as Amex-compatible when it mentions "amex" or "american express" in any
     * letter case, and shows the text with a back button label.
     */
    private fun showDialog(p0: String, messageType: Int) {
        val isCompatibleAmex =
            p0.toLowerCase().contains("amex") || p0.toLowerCase().contains(
                "american express"
            )

        showDialogOnTop(
            CinemarkAlertDialogFragmentLarge.newInstance(
                isCompatibleAmex,
                this,
                false,
                3,
                null,
                p0,
                null,
                null,
                getString(R.string.btn_back),
                messageType
            )
        )
    }


    /**
     * Package details are shown only when the ticket has a non-empty long description.
     */
    override fun onTicketPackage(ticket: Ticket) {
        if (ticket.longDescription.isNotEmpty()) {
            showDialog(ticket.longDescription,2)
        }
    }

    override fun onPositiveClick(buttonType: Int) {

    }

    override fun onNegativeClick(buttonType: Int) {

    }

    override fun onCancel() {

    }

    /**
     * Only button type 2 acts, finishing the host activity; other types are ignored.
     */
    override fun onNeutralClick(buttonType: Int) {
        when (buttonType) {
            2 -> activity!!.finish()
        }
    }


    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Any length other than the 6-character prefix empties the shown groups, including while
     * typing.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (p0 != null && p0.length != PREFIX_SIZE_CARD) {
            mTariffAdapter.ticketTypes = ArrayList()
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    /**
     * Prefixes must be parsed before loadTicketsNoBines, which selects tickets by empty
     * binesForCards; each call creates a new adapter and attaches it to the list view.
     */
    fun initViews() {
        processTicketsBines()
        mTariffAdapter = TariffTypesAdapter(this, context)
        val layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).adapter = mTariffAdapter
        loadTicketsNoBines()
    }

    /**
     * Visibility changes only when some unrestricted ticket exists; with none, the views keep
     * their previous state.
     */
    fun loadTicketsNoBines() {
        mTariffAdapter.ticketTypes = groupTickets(getTicketsNoBines())
        if (!mTariffAdapter.ticketTypes.isEmpty()) {
            (view!!.findViewById<TextView>(R.id.lab_no_promotions) as TextView).visibility = View.GONE
            (this.view?.findViewById<RecyclerView>(R.id.rv_promotions_tariff) as RecyclerView).visibility = View.VISIBLE
            (this.view?.findViewById<CardView>(R.id.panel_content_tickets) as CardView).visibility = View.VISIBLE
        }
    }

    /**
     * Depends on processTicketsBines having assigned binesForCards to every ticket.
     */
    fun getTicketsNoBines():ArrayList<Ticket>
    {
        var ticketsNoBines = ArrayList<Ticket>()
        mTicketsList.forEach{ticket->
            if(ticket.binesForCards.isEmpty())
            {
                ticketsNoBines.add(ticket)
            }
        }
        return ticketsNoBines
    }

    /**
     * Logs a fixed analytics event with a single "Tipo" parameter each time ticket info is opened.
     */
    private fun ticketInfoAnalytics() {
        val bundle = Bundle()
        bundle.putString("Tipo","press_clicked")
        mAnalytics.logEvent("Mostrar_M\u00e1s_Informaci\u00f3n", bundle)
    }

    companion object {
        /**
         * Length of a card prefix; the search and the text watcher act only at exactly this many
         * characters.
         */
        const val PREFIX_SIZE_CARD = 6
        const val SCREEN_NAME = "Promotions_Fragment"
        private const val TICKETS_LIST = "pe.brisalin.cinemark.ticketsList"
        /**
         * Stores the tickets in the arguments under TICKETS_LIST, where onCreate reads them back.
         */
        fun newInstance(tickets: ArrayList<Ticket>): PromotionsTariffFragment {
            val bundle = Bundle()
            val fragment = PromotionsTariffFragment()
            bundle.putParcelableArrayList(TICKETS_LIST, tickets)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Confirmation from LostTariffSelectedDialog clears the filter and all chosen quantities,
     * whatever position is passed.
     */
    override fun onSelected(position: Int) {
        this.clearSelection()
    }
}
