/*
 * Lists ticket promotions and opens a promotion's detail with type 1 when one is tapped. Unlike
 * the food list, the adapter is created once in onCreate and attached to each new view. Items set
 * through updatePromotions therefore persist across view rebuilds. onDestroyView detaches the
 * adapter from the old recycler.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Promotion;
import com.bellato.cinemarkapp.ui.adapters.PromotionAdapter;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.util.IntentHelper;

import java.util.List;

public class PromotionsTicketFragment extends BaseFragment implements
        PromotionAdapter.OnItemClickListener {

    /**
     * Lives from onCreate until the fragment is destroyed, outliving each view.
     */
    PromotionAdapter mPromotionAdapter;
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    public static PromotionsTicketFragment newInstance() {
        Bundle args = new Bundle();
        PromotionsTicketFragment fragment = new PromotionsTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so updatePromotions can fill it even while no view exists.
        mPromotionAdapter = new PromotionAdapter(imageLoader);
        mPromotionAdapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions_ticket, container,
                false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mRecyclerItems.setAdapter(mPromotionAdapter);
    }

    @Override
    public void onDestroyView() {
        // Detaching the long-lived adapter lets the old RecyclerView be released along with its
        // view.
        mRecyclerItems.setAdapter(null);
        super.onDestroyView();
    }

    public void updatePromotions(List<Promotion> items) {
        // The null check covers calls made before onCreate has built the adapter.
        if (mPromotionAdapter != null) mPromotionAdapter.setItems(items);
    }

    @Override
    public void onPromotionClick(Promotion promotion) {
        showPromoDetail(promotion);
    }

    private void showPromoDetail(Promotion promotion) {
        if (promotion != null) {
            Bundle bundle = new Bundle();
            // Type 1 here versus 2 in PromotionsFoodFragment.
            bundle.putInt("bundle_promotion_type",
                    1);
            bundle.putParcelable("bundle_promotion", promotion);
            IntentHelper.goToPromotionDetailActivity(getActivity(), bundle);
        }
    }
}
