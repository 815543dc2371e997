/*
 * Loads a theater's tariff from the API and shows its HTML in a WebView. The string passed to
 * newInstance is kept in the arguments and turned by Util.getTariffByTheater into the request
 * parameter. The request is sent each time the view is created, with the fragment as callback. On
 * success the first post's description is wrapped in a page whose script switches the visible day
 * block. The page is loaded with the app assets as base, so its relative stylesheet resolves.
 */
package com.bellato.cinemarkapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.TheaterTariff;
import com.bellato.cinemarkapp.net.responses.GetTariffResponse;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;
import com.bellato.cinemarkapp.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricesTheaterFragment extends BaseFragment implements Callback<GetTariffResponse> {

    @BindView(R.id.webview_prices)
    WebView mWebviewPrices;

    /**
     * Arguments survive fragment recreation, so getTariff can read the value again later.
     */
    public static PricesTheaterFragment newInstance(String prices) {
        PricesTheaterFragment fragment = new PricesTheaterFragment();
     Bundle bundle = new Bundle();
        bundle.putString("com.android.cmkpe.PARAM_HTML",prices);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void getTariff(){
        // getArguments is non-null only for fragments built through newInstance.
        mCinemarkApi.getTariffTheater(Util.getTariffByTheater(getArguments().getString("com.android.cmkpe.PARAM_HTML"))).enqueue(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_prices_theater,container,false);
        ButterKnife.bind(this,view);
        getTariff();
        return  view;
    }
    @Override
    public void onResponse(Call<GetTariffResponse> call, Response<GetTariffResponse> response) {
        if(response.body() !=null){
            // A null body or an empty post list is dropped without another request.
            if(!response.body().getPosts().isEmpty()){

            final WebSettings webSettings = mWebviewPrices.getSettings();
            // JavaScript must be on for the page's jQuery day switch to run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // The script hides every .days block and shows the one whose id equals the selected
            // value of #dayselector; choosing "mon" shows #mon. The first post is cast to
            // TheaterTariff and its description is inserted as is into the body.
            String html = "<Html><head><!DOCTYPE html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.3.1/jquery.min.js\"></script>" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /></head><body><script>$( document ).ready(function() {" +
                    "$('#dayselector').change(function(){" +
                    "                    $('.days').hide();" +
                    "                    $('#' + $(this).val()).show();" +
                    "                    console.log(\"test\");" +
                    "               });" +
                    "});" +
                    "</script>"+((TheaterTariff) response.body().getPosts().get(0)).getDescription()+"</body>";
            mWebviewPrices.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
                    "utf-8", null);

            }
        }
    }

    @Override
    public void onFailure(Call<GetTariffResponse> call, Throwable t) {
        // The request is sent again when the view is next created.
    }
}
