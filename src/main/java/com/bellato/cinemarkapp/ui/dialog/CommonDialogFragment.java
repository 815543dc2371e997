/*
 * Shows a centered message dialog from the dialog_update_app layout that the user cannot close
 * with back or outside taps. Which parts it shows depends on the factory that built it. Each
 * newInstance overload fills a different subset of plain fields: message, title, icon flag,
 * cancel-button flag, drawable, cancel label and continue listener. onCreate restores all of these
 * except the listener from the bundle that onSaveInstanceState writes, and onViewCreated turns
 * them into view text and visibility. onResume sizes the window to 80% of the display width. The
 * continue label dismisses and then calls the optional listener, while both close controls only
 * dismiss.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.views.TextView;

/**
 * Class that handle the common dialogs of the app.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Tag string for callers to pass when showing the fragment; nothing in this class reads it.
     */
    public final static String TAG = "dialog_fragment";
    boolean hideIcon;
    boolean mHideCancelButton;
    onContinuePressed onContinueListener;
    String mTitle;
    String message,mTextLabCancel;

    /**
     * Zero means no custom image. Any other value is used as a drawable resource id for the image
     * view, and it also hides the close label.
     */
    int drawable = 0;

    /**
     * The title stays null when none is passed, so onViewCreated leaves the title label as the
     * layout defines it. The icon and the close label stay visible.
     */
    public static CommonDialogFragment newInstance(String message, onContinuePressed onContinueListener,@Nullable String title) {

        CommonDialogFragment commonCommonDialogFragment = new CommonDialogFragment();
        commonCommonDialogFragment.onContinueListener = onContinueListener;
        if(title!=null){
            commonCommonDialogFragment.mTitle = title;
        }
        commonCommonDialogFragment.message = message;
        return commonCommonDialogFragment;
    }

    /**
     * Sets no listener, so continue only dismisses. With hideCancelButton true, onViewCreated
     * hides both the image and the close label, leaving continue as the only button.
     */
    public static CommonDialogFragment newInstance (String title, String message, boolean hideCancelButton){
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.mTitle=title;
        commonDialogFragment.mHideCancelButton=hideCancelButton;
        commonDialogFragment.message = message;
        return commonDialogFragment;
    }

    /**
     * With hideIcon true only the image is hidden; the close label stays.
     */
    public static CommonDialogFragment newInstance(String message, onContinuePressed onContinueListener, boolean hideIcon) {

        CommonDialogFragment commonCommonDialogFragment = new CommonDialogFragment();
        commonCommonDialogFragment.onContinueListener = onContinueListener;
        commonCommonDialogFragment.hideIcon = hideIcon;
        commonCommonDialogFragment.message = message;
        return commonCommonDialogFragment;
    }

    /**
     * Shows the given drawable in the image view and hides the close label. Passing 0 behaves as
     * if no image were set.
     */
    public static CommonDialogFragment newInstance(String message, int drawable){

        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.message = message;
        commonDialogFragment.drawable = drawable;
        return commonDialogFragment;
    }

    /**
     * In onViewCreated, cancelLabel becomes the text of the continue label, and the close label
     * text is replaced with the btn_close string.
     */
    public static CommonDialogFragment newInstance(String message,String cancelLabel ,onContinuePressed onContinueListener) {

        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.onContinueListener = onContinueListener;
        commonDialogFragment.message = message;
        commonDialogFragment.mTextLabCancel = cancelLabel;
        return commonDialogFragment;
    }


    @BindView(R.id.img_dialog)
    ImageView mImgDialog;
    @BindView(R.id.lab_close)
    TextView mLabClose;
    @BindView(R.id.lab_continue)
    TextView mLabContinue;
    @BindView(R.id.lab_title)
    TextView mLabTitle;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's own title bar; the lab_title view serves as the title
        // instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // On recreation the fields are read back with the same keys written in
        // onSaveInstanceState. The listener is not in the bundle, so afterwards it is null and
        // continue only dismisses.
        if (savedInstanceState != null) {
            hideIcon = savedInstanceState.getBoolean("hide_icon");
            mHideCancelButton = savedInstanceState.getBoolean("hide_cancel");
            mTitle = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            mTextLabCancel = savedInstanceState.getString("cancel_label");
            drawable = savedInstanceState.getInt("drawable");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate. A missing key reads back as false, 0 or
        // null.
        outState.putBoolean("hide_icon", hideIcon);
        outState.putBoolean("hide_cancel", mHideCancelButton);
        outState.putString("title", mTitle);
        outState.putString("message", message);
        outState.putString("cancel_label", mTextLabCancel);
        outState.putInt("drawable", drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.dialog_update_app, container, false);
        // Binding fills the @BindView fields and the click handlers through
        // CommonDialogFragment_ViewBinding; onViewCreated relies on them being set here.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set the params for the dialog size.
     */
    @Override
    public void onResume() {
        super.onResume();

        final Window window = getDialog().getWindow();
        final Point size = new Point();

        final Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Example: a display 1080 pixels wide gives (int)(1080 * 0.8) = 864. The cast drops any
        // fraction, so 1079 gives 863. Height follows the content.
        final int width = (int) (size.x * 0.8);
        final int height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message label is looked up by id here instead of through a bound field.
        android.widget.TextView labInfo = view.findViewById(R.id.lab_update_info);
        labInfo.setText(message);

        // Order matters: the later mHideCancelButton check hides the image even when a drawable
        // was set, and nothing here makes a hidden view visible again.
        if (hideIcon) mImgDialog.setVisibility(View.GONE);
        if (drawable != 0) {
            mLabClose.setVisibility(View.GONE);


            mImgDialog.setImageResource(drawable);
        }
        if(mHideCancelButton){
            mImgDialog.setVisibility(View.GONE);
            mLabClose.setVisibility(View.GONE);
        }

        // The given label replaces the continue text, and the close label gets the btn_close
        // string.
        if(mTextLabCancel!=null){
            mLabContinue.setText(mTextLabCancel);
            mLabClose.setText(getString(R.string.btn_close));

        }

        // The title label is made visible only when a title exists; otherwise its visibility comes
        // from the layout.
        if(mTitle!=null){
            mLabTitle.setText(mTitle);
            mLabTitle.setVisibility(View.VISIBLE);
        }

        // Outside taps do not cancel, and together with the empty back handler in onCreateDialog,
        // the user can close the dialog only through its bound click handlers.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background means only what the layout draws is visible, not the
        // theme's window background.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {

        // Dismisses before notifying, so the listener runs after the dismiss has been requested.
        // The listener is optional.
        dismiss();
            if (onContinueListener != null) {
                onContinueListener.onContinueClickPressed();
        }

    }

    @OnClick(R.id.lab_close)
    void onCloseClick() {
        // Like onCloseClicked, this only dismisses and never calls the listener.
        dismiss();
    }

    @OnClick(R.id.img_close)
    void onCloseClicked() {
        dismiss();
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

    public interface onContinuePressed {
        /**
         * Called after dismiss when the continue label is tapped.
         */
        void onContinueClickPressed();
    }
}
