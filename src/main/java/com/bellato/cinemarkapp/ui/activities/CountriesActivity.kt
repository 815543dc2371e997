/*
 * Lets the user pick a country from a list fetched with mCinemarkApi.getCountries, showing a
 * loading indicator until the request succeeds or fails. The request runs on the io scheduler and
 * delivers its result on the main thread, where setupAdapter binds the list and sends each tap to
 * checkResult. checkResult acts as a picker returning a result when the intent carries
 * PARAM_COUNTRY_CHANGE. Otherwise it saves the country and opens the favourite-theaters choice.
 * The subscription is held in compositeDisposable and disposed in onDestroy.
 */
package com.bellato.cinemarkapp.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.application.CinemarkApplication
import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.events.Event
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity
import com.bellato.cinemarkapp.ui.adapters.CountriesAdapter
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_country.*

class CountriesActivity : NewBaseActivity() {

    lateinit var adapter: CountriesAdapter
    // Once disposed, a CompositeDisposable disposes any disposable added to it afterwards.
    var compositeDisposable = CompositeDisposable()

    companion object {
        // Used as the extra key in the returned result and as the bundle key passed on to the
        // theaters screen.
        val PARAM_COUNTRY_NAME = "COUNTRY_NAME"
        val PARAM_COUNTRY_CHANGE = "Change_app_country"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showLoading(getString(R.string.country_label_loading_countries))

        executeListCountries()
    }

    @SuppressLint("CheckResult")
    private fun executeListCountries() {
        mCinemarkApi.getCountries(Util.getCinemasCountries())
        compositeDisposable.add(mCinemarkApi.getCountries(Util.getCinemasCountries())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            dismissLoading()
                            // A null value makes this !! throw after the loader is already
                            // dismissed.
                            setupAdapter(t.value!!) },
                        {
                            // On error only the loader is dismissed; no list is shown.
                            dismissLoading() }
                ))
    }

    private fun checkResult(countryName: String) {
        if (intent.extras != null && intent.extras!!.containsKey(PARAM_COUNTRY_CHANGE)) {
            // Saves and posts the change event only when the picked name differs from the passed
            // value. If "Chile" was passed and "Chile" is picked, nothing is saved but the result
            // is still returned. If the key is present with a null value, any pick counts as a
            // change.
            if (intent.extras!!.getString(PARAM_COUNTRY_CHANGE) != countryName) {
                SharedPreferencesHelperAppSettings.saveString("com.android.current_country", countryName)
                CinemarkApplication.getEventBus().post(Event.onCityChanged(countryName))
            }

            val returnIntent = Intent()
            returnIntent.putExtra(PARAM_COUNTRY_NAME, countryName)
            // RESULT_OK and the picked name are returned whether or not the country changed.
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else {
            // On this path the country is saved unconditionally and this activity is not finished.
            SharedPreferencesHelperAppSettings.saveString("com.android.current_country", countryName)
            val bundle = Bundle()
            bundle.putString(PARAM_COUNTRY_NAME, countryName)

            IntentHelper.goToChooseFavTheaters(this, bundle)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_country

    override fun displayHomeAsUp(): Boolean = false

    private fun setupAdapter(countries: List<Country>) {
        adapter = CountriesAdapter(countries, baseContext)

        // A tapped country whose name is null makes this !! throw.
        adapter.setCallBackCountry { country -> checkResult(country.name!!) }
        listViewCountry.layoutManager = LinearLayoutManager(baseContext)
        listViewCountry.setHasFixedSize(true)
        listViewCountry.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a pending request, so its callbacks do not run against destroyed
        // views.
        compositeDisposable.dispose()
    }
}
