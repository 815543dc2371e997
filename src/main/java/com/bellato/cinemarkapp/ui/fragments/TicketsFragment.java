/*
 * Lets the user choose ticket quantities by tariff. Tickets passed to newInstance or setTickets
 * are filtered to positive prices, grouped into GENERAL, BISTRO, PREMIER and DBOX categories, and
 * handed to TariffTypesAdapter. The adapter calls back onQuantityChangedItem, which recomputes
 * per-ticket limits so selections stay within one area category, then reports the flattened list
 * to the calculatePrice listener. Info and package callbacks open dialogs. The adapter is created
 * in onCreateView, so getList and setTickets need the view to exist first.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.domain.TicketGroupByCategory;
import com.bellato.cinemarkapp.ui.adapters.TariffTypesAdapter;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.bellato.cinemarkapp.ui.dialog.SeatDetailDialogFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.util.FilmsFormats;

import java.util.ArrayList;

public class TicketsFragment extends BaseFragment implements CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, TariffTypesAdapter.OnTicketItemListener {
    /**
     * Value passed to the large alert dialog in showDialog.
     */
    public static final int SHOW_DIALOG = 3;
    public static final String SCREEN_NAME = "Tickets_Fragment";
    /**
     * Category groups shown by the adapter, rebuilt from ticketArrayList by groupTickets.
     */
    private ArrayList<TicketGroupByCategory> mTicketsGrouped = new ArrayList<>();
    private TariffTypesAdapter mTariffAdapter;
    private ArrayList<Ticket> ticketArrayList = new ArrayList<>();

    @BindView(R.id.recycler_ticket)
    RecyclerView mRecyclerTickets;
    private Context mContext;

    /**
     * Context, listener and tickets are kept in fields rather than in arguments, so they are not
     * restored if the system recreates the fragment.
     */
    public static TicketsFragment newInstance(Context context, TicketsFragment.calculatePrice listener, ArrayList<Ticket> ticketArrayList) {
        TicketsFragment fragment = new TicketsFragment();
        fragment.ticketArrayList = ticketArrayList;
        fragment.mContext = context;
        fragment.listener = listener;
        fragment.mTicketsGrouped = new ArrayList<>();
        return fragment;
    }

    /**
     * Flattens every group's tickets, selected or not, into one new list. The calculatePrice
     * listener receives this list after each change.
     */
    public ArrayList<Ticket> getList() {
        ArrayList<Ticket> list = new ArrayList<>();
        if (mTariffAdapter.getTicketTypes() != null)
            for (TicketGroupByCategory ticket : mTariffAdapter.getTicketTypes()) {
                list.addAll(ticket.getTickets());
            }
        return list;
    }

    /**
     * Returns true as soon as any ticket has a positive selected quantity, and false while the
     * adapter does not exist yet.
     */
    public boolean ticketsSelected() {
        if (mTariffAdapter != null) {
            for (TicketGroupByCategory ticketCat : mTariffAdapter.getTicketTypes()) {
                for (Ticket ticket : ticketCat.getTickets()) {
                    if (ticket.getQuantitySelected() > 0) {
                        return true;

                    }
                }
            }
        }
        return false;
    }

    /**
     * Receives the full ticket list after every quantity change.
     */
    public interface calculatePrice {
        void calculateTotalPrice(ArrayList<Ticket> listTickets);
    }

    calculatePrice listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        ButterKnife.bind(this, view);
        // initViews must follow bind, because it sets the adapter on mRecyclerTickets.
        initViews();
        setTAG_NAME(SCREEN_NAME);
        return view;
    }

    public void setTickets(ArrayList<Ticket> ticketsSelected) {
        this.ticketArrayList = ticketsSelected;
        // Clearing first keeps regrouping from appending duplicate groups.
        mTicketsGrouped.clear();
        groupTickets();
        mTariffAdapter.setTicketTypes(mTicketsGrouped);
    }

    private void groupTickets() {
        ArrayList<Ticket> generalCatList = new ArrayList<>();
        ArrayList<Ticket> premierList = new ArrayList<>();
        ArrayList<Ticket> bistroList = new ArrayList<>();
        ArrayList<Ticket> dboxList = new ArrayList<>();
        for (Ticket ticket : ticketArrayList){
            // Tickets priced at zero or less are dropped. Description matching checks BISTRO, then
            // PREMIER, then DBOX, so a description containing both PREMIER and DBOX lands in the
            // PREMIER group.
            if(ticket.PriceInCents>0) {
                if (!ticket.getDescription().contains("BISTRO") && !ticket.getDescription().contains("PREMIER") && !ticket.getDescription().contains("DBOX"))
                    generalCatList.add(ticket);
                else {
                    if (ticket.getDescription().contains("BISTRO"))
                        bistroList.add(ticket);
                    else if (ticket.getDescription().contains("PREMIER"))
                        premierList.add(ticket);
                    else if (ticket.getDescription().contains("DBOX"))
                        dboxList.add(ticket);
                    else generalCatList.add(ticket);
                }
            }
        }
        // Groups are added in the fixed order GENERAL, BISTRO, PREMIER, DBOX, and empty groups are
        // skipped.
        if(!generalCatList.isEmpty())
            mTicketsGrouped.add(new TicketGroupByCategory("GENERAL", generalCatList, containsPackageTicket(generalCatList)));
        if(!bistroList.isEmpty())
            mTicketsGrouped.add(new TicketGroupByCategory("BISTRO", bistroList, containsPackageTicket(bistroList)));
        if(!premierList.isEmpty())
            mTicketsGrouped.add(new TicketGroupByCategory("PREMIER", premierList, containsPackageTicket(premierList)));
        if(!dboxList.isEmpty())
            mTicketsGrouped.add(new TicketGroupByCategory("DBOX", dboxList, containsPackageTicket(dboxList)));
    }

    /**
     * Returns true if at least one ticket in the list is a package ticket, and false for an empty
     * list.
     */
    private boolean containsPackageTicket(ArrayList<Ticket> list) {
        for (Ticket ticket: list){
            if(ticket.isPackageTicket())
                return true;
        }
        return false;
    }

    private void initViews() {
        mTicketsGrouped.clear();
        groupTickets();
        LinearLayoutManager llmConfirmation = new LinearLayoutManager(getContext());
        mTariffAdapter = new TariffTypesAdapter(mTicketsGrouped, mContext, TicketsFragment.this);
        mRecyclerTickets.setAdapter(mTariffAdapter);
        mRecyclerTickets.setLayoutManager(llmConfirmation);
    }

    /**
     * Remaining allowance for a ticket is its max quantity minus the quantities already selected
     * on tickets that share both its area category code and its loyalty-only flag. For example, a
     * max of 6 with 2 and 1 selected on matching tickets gives 3.
     */
    private int getTicketsAvailable(ArrayList<TicketGroupByCategory> mTariffAdapterTicketTypes, Ticket itemSelected) {
        int maxQuantityAvailablePerType = 0;
        for (TicketGroupByCategory ticketCat : mTariffAdapterTicketTypes) {
            for (Ticket ticket : ticketCat.getTickets()) {
                if (ticket.getAreaCategoryCode().equals(itemSelected.getAreaCategoryCode()) && ticket.isAvailableForLoyaltyMembersOnly()==itemSelected.isAvailableForLoyaltyMembersOnly()) {
                        maxQuantityAvailablePerType += ticket.getQuantitySelected();
                }
            }
        }
        return itemSelected.getMaxQuantity() - maxQuantityAvailablePerType;
    }

    /**
     * Sums selected quantities over every ticket in the item's area category, regardless of the
     * loyalty flag.
     */
    private int getTicketsCountByCat(ArrayList<TicketGroupByCategory> mTariffAdapterTicketTypes, Ticket itemSelected) {
        int maxQuantityAvailablePerType = 0;
        for (TicketGroupByCategory ticketCat : mTariffAdapterTicketTypes) {
            for (Ticket ticket : ticketCat.getTickets()) {
                if (ticket.getAreaCategoryCode().equals(itemSelected.getAreaCategoryCode())) {
                    maxQuantityAvailablePerType += ticket.getQuantitySelected();
                }
            }
        }
        return maxQuantityAvailablePerType;
    }

    @Override
    public void onQuantityChangedItem(Ticket itemSelected, int position) {
        ArrayList<TicketGroupByCategory> mTariffAdapterTicketTypes = mTariffAdapter.getTicketTypes();
        // The count is taken once, before the loop, so every limit below uses the totals as they
        // stood when the change arrived.
        int ticketsCountByCat = getTicketsCountByCat(mTariffAdapterTicketTypes, itemSelected);
        for (TicketGroupByCategory ticketCat : mTariffAdapterTicketTypes) {
            for (Ticket ticket : ticketCat.getTickets()) {
                // When exactly 6 tickets are selected in the area, every ticket's temporary max
                // becomes 0. This blocks further increases while keeping the current quantities.
                if (ticketsCountByCat == 6){
                    ticket.setMaxQuantityTemp(0);
                } else {
                    // Tickets in the changed area are capped at their own quantity plus what
                    // remains; for example, 2 selected with 3 remaining caps at 5.
                    if (ticket.getAreaCategoryCode().equals(itemSelected.getAreaCategoryCode())) {
                        int ticketsAvailable = getTicketsAvailable(mTariffAdapterTicketTypes, ticket);
                        ticket.setMaxQuantityTemp(ticket.getQuantitySelected() + ticketsAvailable);
                    } else {
                        // Tickets outside the area are reset to zero. They stay locked while the
                        // area has any selection, and get their full max back once it has none.
                        ticket.setQuantitySelected(0);
                        if(ticketsCountByCat > 0) {
                            ticket.setMaxQuantityTemp(0);
                        } else {
                            ticket.setMaxQuantityTemp(ticket.getMaxQuantity());
                        }
                    }
                }
            }
        }
        // The listener is told before the adapter receives the updated groups.
        listener.calculateTotalPrice(getList());
        mTariffAdapter.setTicketTypes(mTariffAdapterTicketTypes);
    }

    @Override
    public void onNegativeClick(int requestCode) {

    }

    @Override
    public void onNeutralClick(int requestCode) {

    }

    @Override
    public void onPositiveClick(int requestCode) {

    }

    @Override
    public void onTicketInfoClick(TicketGroupByCategory mTicket) {
        ticketInfoAnalytics();
        // Falls back to GENERAL when the group name matches none of the checks; DBOX is tested
        // first.
        String seatsType = FilmsFormats.SeatsType.GENERAL.toString();
        if(mTicket.getName().contains("DBOX")){
            seatsType = FilmsFormats.SeatsType.DBOX.toString();
        } else if(mTicket.getName().contains("GENERAL")){
            seatsType = FilmsFormats.SeatsType.GENERAL.toString();
        } else if(mTicket.getName().contains("PREMIER")){
            seatsType = FilmsFormats.SeatsType.PREMIER.toString();
        } else if(mTicket.getName().contains("BISTRO")){
            seatsType = FilmsFormats.SeatsType.BISTRO.toString();
        }
        SeatDetailDialogFragment dialogFragment = SeatDetailDialogFragment.Companion.newInstance(seatsType);
        showDialogOnTop(dialogFragment);
    }

    @Override
    public void onTicketPackage(Ticket mTicket) {
        // Only a non-empty long description opens a dialog, using request code 2.
        if (!mTicket.getLongDescription().isEmpty())
            showDialog(mTicket.getLongDescription(), 2);
    }

    private void showDialog(String shortDesc, int requestCode) {
        // The dialog's first flag is set when the lowercased description contains either of the
        // two checked card-issuer phrases.
        boolean isHemoBank = shortDesc.toLowerCase().contains("amex") || shortDesc.toLowerCase().contains("american express");
        showDialogOnTop(CinemarkAlertDialogFragmentLarge.newInstance(isHemoBank, TicketsFragment.this, false, SHOW_DIALOG, null, shortDesc, null, null, getString(R.string.btn_back), requestCode));
    }

    private void ticketInfoAnalytics() {
        Bundle dataLayerParameters = new Bundle();
        dataLayerParameters.putString("Tipo", "press_clicked");
        // mAnalytics is inherited from BaseFragment; each info tap logs one event with a fixed
        // Tipo parameter.
        mAnalytics.logEvent("Mostrar_Más_Información", dataLayerParameters);
    }
}
