/*
 * Shows a URL in a WebView inside a dialog with no title bar. newInstance keeps the URL both in a
 * field and in the arguments, and onCreate reads it back from the arguments, so a dialog the
 * system recreates still has it. onViewCreated then configures the WebView and loads the URL.
 */
package com.bellato.cinemarkapp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.bellato.cinemarkapp.R;

public class WebViewDialogFragment extends DialogFragment {
    private WebView mWebWiew;
    public static final String TAG = "dialog_fragment_webview";
    private String url;

    public static WebViewDialogFragment newInstance(String url) {
        WebViewDialogFragment dialog = new WebViewDialogFragment();
        dialog.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        // Theme 0 keeps the default dialog theme; STYLE_NO_TITLE only drops the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebWiew = (WebView) view.findViewById(R.id.webView);
        mWebWiew.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms the page out to fit the dialog's
        // width.
        mWebWiew.getSettings().setLoadWithOverviewMode(true);
        mWebWiew.getSettings().setUseWideViewPort(true);

        mWebWiew.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebWiew.loadUrl(url);
    }
}
