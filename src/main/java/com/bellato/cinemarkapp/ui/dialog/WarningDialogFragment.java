/*
 * Shows a message and an optional image in the dialog_warning layout, inside a plain Dialog themed
 * by R.style.Dialog without a title. newInstance puts the message and image into the arguments and
 * onCreate reads them back. onCreateView inflates the layout and binds the views with ButterKnife,
 * and onViewCreated then fills them, so the views exist before they are used.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

/**
 * Shows a warning message. The continue button and the close icon both only close it.
 */
public class WarningDialogFragment extends DialogFragment {

    private String message;
    /**
     * A drawable for the image: 0 keeps the layout's warning image, a negative value hides it.
     */
    private int image;

    /**
     * Both views stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.lab_update_info)
    TextView mLabMessage;

    public static WarningDialogFragment newInstance(String message, int image) {
        WarningDialogFragment fragment = new WarningDialogFragment();
        fragment.message = message;
        fragment.image = image;
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        if (getArguments() != null) {
            message = getArguments().getString("message");
            image = getArguments().getInt("image");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_warning, container, false);
        // Binding here lets onViewCreated use mImg and mLabMessage.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(message);
        if (image > 0) mImg.setImageResource(image);
        else if (image < 0) mImg.setVisibility(View.GONE);
        // Touches outside do not close it; the back key still can, since cancelable is left as it
        // is.
        getDialog().setCanceledOnTouchOutside(false);
    }

    void onContinueClick() {
        dismiss();
    }

    void onCloseClick() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the theme set in onCreate; its content is the view returned by
        // onCreateView.
        return new Dialog(requireActivity(), getTheme());
    }
}
