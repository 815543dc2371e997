/*
 * Shows details for one cinema format code passed as a string extra, together with lists of
 * theaters and films. onCreate binds the views, reads the extras, derives a display title and a
 * banner name from the code, then builds a two-tab pager. The first tab holds format information
 * and the second holds schedules built from the film and theater lists. Activity results are
 * passed on to the attached fragments, which is how the pager's pages receive them.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter;
import com.bellato.cinemarkapp.ui.fragments.FormatInformationFragment;
import com.bellato.cinemarkapp.ui.fragments.SchedulesFormatFragment;
import com.bellato.cinemarkapp.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FormatDetailActivity extends NewBaseActivity {


    /**
     * Intent extra keys; the caller must store its values under these exact strings.
     */
    public static final String PARAM_THEATER_LIST ="com.cmkpe.theater_list";
    public static final String PARAM_FILM_LIST ="com.cmkpe.film_list";
    public static final String PARAM_FORMAT_SELECTED ="com.cmkpe.film_selected";


    @BindView(R.id.tab_format)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.img_format)
    ImageView mImgFormat;

    ArrayList<FilmByCity> mFilms;
    ArrayList<Theater> mTheaters;

    private String mFormat;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_format_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mTheaters = getIntent().getExtras().getParcelableArrayList(PARAM_THEATER_LIST);
        mFilms = getIntent().getExtras().getParcelableArrayList(PARAM_FILM_LIST);
        // mFormat must not be null, because the string switches in formatTitle and loadPic throw
        // NullPointerException on a null value.
        mFormat = getIntent().getExtras().getString(PARAM_FORMAT_SELECTED);

        setToolbarTitle(formatTitle());

        loadPic();

        setupPager();
    }

    /**
     * Only two codes are expanded: BIS gives BISTRO and PRE gives PREMIER. Any other code, such as
     * XD, is returned unchanged as the title.
     */
    private String formatTitle() {
        String titleFormat = mFormat;

        switch (mFormat){
            case "BIS":
                titleFormat ="BISTRO";
                break;
            case "PRE":
                titleFormat ="PREMIER";
                break;
        }

        return titleFormat;
    }

    /**
     * Maps the code to a banner picture name that is turned into a URL for the image loader. Codes
     * with no case leave banner_name at its initial value.
     */
    private void loadPic(){
        String banner_name = "";

        switch (mFormat){
            case "XD":
                banner_name = "banner_xd";
                break;
            case "3D":
                banner_name = "banner_3d";
                break;
            case "PRE":
                banner_name = "banner_premier";
                break;
            case "BIS":
                banner_name = "banner_bistro";
                break;
            case "DBOX":
                banner_name = "banner_dbox";
                break;
        }

        imageLoader.load(mImgFormat, Util.getPictureUrlNottifica(banner_name));

    }

    private void setupPager() {

        // The tab titles are in the same order as the fragments added below. The second title
        // embeds the expanded name, so PRE yields a schedules title built with PREMIER.
        String[] title = {getString(R.string.lab_information), getString(R.string.lab_title_schedules, formatTitle())};

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), title);

        adapter.addFragment(FormatInformationFragment.Companion.newInstance(mFormat));
        adapter.addFragment(SchedulesFormatFragment.newInstance(mFilms, mTheaters));

        pager.setAdapter(adapter);

        // setupWithViewPager builds the tabs from the adapter's pages, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to every attached fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every fragment in the manager receives each result whatever its requestCode, so each
        // fragment has to ignore codes it did not start.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
