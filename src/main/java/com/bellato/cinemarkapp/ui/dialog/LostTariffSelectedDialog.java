/*
 * Shows a message dialog with OK, cancel and close actions and reports the choice to an
 * onContinueSelection listener. OK passes back the position given at creation; cancel and close
 * both report onCancel. Message and position survive recreation through the arguments bundle; the
 * listener does not, so after recreation the buttons only dismiss.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

public class LostTariffSelectedDialog extends DialogFragment {

    @BindView(R.id.lab_message)
    TextView mLabMessage;
    /**
     * Null after the system recreates the dialog, because only a field holds it; every click
     * handler checks for that.
     */
    private onContinueSelection mListener;
    String message;
    int position;

    /**
     * Message and position are also kept in the arguments bundle; the listener is kept only in a field.
     */
    public static LostTariffSelectedDialog newInstance(int pos, String message, onContinueSelection listener) {
        LostTariffSelectedDialog dialog = new LostTariffSelectedDialog();
        dialog.mListener = listener;
        dialog.message = message;
        dialog.position = pos;
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_lost_tariff, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.lab_ok)
    void onContinueSelected() {
        if (mListener != null) {
            mListener.onSelected(position);
        }
        dismiss();
    }

    @OnClick(R.id.lab_cancel)
    void onDismiss() {
        if (mListener != null) {
            mListener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.img_close)
    void onClose() {
        if (mListener != null) {
            mListener.onCancel();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Reading the arguments overwrites the fields set in newInstance, so a recreated dialog
        // still shows the same message and position.
        if (getArguments() != null) {
            message = getArguments().getString("message");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches no longer dismiss it; only the three buttons close the
        // dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Replaces the window's default background with a transparent color.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mLabMessage.setText(message);
    }

    /**
     * onSelected gets the position passed to newInstance; onCancel is called for both the cancel
     * button and the close icon.
     */
    public interface onContinueSelection {

        void onSelected(int position);

        void onCancel();
    }
}
