/*
 * Shows an e-mail field, checks it locally, then sends the reset request with Retrofit and handles
 * the reply as its own Callback. The positive button's click handler is replaced once the dialog
 * is shown, so a tap runs send() without closing the dialog and errors can appear in place. The
 * listener and the api live only in fields, which is why a recreated dialog closes itself in
 * onCreate.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.RecoverPassword;
import com.bellato.cinemarkapp.net.CinemarkApi;
import com.bellato.cinemarkapp.net.responses.RecoverPasswordResponse;
import com.bellato.cinemarkapp.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the member's e-mail and requests a password reset from the loyalty server; on success
 * the listener gets the e-mail and the dialog closes, otherwise the server's refusal is shown.
 */
public class RecoverPasswordDialog extends DialogFragment implements Callback<RecoverPasswordResponse> {

    private OnRecoverPasswordListener listener;
    private CinemarkApi api;
    private EditText txtEmail;
    private TextView labError;
    /**
     * Set on each send and read in onResponse; a second send before the first reply overwrites it.
     */
    private String email;

    public static RecoverPasswordDialog newInstance(OnRecoverPasswordListener listener, CinemarkApi api) {
        RecoverPasswordDialog fragment = new RecoverPasswordDialog();
        fragment.listener = listener;
        fragment.api = api;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment the listener and the api are gone, so close.
        if (savedInstanceState != null && api == null) dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_recover_password, null);
        txtEmail = view.findViewById(R.id.txt_recover_email);
        labError = view.findViewById(R.id.lab_recover_error);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.lab_forgot_password)
                .setView(view)
                .setNegativeButton(R.string.lab_cancel, null)
                .setPositiveButton(R.string.btn_send, null)
                .create();
        // Replacing the handler after show keeps the dialog open on a tap; with only the null
        // listener given to the builder, the button would close it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> send()));
        return dialog;
    }

    private void send() {
        email = txtEmail.getText().toString().trim();
        if (!Util.isValidEmail(email)) {
            showError(getString(R.string.msg_required_email));
            return;
        }
        // Hides any earlier error before the new request; it shows again only if this reply fails.
        labError.setVisibility(View.GONE);
        // The call runs asynchronously; the result comes back through onResponse or onFailure.
        api.recoverPassword("application/json", "API_TOKEN_PLACEHOLDER", Util.getUrlRecoverPassword(),
                new RecoverPassword(email)).enqueue(this);
    }

    private void showError(String message) {
        labError.setText(message);
        labError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(@NonNull Call<RecoverPasswordResponse> call, @NonNull Response<RecoverPasswordResponse> response) {
        // The reply can arrive after the dialog is gone; without this check, getString and the
        // views would be used on a detached fragment.
        if (!isAdded()) return;
        RecoverPasswordResponse body = response.body();
        // Success needs an HTTP 2xx status, a body and result 0. For example, a 200 with result 1
        // and an error description shows that description.
        if (response.isSuccessful() && body != null && body.getResult() == 0) {
            listener.onRecoverPasswordSuccessful(email);
            // Allows state loss because the reply can come after the activity has saved its state.
            dismissAllowingStateLoss();
        } else if (body != null && body.getErrorDescription() != null) {
            showError(body.getErrorDescription());
        } else {
            showError(getString(R.string.error_msg_general_error));
        }
    }

    @Override
    public void onFailure(@NonNull Call<RecoverPasswordResponse> call, @NonNull Throwable t) {
        // Network or parsing failures show the general message, and the dialog stays open for
        // another try.
        if (isAdded()) showError(getString(R.string.error_msg_general_error));
    }

    public interface OnRecoverPasswordListener {
        void onRecoverPasswordSuccessful(String email);
    }
}
