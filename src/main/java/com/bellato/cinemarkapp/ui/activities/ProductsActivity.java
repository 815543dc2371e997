/*
 * Lists product pictures read from the local database and opens a detail screen for the one
 * tapped. initViews finds the Configuration named by the language-specific key for "Products" and
 * loads the pictures linked to its id. It then hands them to the adapter, which reports taps back
 * through onPromotionClick. That method forwards the tapped Picture to DetailProductActivity.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Configuration;
import com.bellato.cinemarkapp.domain.ConfigurationDao;
import com.bellato.cinemarkapp.domain.Picture;
import com.bellato.cinemarkapp.domain.PictureDao;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;
import com.bellato.cinemarkapp.ui.adapters.NewProductAdapter;
import com.bellato.cinemarkapp.util.Util;

import java.util.List;

public class ProductsActivity extends NewBaseActivity implements NewProductAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_promotions) RecyclerView mRecyclerItems;

    private NewProductAdapter mAdapter;
    private List<Picture> mPictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setToolbarTitle(getString(R.string.lab_products));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_products;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    private void initViews() {
        String keyName = Util.convertKeyByLanguage("Products");
        // unique() returns null when no row matches, and greenDAO throws if more than one does.
        Configuration configuration = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().queryBuilder().where(ConfigurationDao.Properties.Name.eq(keyName)).unique();
        if (configuration != null) {
            mPictures = CinemarkApplication.getInstance().getDaoSession().getPictureDao().queryBuilder().where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
        }
        // When no configuration matched, mPictures is still null here and the adapter is built
        // with null.
        mAdapter = new NewProductAdapter(mPictures, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mRecyclerItems.setAdapter(mAdapter);
    }

    @Override
    public void onPromotionClick(Picture picture) {
        Bundle args = new Bundle();
        // The picture travels as a Parcelable under the key "bundle_product".
        args.putParcelable("bundle_product",picture);
        Intent intent =  new Intent(this, DetailProductActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

}
