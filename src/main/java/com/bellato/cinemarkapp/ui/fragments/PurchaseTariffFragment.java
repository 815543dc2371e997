/*
 * Runs the ticket-tariff step of a purchase: it fetches the ticket types of the chosen session,
 * splits them into general and promotion lists, and shows each list as a pager tab. Control runs
 * from onViewCreated to getTicketsTypes, then onResponse, processTickets and
 * getReservesAndPurchases, and ends in setQuantityTempToTickets and setupPager, all through
 * asynchronous callbacks. The pager and its child fragments therefore exist only after both
 * requests succeed. The general page reports selections through calculateTotalPrice, and the
 * selected tickets go up to the host through onProcessFinished. Switching tabs while tickets are
 * picked on the other tab opens a dialog that either clears the selections or returns to the
 * previous tab.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Concession;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.FirestoreOrderPayment;
import com.bellato.cinemarkapp.domain.GetBooking;
import com.bellato.cinemarkapp.domain.Order;
import com.bellato.cinemarkapp.domain.PurchaseOrReserveFinished;
import com.bellato.cinemarkapp.domain.Refund;
import com.bellato.cinemarkapp.domain.RequestReserve;
import com.bellato.cinemarkapp.domain.Reserve;
import com.bellato.cinemarkapp.domain.Seat;
import com.bellato.cinemarkapp.domain.Ticket;
import com.bellato.cinemarkapp.net.responses.PurchasesAndReservesResponse;
import com.bellato.cinemarkapp.net.responses.VistaTicketsResponse;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.ui.dialog.CinemarkAlertDialogFragment;
import com.bellato.cinemarkapp.ui.dialog.LostTariffSelectedDialog;
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.ImageFilmsUtil;
import com.bellato.cinemarkapp.util.SharedPreferencesHelper;
import com.bellato.cinemarkapp.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its pager, the alert and lost-selection dialogs, the ticket-types request, the
 * no-connection dialog and the general tickets page, so all of those callbacks land on this one
 * instance.
 */
public class PurchaseTariffFragment extends BaseFragment implements ViewPager.OnPageChangeListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener,
    LostTariffSelectedDialog.onContinueSelection, Callback<VistaTicketsResponse>, NoInternetConnection.noInternetConnection, TicketsFragment.calculatePrice {
  
  /**
   * Bundle key under which newInstance stores the chosen film and onCreate reads it back.
   */
  public static final String PARAM_FILM_SELECTED = "param.film.selected.to.buy";
  public static final String PURCHASE_FLOW_STEP = "PANTALLAS TARIFAS";
  @BindView(R.id.tab_format)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager pager;
  @BindView(R.id.lab_film_title)
  TextView mFilmTitle;
  @BindView(R.id.lab_theater)
  TextView mLabTheater;
  @BindView(R.id.lab_date)
  TextView mLabDate;
  @BindView(R.id.panel_formats)
  LinearLayout mPanelFormat;
  @BindView(R.id.img_film)
  ImageView mFilmImage;
  /**
   * These hold amounts in cents, summed over the selected tickets by calculateTotal. totalValue is
   * their combined sum divided by 100.
   */
  double ticketsValue = 0.0;
  double surchargeValue = 0.0;
  double totalValue = 0.0;
  /**
   * Host callback that receives the selected tickets. It is set only by newInstance and is not
   * carried in the arguments Bundle.
   */
  private onProcessFinished mOnProcessFinished;
  /**
   * The child pages are created in setupPager only when their list is non-empty, so either may be
   * null.
   */
  private PromotionsTariffFragment mPromotionFragment;
  private TicketsFragment mGeneralTicketsFragment;
  /**
   * Hold the general and promotion tickets after processTickets has filtered and split the reply.
   * setQuantityTempToTickets changes these same objects in place.
   */
  private ArrayList<Ticket> mListTickets = new ArrayList<>();
  private ArrayList<Ticket> mListPromotions = new ArrayList<>();
  private FilmByCity mFilmSelected;
  /**
   * True while a lost-selection dialog is open, so further page changes do not open another one.
   * It is cleared in onSelected and onCancel.
   */
  private boolean isShowAlert;
  /**
   * Loyalty quantity that setQuantityTempToTickets assigns to each general ticket.
   */
  private static final int maxRecognitionAvaliable = 4;
  
  /**
   * The film travels as a Parcelable in the arguments, while the listener is set directly on the
   * new instance.
   */
  public static PurchaseTariffFragment newInstance(FilmByCity filmByCity, onProcessFinished mOnProcessFinished) {
    PurchaseTariffFragment fragment = new PurchaseTariffFragment();
    Bundle arguments = new Bundle();
    fragment.mOnProcessFinished = mOnProcessFinished;
    arguments.putParcelable(PARAM_FILM_SELECTED, filmByCity);
    fragment.setArguments(arguments);
    return fragment;
  }
  
  /**
   * Merges the current lists of whichever pages exist and keeps only tickets with a selected
   * quantity above 0. For example, general quantities 2 and 0 plus one promotion at 1 give a
   * two-element list.
   */
  public ArrayList<Ticket> getmListTicketTypes() {
    ArrayList<Ticket> listTickets = new ArrayList<>();
    if (mGeneralTicketsFragment != null) {
      listTickets.addAll(mGeneralTicketsFragment.getList());
    }
    if (mPromotionFragment != null) {
      listTickets.addAll(mPromotionFragment.getList());
    }
    ArrayList<Ticket> listRet = new ArrayList<>();
    for (Ticket ticket : listTickets) {
      if (ticket.getQuantitySelected() > 0) {
        listRet.add(ticket);
      }
    }
    return listRet;
  }
  
  /**
   * Needs the adapter set by setupPager. Returns the tag name of the fragment on the visible page.
   */
  public String getTicketType() {
    PagerAdapter adapter = (PagerAdapter) pager.getAdapter();
    return ((BaseFragment) adapter.getItem(pager.getCurrentItem())).getTAG_NAME();
  }
  
  /**
   * Returns the promotions page's selected BIN only while that page, recognised by its tag name,
   * is visible; on any other page it returns null.
   */
  public String getBin() {
    PagerAdapter adapter = (PagerAdapter) pager.getAdapter();
    String binValue = null;
    if (((BaseFragment) adapter.getItem(pager.getCurrentItem())).getTAG_NAME().equals("Promotions_Fragment")) {
      binValue = ((PromotionsTariffFragment) adapter.getItem(pager.getCurrentItem())).getBinSelected();
    }
    return binValue;
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The lists are recreated so the fragment starts with empty lists before processTickets fills
    // them.
    mFilmSelected = getArguments().getParcelable(PARAM_FILM_SELECTED);
    mListPromotions = new ArrayList<>();
    mListTickets = new ArrayList<>();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_purchase_tariff, container, false);
    setHasOptionsMenu(true);
    ButterKnife.bind(this, view);
    return view;
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts the asynchronous ticket request first. The header texts, image and formats are then
    // filled at once from the film, without waiting for the reply.
    getTicketsTypes();
    loadViews();
    loadFormats(mFilmSelected, mPanelFormat);
  }
  
  private void loadViews() {
    mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
    // Midnight sessions show their original showtime instead of the showtime value.
    if (mFilmSelected.getSessionSeleceted().isMidnight()) {
      mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
    } else {
      mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
    }
    mLabTheater.setText(mFilmSelected.getTheater().getName());
    // The poster loads only while the fragment is attached to a context.
    if (getContext() != null) {
      imageLoader.load(mFilmImage,
              ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getCorporateFilmId()));
    }
  }
  
  /**
   * Pages are added only for non-empty lists, so page indexes depend on which lists have tickets.
   * With no general tickets, the promotions page sits at index 0.
   */
  private void setupPager() {
    String[] titleFragment = {getString(R.string.tab_general), getString(R.string.tab_promotions)};
    PagerAdapter adapter = new PagerAdapter(getFragmentManager(), titleFragment);
    if (!mListTickets.isEmpty()) {
      mGeneralTicketsFragment = TicketsFragment.newInstance(getContext(), PurchaseTariffFragment.this, mListTickets);
      adapter.addFragment(mGeneralTicketsFragment);
    }
    if (!mListPromotions.isEmpty()) {
      mPromotionFragment = PromotionsTariffFragment.Companion.newInstance(mListPromotions);
      adapter.addFragment(mPromotionFragment);
    }
    pager.setAdapter(adapter);
    tabLayout.setupWithViewPager(pager);
    pager.addOnPageChangeListener(PurchaseTariffFragment.this);
  }
  
  
  /**
   * Sends the member id stored in preferences, and only the result code of the reply is read. With
   * result 0, the ticket limits are reset and the pager is built. If both lists are then empty, a
   * dialog reports that no tickets are available.
   */
  private void getReservesAndPurchases() {
    GetBooking bookingValue = new GetBooking(true, SharedPreferencesHelper.loadString("com.android.android.member_id"));
    mCinemarkApi.getReservesAndPurchases(Util.getReservesAndPurchaseUrl(), bookingValue).enqueue(new Callback<PurchasesAndReservesResponse>() {
      @Override
      public void onResponse(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Response<PurchasesAndReservesResponse> response) {
        if (response.body() != null && response.body().getResult() == 0) {
          setQuantityTempToTickets();
          setupPager();
          if (mListTickets.isEmpty() && mListPromotions.isEmpty()) {
            showDialogSmall(2, getString(R.string.msg_no_tickets));
          }
          dismissLoading();
        }
      }
      
      @Override
      public void onFailure(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Throwable t) {
        // A failed request only hides the loading indicator; no pager is built.
        dismissLoading();
      }
    });
  }
  
  /**
   * Position 0 means the general page was selected, so it warns when promotion tickets are already
   * picked; position 1 is the reverse. The first argument to the dialog, 1 or 0, matches the
   * branch of onSelected whose list gets reset.
   */
  private void showDialog(int select) {
    switch (select) {
      case 0:
        //In case user has selected some other general tariff instead from promos tariffs
        if (!isShowAlert && mPromotionFragment.ticketsSelected()) {
          LostTariffSelectedDialog selectDialog = LostTariffSelectedDialog.newInstance(1,
              getString(R.string.msg_change_type_tariff_promotion),
              this);
          selectDialog.show(getChildFragmentManager(), "LostSelection");
          isShowAlert = true;
        }
        break;
      case 1:
        //In case user has selected some other promotion tariff, instead from general tariffs.
        if (!isShowAlert && mGeneralTicketsFragment.ticketsSelected()) {
          LostTariffSelectedDialog selectDialog = LostTariffSelectedDialog.newInstance(0,
              getString(R.string.msg_change_type_tariff_gral),
              this);
          selectDialog.show(getChildFragmentManager(), "LostSelection");
          isShowAlert = true;
        }
        break;
    }
  }
  
  ///Call endpoint to get different kind of tickets
  private void getTicketsTypes() {
    showLoading(getString(R.string.getting_tickets_types_loading_message));
    String userSession;
    // Members reuse their stored session. Guests get a new GUID with the dashes removed, and it is
    // saved under the guest key.
    if (mFilmSelected.isHasAccount()) {
      userSession = SharedPreferencesHelper.loadString("com.android.android.user_session");
    } else {
      userSession = Util.GUID().replace("-", "");
      SharedPreferencesHelper.saveString("com.android.android.guest_user_session", userSession);
    }
    // Replies arrive in this class's onResponse and onFailure methods.
    mCinemarkApi.getTicketTypes(Util.getTicketTypesBySessionUrl(mFilmSelected.getTheater().getId(),
            mFilmSelected.getSessionSeleceted().getSessionId(), userSession)).enqueue(this);
  }
  
  @Override
  public void onResponse(@NonNull Call<VistaTicketsResponse> call, @NonNull Response<VistaTicketsResponse> response) {
    // A reply with no body or no ticket list is ignored.
    if (response.body() != null && response.body().getTickets() != null) {
      processTickets(response.body().getTickets());
    }
  }
  
  @Override
  public void onFailure(@NonNull Call<VistaTicketsResponse> call, @NonNull Throwable t) {
    dismissLoading();
    // A failure whose message contains the host-name lookup error is treated as lost connectivity
    // and offers a retry, which reruns getTicketsTypes. Any other failure closes the activity.
    if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
      showNoInternetDialog(this);
    } else {
      getActivity().finish();
    }
  }
  
  private void processTickets(ArrayList<Ticket> tickets) {
    // Normalises the descriptions. Non-package tickets use the alternate description when it is
    // not empty, with each '(' replaced by a space, so 'Adult (3D)' becomes 'ADULT  3D)'. Package
    // tickets are only upper-cased.
    for (Ticket ticketValue : tickets) {
      if (!ticketValue.isPackageTicket()) {
        String descriptionNew = "";
        if (ticketValue.getDescriptionAlt().equals("")) {
          descriptionNew = ticketValue.getDescription();
        } else {
          descriptionNew = ticketValue.getDescriptionAlt();
        }
        descriptionNew = descriptionNew.replace("(", " ");
        ticketValue.setDescription(descriptionNew.toUpperCase());
      } else {
        ticketValue.setDescription(ticketValue.getDescription().toUpperCase());
      }
    }
    // Skips tickets whose HOPK appears under tickets_disabled and all redemption tickets. The rest
    // go to promotions when their long alternate description contains PROMO or VOUCHER in any
    // letter case, and to the general list otherwise.
    ArrayList<String> listTicketsOff = Util.getListStringFromDB("tickets_disabled");
    for (Ticket ticket : tickets) {
      if (!listTicketsOff.contains(ticket.getHOPK()) && !ticket.isRedemptionTicket()) {
        Log.d("getLongDescriptionAlt", ticket.getLongDescriptionAlt());
        if (ticket.getLongDescriptionAlt().toUpperCase().contains("PROMO") ||
            ticket.getLongDescriptionAlt().toUpperCase().contains("VOUCHER")) {
          Log.d("getLongDescriptionAlt", ticket.getLongDescriptionAlt().toUpperCase());
          mListPromotions.add(ticket);
        } else {
          mListTickets.add(ticket);
        }
      }
    }
    //Position tickets available only as loyalty recognition at the start of the list
    Collections.sort(mListTickets, (o1, o2) -> Integer.compare(
            convertFromBool(o2.isAvailableAsLoyaltyRecognitionOnly()), convertFromBool(o1.isAvailableAsLoyaltyRecognitionOnly())));
    //get user´s purchases and reserves, then build the pager
    getReservesAndPurchases();
  }
  
  /**
   * Maps true to 1 and false to 0 for the loyalty sort in processTickets. That comparator compares
   * o2 before o1, so tickets with true come first, and the stable sort keeps the original order
   * within each group.
   */
  private int convertFromBool(boolean value) {
    return value ? 1 : 0;
  }
  
  /**
   * The dialog is added in a transaction committed with state loss allowed, so it can be shown
   * from a network callback even after the fragment's state was saved.
   */
  private void showDialogSmall(int type, String content) {
    CinemarkAlertDialogFragment dialogFragment = CinemarkAlertDialogFragment.newInstance(
            PurchaseTariffFragment.this,
            type,
            null,
            content,
            null,
            null,
            getString(R.string.lab_continue));
    getFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
  }
  
  /**
   * Runs before the pager is built and again in onSelected, which is how all selected quantities
   * are reset to 0.
   */
  private void setQuantityTempToTickets() {
    //general tickets
    for (Ticket ticket : mListTickets) {
      // General tickets take both limits from their per-order availability.
      ticket.setMaxQuantityTemp(ticket.getQuantityAvailablePerOrder());
      ticket.setMaxQuantity(ticket.getQuantityAvailablePerOrder());
      //setting default for loyaltycounters max tickets that client can buy  
      ticket.setLoyaltyQuantityAvailable(maxRecognitionAvaliable);
      ticket.setQuantitySelected(0);
    }
    //promotions tickets
    for (Ticket ticket : mListPromotions) {
      //max quantity is the third %-separated field of the long description, 1 if missing
      String[] dataPromotion = ticket.getLongDescriptionAlt().split("%");
      // For example, a long description 'PROMO%X%3' splits into three parts and gives limits of 3.
      // A third part that is not an integer makes parseInt throw NumberFormatException.
      if (dataPromotion.length > 2) {
        ticket.setMaxQuantityTemp(Integer.parseInt(dataPromotion[2]));
        ticket.setMaxQuantity(Integer.parseInt(dataPromotion[2]));
      } else {
        ticket.setMaxQuantityTemp(1);
        ticket.setMaxQuantity(1);
      }
      ticket.setQuantitySelected(0);
    }
  }
  
  /**
   * Prices and surcharges are in cents. For example, two tickets at 1000 with a surcharge of 150
   * give ticketsValue 2000, surchargeValue 300 and totalValue 23.0. totalValue is recomputed on
   * each pass, so after the last pass it holds the full sum. The selected list is then passed to
   * the host unchanged.
   */
  public void calculateTotal(ArrayList<Ticket> ticketsSelected) {
    ticketsValue = 0;
    surchargeValue = 0;
    for (Ticket ticket : ticketsSelected) {
      ticketsValue += (ticket.PriceInCents * ticket.QuantitySelected);
      surchargeValue += (ticket.SurchargeAmount * ticket.QuantitySelected);
      totalValue = ticketsValue + surchargeValue;
      totalValue = totalValue / 100;
      int count = ticket.getQuantitySelected();
    }
    mOnProcessFinished.onTicketsAdded(ticketsSelected);
  }
  
  /**
   * Called from the no-connection dialog. It repeats the ticket request, showing the loading
   * indicator again.
   */
  @Override
  public void onRetryConnection() {
    getTicketsTypes();
  }
  
  @Override
  public void calculateTotalPrice(ArrayList<Ticket> ticketsSelected) {
    calculateTotal(ticketsSelected);
  }
  
  /**
   * The user chose to drop the earlier selection. The host gets an empty list, all limits and
   * quantities are reset, and the page named by selection (0 general, 1 promotions) reloads its
   * list.
   */
  @Override
  public void onSelected(int selection) {
    isShowAlert = false;
    mOnProcessFinished.onTicketsAdded(new ArrayList<>());
    setQuantityTempToTickets();
    switch (selection) {
      case 0:
        mGeneralTicketsFragment.setTickets(mListTickets);
        break;
      case 1:
        mPromotionFragment.setTickets(mListPromotions);
        break;
    }
  }
  
  /**
   * The user kept the earlier selection, so the pager switches between pages 0 and 1, back to the
   * other one.
   */
  @Override
  public void onCancel() {
    isShowAlert = false;
    pager.addOnPageChangeListener(null);
    if (pager.getCurrentItem() == 0) {
      pager.setCurrentItem(1);
    } else if (pager.getCurrentItem() == 1) {
      pager.setCurrentItem(0);
    }
    pager.addOnPageChangeListener(PurchaseTariffFragment.this);
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
  
  /**
   * Each page change goes through showDialog, which checks for selections on the other page.
   */
  @Override
  public void onPageSelected(int position) {
    showDialog(position);
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
  }
  
  @Override
  public void onPositiveClick(int id) {
  }
  
  /**
   * A neutral answer on the alert dialog closes the host activity.
   */
  @Override
  public void onNeutralClick(int id) {
    getActivity().finish();
  }
  
  @Override
  public void onNegativeClick(int id) {
  }
  
  /**
   * Host callbacks for the purchase flow. This class calls only onTicketsAdded, from
   * calculateTotal and onSelected.
   */
  public interface onProcessFinished {
    void executeLogOrder(String guid);
    
    void onTicketsAdded(ArrayList<Ticket> tickets);
    
    void onConcessionsAdded(ArrayList<Concession> concessions);
    
    void onSeatsSelected(ArrayList<Seat> seats);
    
    void reserveFinished(PurchaseOrReserveFinished purchaseOrReserveFinished);
    
    void reserveDoneWithPurchase(Reserve reserve, RequestReserve requestReserve, FirestoreOrderPayment firestoreOrderPayment);
    
    void onReportPaymentFailure();
    
    void onOrderConcessionSuccess(Order orderResponse, FirestoreOrderPayment firestoreOrderPayment);
    
    void enabledContinueButton(boolean isEnabled);
  
    void onReportRefundPayment(Refund refund);
  }
}
