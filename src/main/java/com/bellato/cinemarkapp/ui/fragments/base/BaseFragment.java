/*
 * Base for screens that need injected services, a blocking progress dialog, analytics events and
 * dialogs stacked on top. onAttach injects the dependencies through the application component. The
 * attach and resume flags, set across the lifecycle callbacks, then decide whether a dialog
 * transaction is committed at all and whether a dismissal uses the state-loss variant. loadFormats
 * turns the attributes of a film's selected session into icons and text labels inside a caller's
 * LinearLayout, drawing on containsFormat, addImageView and otherFormats.
 */
package com.bellato.cinemarkapp.ui.fragments.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Attribute;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Session;
import com.bellato.cinemarkapp.lib.base.ImageLoader;
import com.bellato.cinemarkapp.module.LoginHelper;
import com.bellato.cinemarkapp.module.NetworkModule;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.nottifca.subscriptions.SubscribeGroup;
import com.bellato.cinemarkapp.ui.dialog.NoInternetConnection;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import javax.inject.Inject;

public class BaseFragment extends Fragment {
    private boolean fragmentIsVisible;
    private boolean fragmentIsAttached;
    /**
     * Set and read only through the accessors below; nothing else in this class reads it.
     */
    private String TAG_NAME;

    @Inject
    protected LoginHelper mLoginHelper;

    @Inject
    protected CinemarkApi mCinemarkApi;

    @Inject
    protected FirebaseAnalytics mAnalytics;

    @Inject
    protected ImageLoader imageLoader;

    @Inject
    protected NetworkModule networkModule;

    /**
     * Created in onCreate and null before that; showLoading and dismissLoading share it, so
     * repeated calls reuse one dialog window.
     */
    ProgressDialog progressDialog;

    public void setTAG_NAME(String tag_name) {
        this.TAG_NAME = tag_name;
    }

    public String getTAG_NAME() {
        return TAG_NAME;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dependencies are injected here, so the @Inject fields stay null until the fragment is
        // attached; onCreate and later callbacks can rely on them.
        CinemarkApplication.getComponent().inject(this);
        fragmentIsAttached = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the context available once onAttach has run; setCancelable(false) keeps back
        // presses from closing it, so only dismissLoading hides it.
        progressDialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
    }

    /**
     * Envia un evento de Analytics generado
     *
     * @param params Parametros para enviar en el evento
     * @param event  Nombre del evento
     */
    protected void sendEventAnalytics(Bundle params, String event) {
        mAnalytics.logEvent(event, params);
    }

    /**
     * Envia un evento de Analytics, aqui se añade el parametro tipo
     *
     * @param params     Parametros para enviar en el evento
     * @param event_name Nombre del evento
     */
    protected void sendAnalytics(Bundle params, String event_name) {
        // Mutates the caller's bundle: any existing value under this key is overwritten before the
        // event is logged.
        params.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(event_name, params);
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Envia el evento de Analytics de seleccion de horario
     */
    protected void createAnalyticsSessions(FilmByCity item,
                                           Session sessionSelc,
                                           String CinemaName,
                                           @Nullable String section,
                                           String navigation_flow) {

        Bundle params = new Bundle();
        params.putString("Pelicula", item.getCorporateFilmId());
        // When section is null, the key is left out entirely rather than sent empty.
        if (section != null) {
            params.putString("Secci\u00f3n", section);
        }
        params.putString("Nombre_Pelicula", item.getTitle());
        params.putString("Flujo_Navegaci\u00f3n", navigation_flow);
        params.putString("Teatro", CinemaName);
        // The prefix starts empty and becomes a comma after the first attribute, so short names XD
        // and 3D give "XD,3D", and a session with no attributes gives an empty string.
        String prefix = "";
        StringBuilder formato = new StringBuilder();
        for (Attribute att : sessionSelc.getAttributes()) {
            formato.append(prefix);
            prefix = ",";
            formato.append(att.getShortName());


        }
        params.putString("Formatos_Horario", formato.toString());
        params.putString("Hora", sessionSelc.getShowtime());
        sendAnalytics(params, "Seleccionar_horario");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentIsVisible = true;
    }

    public void showLoading(String message) {
        // Does nothing before onCreate creates the dialog or after detach. The message is replaced
        // even while the dialog is showing, and show() runs only when it is hidden, so repeated
        // calls update one dialog.
        if (progressDialog != null && !isDetached()) {
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void dismissLoading() {
        // Assumes onCreate has run, since progressDialog is null before that.
        progressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentIsAttached = false;
    }

    public void showNoInternetDialog(Fragment mFragment) {
        DialogFragment dialog = NoInternetConnection.newInstance(true);
        // Request code 0 marks the target, so the dialog can reach mFragment through
        // getTargetFragment.
        dialog.setTargetFragment(mFragment, 0);
        showDialogOnTop(dialog);
    }

    /**
     * A dialog that is already added has its existing window shown again. Otherwise it is added untagged
     * and committed allowing state loss, so a commit after onSaveInstanceState does not throw.
     * Nothing is committed when this fragment is neither resumed nor attached.
     */
    public final void showDialogOnTop(DialogFragment fragment) {
        if (fragment.isAdded()) {

            if (fragment.getDialog() != null) {
                fragment.getDialog().show();
            }
        } else {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().add(fragment, null);
            if (fragmentIsVisible) {
                fragmentTransaction.commitAllowingStateLoss();
            } else if (fragmentIsAttached) {
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    protected final void showDialogOnTop(DialogFragment fragment, String tag) {

        // Any fragment already under this tag must be a DialogFragment, or the cast below throws.
        // It is dismissed first, so the new dialog replaces it under the same tag.
        Fragment existing = getFragmentManager().findFragmentByTag(tag);

        if (existing != null) {
            DialogFragment df = (DialogFragment) existing;
            // dismiss() commits normally, which throws once state is saved; when this fragment is
            // not resumed, the state-loss variant avoids that.
            if (fragmentIsVisible) {
                df.dismiss();
            } else {
                df.dismissAllowingStateLoss();
            }

        }

        // Committed only while resumed or attached, as in the untagged overload; otherwise the
        // transaction is dropped.
        FragmentTransaction addTransaction = getFragmentManager().beginTransaction().add(fragment, tag);

        if (fragmentIsVisible) {
            addTransaction.commitAllowingStateLoss();
        } else if (fragmentIsAttached) {
            addTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * Exact, case-sensitive match on short names; an empty list returns false.
     */
    private boolean containsFormat(ArrayList<Attribute> attributes, String format) {

        for (Attribute attribute : attributes) {

            if (attribute.getShortName().equals(format)) {
                return true;
            }
        }
        return false;
    }

    private void otherFormats(int formatCount, FilmByCity film, LinearLayout container) {

        // Adds a text label with the description of each attribute whose short name is none of the
        // six listed. XD, 3D and 2D get icons from loadFormats, while DBOX, PRE and BIS get
        // neither an icon nor a label.
        for (Attribute attribute : film.getSessionSeleceted().getAttributes()) {
            if (!attribute.getShortName().equals("XD") &&
                    !attribute.getShortName().equals("3D") &&
                    !attribute.getShortName().equals("DBOX") &&
                    !attribute.getShortName().equals("PRE") &&
                    !attribute.getShortName().equals("BIS") &&
                    !attribute.getShortName().equals("2D")) {
                TextView format = new TextView(getContext());
                LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margin is resolved from the dimension resource in pixels and applied on the
                // left and right only.
                final int MARGIN = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                paramsTV.setMargins(MARGIN, 0, MARGIN, 0);
                format.setLayoutParams(paramsTV);
                format.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels; any other
                // unit would scale the size a second time.
                format.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
                format.setText(attribute.getDescription());
                container.addView(format);
            }
        }
    }

    /**
     * Icons go in the fixed order XD, 3D, 2D whatever the attribute order, followed by labels for
     * the remaining formats. For attributes 2D, 3D and SUB, the container gets the 3D icon, the 2D
     * icon, then a label with SUB's description. Views are appended, so calling this twice on one
     * container adds every view again.
     */
    public void loadFormats(FilmByCity mFilm, LinearLayout wrapFormat) {

        int formatCount = 0;

        if (containsFormat(mFilm.getSessionSeleceted().getAttributes(), "XD")) {
            formatCount++;
            addImageView(R.drawable.ic_xd_schedules, wrapFormat);
        }

        if (containsFormat(mFilm.getSessionSeleceted().getAttributes(), "3D")) {
            formatCount++;
            addImageView(R.drawable.ic_real_schedules, wrapFormat);
        }

        if (containsFormat(mFilm.getSessionSeleceted().getAttributes(), "2D")) {
            formatCount++;
            addImageView(R.drawable.ic_twod_schedules, wrapFormat);
        }

        otherFormats(formatCount, mFilm, wrapFormat);

    }

    private void addImageView(int icon, LinearLayout wrapFormat) {
        ImageView view = new ImageView(getContext());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginView = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
        lParams.setMargins(marginView, 0, marginView, 0);
        view.setLayoutParams(lParams);
        // The icon loads through the injected loader, so the fragment must already be attached.
        imageLoader.load(view, icon);
        wrapFormat.addView(view);
    }

    protected final void dismissDialogOnTop(DialogFragment fragment) {
        if (fragmentIsVisible) {
            fragment.dismiss();
        } else {
            fragment.dismissAllowingStateLoss();
        }
    }

    protected SubscribeGroup getNewSubscribeGroup() {
        // Each call returns a new group bound to the injected API client; nothing here keeps a
        // reference, so the caller holds it.
        return new SubscribeGroup(mCinemarkApi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
