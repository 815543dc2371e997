/*
 * Assigns the two labels and the seat image of a ViewHelperTicketType.SeatHolder from its inflated
 * layout and releases them on unbind. The holder must be built from a layout that contains all
 * three ids, or the lookups throw.
 */
package com.bellato.cinemarkapp.ui.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellato.cinemarkapp.R;

public class ViewHelperTicketType$SeatHolder_ViewBinding implements Unbinder {
  private ViewHelperTicketType.SeatHolder target;

  @UiThread
  public ViewHelperTicketType$SeatHolder_ViewBinding(ViewHelperTicketType.SeatHolder target,
      View source) {
    this.target = target;

    // The lookups name android.widget.TextView in full, matching the holder's field type, so the
    // cast check runs against the platform class.
    target.labTicketTypeName = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_name, "field 'labTicketTypeName'", android.widget.TextView.class);
    target.labSeatTypeName = Utils.findRequiredViewAsType(source, R.id.lab_seats_name, "field 'labSeatTypeName'", android.widget.TextView.class);
    target.mImgSeat = Utils.findRequiredViewAsType(source, R.id.img_seat, "field 'mImgSeat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHelperTicketType.SeatHolder target = this.target;
    // Clearing target first makes the second and later unbind calls fail fast instead of repeating
    // the field resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labTicketTypeName = null;
    target.labSeatTypeName = null;
    target.mImgSeat = null;
  }
}
