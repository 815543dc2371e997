/*
 * Collects e-mail addresses for sharing a ticket in a panel of input fields that starts with two
 * and grows by one per tap on lab_add. Tapping lab_tickets gathers the non-blank entries that pass
 * Util.isValidEmail and shows a toast when none do. The bound ticket labels are not filled in this
 * class.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.views.TextView;
import com.bellato.cinemarkapp.ui.widget.CustomFontEditText;
import com.bellato.cinemarkapp.util.Util;

import java.util.ArrayList;

public class ShareTicketsActivity extends NewBaseActivity {

    @BindView(R.id.panel_mails)LinearLayout mPanelEmails;
    @BindView(R.id.panel_formats)LinearLayout mPanelFormats;

    @BindView(R.id.lab_film_title)TextView mLabTitleFilm;
    @BindView(R.id.lab_title_code)TextView mLabTitle;
    @BindView(R.id.lab_code)TextView mLabCode;
    @BindView(R.id.lab_date)TextView mLabDate;
    @BindView(R.id.lab_theater)TextView mLabTheater;
    @BindView(R.id.lab_tickets)TextView mLabTickets;
    @BindView(R.id.lab_total)TextView mLabTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_share_ticket));
        // Binds the annotated fields and click handlers, so initViews after it can use
        // mPanelEmails.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_share_ticket;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @OnClick(R.id.lab_add)void addMoreEmail(){
        addNewEmail();
    }

    private void initViews(){
        // Starts the panel with two blank e-mail fields.
        for ( int i = 0; i < 2; ++i) {
            addNewEmail();
        }
    }

    private ArrayList<String> hasMails(){
        ArrayList<String> mEmails = new ArrayList<>();
        for (int i = 0; i < mPanelEmails.getChildCount(); i++) {
            View view = mPanelEmails.getChildAt(i);
            CustomFontEditText editText = (CustomFontEditText) view;
            if (!editText.getText().toString().equals("")){
                if (Util.isValidEmail(editText.getText().toString())){
                    mEmails.add(editText.getText().toString());
                }
            }
        }
        return mEmails;
    }

    @OnClick(R.id.lab_tickets)void onShareClick(){
        // An empty list, whether every field is blank or fails validation, shows the invalid-email
        // toast.
        if (hasMails().size() <= 0){
            Toast.makeText(this,getString(R.string.msg_valid_email),Toast.LENGTH_SHORT).show();
        }
    }

    private void addNewEmail(){
        // Each new field gets white text, a gray hint and size 15 in code, then is appended at the
        // end of the panel.
        CustomFontEditText editText = new CustomFontEditText(this);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(getResources().getColor(R.color.gray_login));
        editText.setHint(getString(R.string.lab_email));
        editText.setTextSize(15);
        mPanelEmails.addView(editText);
    }
}
