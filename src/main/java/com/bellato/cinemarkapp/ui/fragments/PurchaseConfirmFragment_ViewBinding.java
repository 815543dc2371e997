/*
 * Wires each view of the purchase confirmation screen into the fragment's fields and later
 * releases them. The constructor looks up each view by id under the given root, casts it to the
 * declared type and writes it straight into the target fragment. unbind clears the same fields and
 * the stored target. Calls must come in the order construct, then unbind exactly once, both on the
 * UI thread; a second unbind throws.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.CardCreditView;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.views.TextViewBold;
import com.bellato.cinemarkapp.ui.widget.CustomTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements Unbinder so the fragment can release its view references with one unbind call. It
 * writes the fragment's fields directly, so those fields must not be private.
 */
public class PurchaseConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private PurchaseConfirmFragment target;

  /**
   * Must receive the inflated root of the confirmation layout. If a lookup finds no view with the
   * id, or finds one of another class, it throws an IllegalStateException whose message uses the
   * field description. A layout change therefore fails here at bind time rather than as a null
   * later.
   */
  @UiThread
  public PurchaseConfirmFragment_ViewBinding(PurchaseConfirmFragment target, View source) {
    this.target = target;

    // Each lookup is independent and searches the whole tree below source, so the order of these
    // assignments does not matter.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mPanelTax = Utils.findRequiredViewAsType(source, R.id.panel_tax, "field 'mPanelTax'", RelativeLayout.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.mLabHeaderConcessions = Utils.findRequiredViewAsType(source, R.id.lab_header_concessions, "field 'mLabHeaderConcessions'", TextView.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mPanelOrderInfo = Utils.findRequiredViewAsType(source, R.id.panel_order_info, "field 'mPanelOrderInfo'", LinearLayout.class);
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.recycler_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mChkTermConditions = Utils.findRequiredViewAsType(source, R.id.checkbox_term_conditions, "field 'mChkTermConditions'", CheckBox.class);
    target.mLabTerms = Utils.findRequiredViewAsType(source, R.id.lab_term, "field 'mLabTerms'", TextView.class);
    // Included sub-layouts are bound through their LinearLayout roots. The edit fields below are
    // still found from source, not from these roots, so if an id repeats on the screen the first
    // match found is used.
    target.includePaymentLayout = Utils.findRequiredViewAsType(source, R.id.include_payment_layout, "field 'includePaymentLayout'", LinearLayout.class);
    target.includeBillingInformation = Utils.findRequiredViewAsType(source, R.id.includeBillingInformation, "field 'includeBillingInformation'", LinearLayout.class);
    target.editNames = Utils.findRequiredViewAsType(source, R.id.editNames, "field 'editNames'", CustomTextInputEditText.class);
    target.editLastNames = Utils.findRequiredViewAsType(source, R.id.editLastNames, "field 'editLastNames'", CustomTextInputEditText.class);
    target.editEmailPurchase = Utils.findRequiredViewAsType(source, R.id.editEmailPurchase, "field 'editEmailPurchase'", CustomTextInputEditText.class);
    target.editIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.editIdentificationNumber, "field 'editIdentificationNumber'", CustomTextInputEditText.class);
    target.editNumberPhone = Utils.findRequiredViewAsType(source, R.id.editNumberPhone, "field 'editNumberPhone'", CustomTextInputEditText.class);
    target.txtIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.txtIdentificationNumber, "field 'txtIdentificationNumber'", TextInputLayout.class);
    target.includePaymentMethod = Utils.findRequiredViewAsType(source, R.id.includePaymentMethod, "field 'includePaymentMethod'", LinearLayout.class);
    // Bound as the library's ExpandableLayout, so the layout must declare that class or a subclass
    // at this id.
    target.expandableInfoCard = Utils.findRequiredViewAsType(source, R.id.expandableInfoCard, "field 'expandableInfoCard'", ExpandableLayout.class);
    target.cardCreditView = Utils.findRequiredViewAsType(source, R.id.cardCreditView, "field 'cardCreditView'", CardCreditView.class);
    target.radioButtonPaymentCard = Utils.findRequiredViewAsType(source, R.id.radioButtonPaymentCard, "field 'radioButtonPaymentCard'", RadioButton.class);
    target.includeCashBack = Utils.findRequiredViewAsType(source, R.id.includeCashBack, "field 'includeCashBack'", LinearLayout.class);
    target.txtAvailablePoints = Utils.findRequiredViewAsType(source, R.id.txtAvailablePoints, "field 'txtAvailablePoints'", TextView.class);
    target.radioButtonCashBack = Utils.findRequiredViewAsType(source, R.id.radioButtonCashBack, "field 'radioButtonCashBack'", RadioButton.class);
    // Unlike the other text fields, txtCashBack is cast to TextViewBold, so the layout must use
    // that view class here.
    target.txtCashBack = Utils.findRequiredViewAsType(source, R.id.txtCashBack, "field 'txtCashBack'", TextViewBold.class);
    target.includeGiftCard = Utils.findRequiredViewAsType(source, R.id.includeGiftCard, "field 'includeGiftCard'", LinearLayout.class);
    target.radioButtonGiftCard = Utils.findRequiredViewAsType(source, R.id.radioButtonGiftCard, "field 'radioButtonGiftCard'", RadioButton.class);
    target.textNumberGiftCard = Utils.findRequiredViewAsType(source, R.id.textNumberGiftCard, "field 'textNumberGiftCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling below can still reach
    // the fragment.
    PurchaseConfirmFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here so the fragment keeps no reference to a
    // destroyed view tree. Any view bound above needs a matching line here.
    target.mFilmTitle = null;
    target.mLabTax = null;
    target.mPanelTax = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.mLabHeaderConcessions = null;
    target.mLabTickets = null;
    target.mLabTicketsPrices = null;
    target.mPanelSeats = null;
    target.mPanelOrderInfo = null;
    target.mRecyclerConcessions = null;
    target.mChkTermConditions = null;
    target.mLabTerms = null;
    target.includePaymentLayout = null;
    target.includeBillingInformation = null;
    target.editNames = null;
    target.editLastNames = null;
    target.editEmailPurchase = null;
    target.editIdentificationNumber = null;
    target.editNumberPhone = null;
    target.txtIdentificationNumber = null;
    target.includePaymentMethod = null;
    target.expandableInfoCard = null;
    target.cardCreditView = null;
    target.radioButtonPaymentCard = null;
    target.includeCashBack = null;
    target.txtAvailablePoints = null;
    target.radioButtonCashBack = null;
    target.txtCashBack = null;
    target.includeGiftCard = null;
    target.radioButtonGiftCard = null;
    target.textNumberGiftCard = null;
  }
}
