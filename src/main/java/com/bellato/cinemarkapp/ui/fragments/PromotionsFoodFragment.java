/*
 * Lists food promotions in a RecyclerView and opens a promotion's detail when one is tapped. The
 * adapter is created along with each view in initViews. Items are pushed in from outside through
 * updatePromotions. The detail screen is sent the promotion together with type 2.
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

public class PromotionsFoodFragment extends BaseFragment implements
        PromotionAdapter.OnItemClickListener {

    /**
     * Recreated with each view, so items set earlier are not kept when the view is rebuilt.
     */
    PromotionAdapter mPromotionAdapter;
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;

    public static PromotionsFoodFragment newInstance() {
        Bundle args = new Bundle();
        PromotionsFoodFragment fragment = new PromotionsFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as PromotionsTicketFragment.
        View view = inflater.inflate(R.layout.fragment_promotions_ticket, container,
                false);
        ButterKnife.bind(this, view);
        // Runs after binding, since it uses mRecyclerItems.
        initViews();
        return view;
    }

    private void initViews() {
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mPromotionAdapter = new PromotionAdapter(imageLoader);
        mPromotionAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mPromotionAdapter);
    }

    /**
     * Needs onCreateView to have run, since the adapter is created there.
     */
    public void updatePromotions(List<Promotion> items) {
        mPromotionAdapter.setItems(items);
    }

    @Override
    public void onPromotionClick(Promotion promotion) {
        showPromoDetail(promotion);
    }

    private void showPromoDetail(Promotion promotion) {
        // A null promotion opens nothing.
        if (promotion != null) {
            Bundle bundle = new Bundle();
            // Type 2 here and 1 in PromotionsTicketFragment tell the two lists apart in the bundle
            // sent to the detail screen.
            bundle.putInt("bundle_promotion_type",
                    2);
            bundle.putParcelable("bundle_promotion", promotion);
            IntentHelper.goToPromotionDetailActivity(getActivity(), bundle);
        }
    }
}
