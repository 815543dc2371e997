/*
 * Connects an AddCreditCardActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields, then wires the add and scan views to the activity's
 * addCard and scanCard handlers; unbind later reverses all of it. The base binding is built first
 * and cleared last, so the base class's own fields exist for the whole life of this binding.
 * Construction and unbind run on the UI thread, and unbind may run only once.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity_ViewBinding;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.widget.CustomFontEditText;

public class AddCreditCardActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private AddCreditCardActivity target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the target activity.
   */
  private View labAddView;

  private View imgScanView;

  @UiThread
  public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target) {
    // With no source given, views are searched from the window's decor view, so the activity's
    // content must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field in its message, if the
    // id is absent or the view has a different type.
    target.mChkSaveCard = Utils.findRequiredViewAsType(source, R.id.chk_save_card, "field 'mChkSaveCard'", CheckBox.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_card_name, "field 'mTxtUserName'", CustomFontEditText.class);
    target.mTxtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'mTxtCardNumber'", CustomFontEditText.class);
    target.mTxtCardExpirationDate = Utils.findRequiredViewAsType(source, R.id.txt_card_expiration, "field 'mTxtCardExpirationDate'", CustomFontEditText.class);
    target.mImgCardTrademark = Utils.findRequiredViewAsType(source, R.id.img_card_trademark, "field 'mImgCardTrademark'", ImageView.class);
    target.mTxtCardCode = Utils.findRequiredViewAsType(source, R.id.txt_card_code, "field 'mTxtCardCode'", CustomFontEditText.class);
    target.mTxtDocument = Utils.findRequiredViewAsType(source, R.id.txt_id_number, "field 'mTxtDocument'", CustomFontEditText.class);
    target.mLabPayu = Utils.findRequiredViewAsType(source, R.id.lab_payu, "field 'mLabPayu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_add, "method 'addCard'");
    labAddView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap on add runs addCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'scanCard'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCard();
      }
    });
  }

  @Override
  public void unbind() {
    AddCreditCardActivity target = this.target;
    // A second unbind fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChkSaveCard = null;
    target.mTxtUserName = null;
    target.mTxtCardNumber = null;
    target.mTxtCardExpirationDate = null;
    target.mImgCardTrademark = null;
    target.mTxtCardCode = null;
    target.mTxtDocument = null;
    target.mLabPayu = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // activity reachable.
    labAddView.setOnClickListener(null);
    labAddView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;

    super.unbind();
  }
}
