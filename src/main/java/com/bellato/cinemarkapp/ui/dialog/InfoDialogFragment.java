/*
 * Shows an information dialog from the dialog_infor layout that the user cannot close with back or
 * outside taps. It has a message, an optional default image and an optional close icon. Besides
 * the message, each newInstance overload sets a timer listener, a continue listener, or a hide
 * flag. The message and hide flags survive recreation through onSaveInstanceState and onCreate,
 * and onViewCreated applies them. Continue notifies the timer listener, then the continue
 * listener, then dismisses. The close icon dismisses first and then also notifies the continue
 * listener.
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
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

/**
 * Class that handle the info dialogs of the app.
 */
public class InfoDialogFragment extends DialogFragment {

    /**
     * Tag string for callers to pass when showing the fragment; this class never reads it.
     */
    public final static String TAG = "warning_fragment";
    String message ;

    /**
     * Both flags are false unless a factory sets them, so by default the close icon and the image
     * stay as the layout has them.
     */
    private boolean mHideClose, mHideImgDefault;
    onContinue mListener;
    /**
     * Typed by the nested interface of CloseTimerDialogFragment; only the continue label calls its
     * finishTimer.
     */
    CloseTimerDialogFragment.onFinishPresed listener;

    /**
     * Sets no listener and no flags, so both controls only dismiss.
     */
    public static InfoDialogFragment newInstance(String message) {

        InfoDialogFragment commonCommonDialogFragment = new InfoDialogFragment();

        commonCommonDialogFragment.message = message;
        return commonCommonDialogFragment;
    }

    public static InfoDialogFragment newInstance(String message,CloseTimerDialogFragment.onFinishPresed listener) {

        InfoDialogFragment commonCommonDialogFragment = new InfoDialogFragment();

        commonCommonDialogFragment.message = message;
        commonCommonDialogFragment.listener = listener;
        return commonCommonDialogFragment;
    }

    public static InfoDialogFragment newInstance(onContinue listener, String message) {

        InfoDialogFragment commonCommonDialogFragment = new InfoDialogFragment();

        commonCommonDialogFragment.message = message;
        commonCommonDialogFragment.mListener = listener;
        return commonCommonDialogFragment;
    }

    /**
     * With hideClose true the close icon is removed, leaving continue as the only way out, since
     * back and outside taps do nothing.
     */
    public static InfoDialogFragment newInstance(onContinue listener, String message, boolean hideClose) {

        InfoDialogFragment commonCommonDialogFragment = new InfoDialogFragment();

        commonCommonDialogFragment.message = message;
        commonCommonDialogFragment.mHideClose = hideClose;
        commonCommonDialogFragment.mListener = listener;
        return commonCommonDialogFragment;
    }

    /**
     * With hideImg true the default image is hidden. No listener is set, so both controls only
     * dismiss.
     */
    public static InfoDialogFragment newInstance(String message, boolean hideImg) {

        InfoDialogFragment commonCommonDialogFragment = new InfoDialogFragment();

        commonCommonDialogFragment.message = message;
        commonCommonDialogFragment.mHideImgDefault = hideImg;
        return commonCommonDialogFragment;
    }

    @BindView(R.id.lab_update_info)
    TextView mLabMessage;
    @BindView(R.id.img)
    ImageView mImgDefault;
    @BindView(R.id.img_close)
    ImageView mImgClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Restores the message and flags with the keys written in onSaveInstanceState. Neither
        // listener is saved, so after recreation the buttons only dismiss.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            mHideClose = savedInstanceState.getBoolean("hide_close");
            mHideImgDefault = savedInstanceState.getBoolean("hide_img");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putBoolean("hide_close", mHideClose);
        outState.putBoolean("hide_img", mHideImgDefault);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.dialog_infor, container, false);
        // Binding through InfoDialogFragment_ViewBinding fills mLabMessage, mImgDefault and
        // mImgClose before onViewCreated reads them.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(message);
        // Views are only ever hidden here; when a flag is false the layout's visibility stays.
        if(mHideClose)mImgClose.setVisibility(View.GONE);
        if(mHideImgDefault)mImgDefault.setVisibility(View.GONE);
        // Outside taps do not cancel, and together with the empty back handler the dialog closes
        // only through its controls.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        // Order: finishTimer first, then continuePressed, then dismiss. Both would run if both
        // were set, though no factory sets both.
        if(listener!=null){
            listener.finishTimer();
        }
        if (mListener != null) {
            mListener.continuePressed();
        }
        dismiss();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        // Unlike continue, this dismisses before calling continuePressed, and it never notifies
        // the timer listener.
        dismiss();
        if (mListener != null) {
            mListener.continuePressed();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed makes the back key do nothing while the dialog is shown.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    public interface onContinue{
        /**
         * Shared by the continue label and the close icon, so a listener cannot tell which one was
         * tapped.
         */
        void continuePressed();
    }
}
