/*
 * Builds a stack of booking cards, one per reservation or purchase, each showing film, cinema,
 * seats, date, total, a QR code of the booking id and a row of format badges. createView inflates
 * a card, binds the adapter's own view fields to it and fills them at once. The fields therefore
 * always point at the newest card, so filling must follow binding with no other createView in
 * between. Format codes are pulled from the tickets' movie names and drawn as icons or text labels
 * separated by slashes. Cancelling a reservation is forwarded to the listener given at
 * construction.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.BookingSearchResults;
import com.bellato.cinemarkapp.domain.TicketBooking;
import com.bellato.cinemarkapp.ui.activities.MyReservesAndPurchasesActivity;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.util.DateUtils;
import com.bellato.cinemarkapp.util.QRCodeEncoder;
import com.bellato.cinemarkapp.util.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.mutualmobile.cardstack.CardStackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StackAdapter extends  CardStackAdapter {

    /**
     * These fields belong to the adapter, not to a holder, so every createView reassigns them and
     * they describe only the last card built.
     */
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;
    @BindView(R.id.lab_total)
    TextView labTotal;
    @BindView(R.id.lab_ticket_type)
    TextView labticketType;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_cancel_reserve)
    TextView mLabCancelReserve;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_film_name)
    TextView mLabFilmName;

    private final LayoutInflater mInflater;

    private Context ctx;
    private List<BookingSearchResults> reservesList;
    private onclick mListener;
    /**
     * Strings, dimensions and colours come from mContext, while the inflater comes from the
     * activity; the listener must be non-null when a cancel label is tapped.
     */
    public StackAdapter(Context mContext, List<BookingSearchResults> reservesList, MyReservesAndPurchasesActivity activity, onclick listener) {
        super(mContext);
        ctx = mContext;
        mListener = listener;
        this.reservesList = reservesList;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        LinearLayout v = (LinearLayout) mInflater.inflate(R.layout.card_reserve_or_purchase, parent, false);
        // Rebinding swaps every field over to the new card; the returned unbinder is not kept.
        ButterKnife.bind(this,v);
        loadViews(v, reservesList.get(position));
        return v;
    }

    private void loadViews(View view, final BookingSearchResults reserve){
        // The QR image is looked up directly rather than bound as a field.
        ImageView imgQR = (ImageView) view.findViewById(R.id.img_qr);
        // Title and session date both come from the first ticket, so a booking with no tickets
        // makes get(0) throw.
        mLabFilmName.setText(Util.getTitle(reserve.getTickets().get(0).getMovieName()));
        mLabTheater.setText(reserve.getCinemaName());
        mLabTickets.setText(returnTickes(reserve.getTickets()));
        // Paid bookings show the purchase label and hide the cancel label; unpaid ones count as
        // reservations and show it.
        if (reserve.isPaid()){
            labticketType.setText(ctx.getString(R.string.lab_purchase_type));
            mLabCancelReserve.setVisibility(View.GONE);
        } else{
            labticketType.setText(ctx.getString(R.string.lab_reserve_type));
            mLabCancelReserve.setVisibility(View.VISIBLE);
        }
        // Two lines: the formatted session date, a newline, then the booking's hour.
        mLabDate.setText(String.format("%s\n%s",DateUtils.getDateReserves(reserve.getTickets().get(0).getSessionDateTime()),reserve.getHour()));
        mLabCode.setText(reserve.getBookingId());
        // Cents become units by dividing by 100.0, e.g. 1250000 cents gives 12500.0, which goes
        // through Util.removeDecimals into the total string resource.
        labTotal.setText(ctx.getString(R.string.lab_total_performances, Util.removeDecimals(reserve.getTotalValueCents().intValue()/100.0)));
        showQRcode(reserve,imgQR);
        loadFormats(getListFormats(reserve.getTickets()),mPanelFormats);
        // The listener captures this card's own reserve, so each card cancels its own booking even
        // after the fields move on to later cards.
        mLabCancelReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCancelReserve(reserve);
            }
        });
    }
    /**
     * Carga la vista del panel
     * de formatos del ticket
     * */
    public void loadFormats(ArrayList<String> listFormats, LinearLayout mPanelFormats) {
        // Known codes get an icon; anything else gets a small grey text label with the same side
        // margins. For example, ["2D","SUB"] yields the 2D icon, a slash, then the text "SUB".
        // Views are only appended, so the panel must start without format views, as a freshly
        // inflated card does.
        for (int i = 0; i < listFormats.size(); i++){
            String format = listFormats.get(i);
            switch (format){
                case "XD":
                    addImageView(R.drawable.ic_xd_small,mPanelFormats);
                    break;
                case "3D":
                    addImageView(R.drawable.ic_real3d_small,mPanelFormats);
                    break;
                case "BIS":
                    addImageView(R.drawable.ic_bistro_black_small,mPanelFormats);
                    break;
                case "PRE":
                    addImageView(R.drawable.ic_premier_small,mPanelFormats);
                    break;
                case "DBOX":
                    addImageView(R.drawable.ic_dbox_small,mPanelFormats);
                    break;
                case "2D":
                    addImageView(R.drawable.ic_2d_small,mPanelFormats);
                    break;
                default:
                    // Codes without an icon, such as DOB, SUB and ESP from getListFormats, end up
                    // here.
                    TextView tv = new TextView(ctx);
                    LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int spacing = ctx.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
                    params_tv.setMargins(spacing, 0, spacing, 0);
                    tv.setLayoutParams(params_tv);
                    tv.setTextColor(ctx.getResources().getColor(R.color.gray_text));
                    // The dimension is read in pixels, so COMPLEX_UNIT_PX keeps it from being
                    // scaled a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,ctx.getResources().getDimension(R.dimen.size_small_text));
                    tv.setText(format);
                    mPanelFormats.addView(tv);
                    break;
            }
            // A slash icon goes only between neighbours, never after the last item.
            if ((i + 1) < listFormats.size()) addImageView(R.drawable.ic_slash_small_shopping,mPanelFormats);
        }
    }
    /**
     * Appends one wrap-content icon, with the resource as its background and nano spacing on both
     * sides.
     */
    private void addImageView(int resource, LinearLayout mPanelFormats){
        ImageView imageView = new ImageView(ctx);
        LinearLayout.LayoutParams params_img = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int spacing = ctx.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
        params_img.setMargins(spacing, 0, spacing, 0);
        imageView.setLayoutParams(params_img);
        imageView.setBackgroundResource(resource);
        mPanelFormats.addView(imageView);
    }
    /**
     * List de los formatos que tiene esa compra
     * */
    private ArrayList<String> getListFormats(ArrayList<TicketBooking> tickets){
        // Scans each ticket's movie name for code substrings and records each code once. Order
        // follows first appearance across tickets, and within one name the order of the checks
        // below; e.g. "PELICULA 3D SUB" gives ["3D","SUB"]. No tickets gives an empty list.
        ArrayList<String> listFormats = new ArrayList<>();
        for(TicketBooking ticket : tickets){
            String name = ticket.getMovieName();
            if(name.contains("BIS") && !listFormats.contains("BIS")) listFormats.add("BIS");
            if(name.contains("DBOX") && !listFormats.contains("DBOX")) listFormats.add("DBOX");
            if(name.contains("2D") && !listFormats.contains("2D")) listFormats.add("2D");
            if(name.contains("PRE") && !listFormats.contains("PRE")) listFormats.add("PRE");
            if(name.contains("3D") && !listFormats.contains("3D")) listFormats.add("3D");
            if(name.contains("XD") && !listFormats.contains("XD")) listFormats.add("XD");
            if(name.contains("DOB") && !listFormats.contains("DOB")) listFormats.add("DOB");
            if(name.contains("SUB") && !listFormats.contains("SUB")) listFormats.add("SUB");
            if(name.contains("ESP") && !listFormats.contains("ESP")) listFormats.add("ESP");

        }
        return listFormats;
    }
    /**
     * Devuelve el string con todos los tickets agrupados.
     * */
    private String returnTickes(ArrayList<TicketBooking> tickets){
        // Groups tickets by description, keeping each group's tickets in arrival order.
        HashMap<String, ArrayList<TicketBooking>> hashTickets = new HashMap<>();
        for(TicketBooking ticket : tickets){
            if(!hashTickets.containsKey(ticket.getDescription())) {
                ArrayList<TicketBooking> ticketsTemp = new ArrayList<>();
                ticketsTemp.add(ticket);
                hashTickets.put(ticket.getDescription(), ticketsTemp);
            }else
                hashTickets.get(ticket.getDescription()).add(ticket);
        }

        // Writes one line per group: the description, a space, then each seat as row id and number
        // with no separator, seats joined by commas. For example, two GENERAL tickets F5 and F6
        // give "GENERAL F5,F6". Lines are joined by newlines with none trailing; HashMap iteration
        // leaves group order unfixed.
        StringBuilder listTickets = new StringBuilder();
        String line = "";
        for (HashMap.Entry<String, ArrayList<TicketBooking>> entry : hashTickets.entrySet()) {
            listTickets.append(line);
            listTickets.append(entry.getKey());
            listTickets.append(" ");
            String z = "";
            for(TicketBooking ticketBooking : entry.getValue()){
                listTickets.append(z);
                listTickets.append(ticketBooking.getSeatRowId());
                listTickets.append(ticketBooking.getSeatNumber());

                z=",";
            }
            line = "\n";
        }
        return listTickets.toString();
    }
    private void showQRcode(BookingSearchResults reserve, ImageView qr){
        // The booking id is the text encoded into the QR code.
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                reserve.getBookingId(),
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                300);

        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            qr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getCount() {
        return reservesList.size();
    }

    /**
     * Callbacks to the host screen; onCancelReserve receives the booking of the card whose cancel
     * label was tapped.
     */
    public interface onclick{
        void onCancelReserve(BookingSearchResults reserve);
        void onRatePressed();
    }
}
