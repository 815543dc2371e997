/*
 * Shows the concessions menu for one theater chosen from a theater list and hands the selected
 * items to login and then payment. The theater list comes from the fragment arguments, saved state
 * or an event-bus event; loadConcessionsTheater picks the theater id (theaterFavId), and
 * getConcessions fetches its tabs, which ConcessionFilter turns into the list the adapter shows.
 * The adapter reports quantity changes back through onQuantityChanged, which keeps mTotal, the
 * kart badge and the total label in step. setupList must run before any load, because later steps
 * call into mConcessionsAdapter. Results from the login screen (request 100) and the theater
 * picker (request 300) return through onActivityResult.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.application.CinemarkApplication
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.domain.ConcessionPurchase
import com.bellato.cinemarkapp.domain.Product
import com.bellato.cinemarkapp.domain.Theater
import com.bellato.cinemarkapp.events.Event
import com.bellato.cinemarkapp.module.LoginHelper
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.net.responses.ConcessionTab
import com.bellato.cinemarkapp.net.responses.ConcessionTabsResponse
import com.bellato.cinemarkapp.ui.adapters.ConcessionsAdapter
import com.bellato.cinemarkapp.ui.dialog.KartConcessionsFragment
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment
import com.bellato.cinemarkapp.util.ConcessionFilter
import com.bellato.cinemarkapp.util.CurrencyFormat
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util
import com.squareup.otto.Subscribe

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_concessions_home.*

class ConcessionsInHomeFragment : BaseFragment(),
    KartConcessionsFragment.ConcessionsListKartListener, LoginHelper.DoLoginListener,
    ConcessionsAdapter.OnQuantityConcessionsChangeListener {

    lateinit var mConcessionsAdapter: ConcessionsAdapter

    // Sum of price times quantity over the selected items, in currency units rather than cents;
    // the continue button does nothing while it is 0.
    var mTotal = 0.0

    // Holds the concessions request started in getConcessions so onDestroy can drop it.
    var mCompositeDisposable = CompositeDisposable()
    var mTheatersList = ArrayList<Theater>()

    // The list the adapter currently shows; setConcessionsList clears quantities on these same
    // objects.
    var mConcessionList: ArrayList<Concession> = ArrayList()
    var mConcessionTabs = mutableListOf<ConcessionTab>()
    lateinit var mConcessionToPurchase: ConcessionPurchase
    private var mProductList = ArrayList<Product>()
    // Id of the theater whose concessions are shown; it picks the endpoint and the theater
    // attached to the purchase.
    private var theaterFavId: String = ""

    // Kart dialog callback. Items the kart removed are no longer selected; it rebinds the adapter
    // to mConcessionList, then recomputes the badge and total from the adapter's quantities.
    override fun setConcessionsList(list: ArrayList<Concession>) {
        mConcessionList.forEach { if (!list.contains(it)) it.qtySelected = 0 }
        mConcessionsAdapter.setItems(mConcessionList)
        onQuantityChanged()
    }

    override fun onLoginSuccess() {
        dismissLoading()
        goToPayConcessions(false)
    }

    override fun onLoginFailure(code: Int) {
        dismissLoading()
    }

    override fun onQuantityChanged() {
        var newTotal = 0.0
        val list = ArrayList<Concession>()
        // Only rows with a positive quantity count. For example, priceInCents 350 with qtySelected
        // 2 adds 3.5 × 2 = 7.0.
        mConcessionsAdapter.mConcessionList.forEach {
            if (it.qtySelected > 0) {
                list.add(it)
                newTotal += it.priceInCents / 100.0 * it.qtySelected
            }
        }
        mTotal = newTotal
        val qty = mConcessionsAdapter.countItemSelected().toInt()
        lab_qty_kart.setBadgeCount(qty, true)
        // The raw Double text, e.g. "7.0", is shown formatted as currency by the label.
        lab_total_kart_concessions.text = "$newTotal"
        // Redraws every row so that each shows its updated quantity.
        mConcessionsAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_concessions_home, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CinemarkApplication.getEventBus().register(this)
        if (arguments != null)
            // Theater list passed by newInstance; the !! fails if that key is missing.
            mTheatersList = arguments!!.getParcelableArrayList(THEATERS_LIST)!!
        // Saved state is read after the arguments, so after recreation the saved list wins.
        if (savedInstanceState != null)
            mTheatersList =
                savedInstanceState.getParcelableArrayList(THEATERS_LIST)!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(THEATERS_LIST, mTheatersList)
        super.onSaveInstanceState(outState)
    }

    // Otto delivers this only while the fragment is registered, which lasts from onCreate to
    // onDestroy.
    @Subscribe
    fun onFilmsResponse(event: Event.onTheatersResponse) {
        mTheatersList = event.mlist
        initLoadTheaterDefault()
    }

    fun initLoadTheaterDefault() {
        // Sorting by name also fixes the order of the names sent to the theater picker by
        // getTheaters.
        mTheatersList = ArrayList(mTheatersList.sortedWith(compareBy { it.name }))
        loadConcessionsTheater()
        getProductsConcessions()
    }

    fun loadConcessionsTheater() {
        var theaterDefault = ""
        // The stored favorites are a comma-separated id string; only the first id is used.
        val theaterFavs =
            SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
        if (theaterFavs != null) {
            // dropLastWhile removes empty pieces left by a trailing comma, so "12,7," gives ["12",
            // "7"] and "12" is tried first.
            val arrayIdTheater = theaterFavs.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            if (isTheaterInCitySelected(arrayIdTheater[0])) {
                theaterDefault = arrayIdTheater[0]
            } else {
                // When the first favorite is not in the current list, the nearest theater is used
                // if the user location is known; otherwise the name-sorted first theater is used.
                if (CinemarkApplication.getInstance().getmUserLocation() != null) {
                    mTheatersList.forEach {
                        it.kms = Util.distanceinKms(
                            CinemarkApplication.getInstance().getmUserLocation()!!.latitude,
                            CinemarkApplication.getInstance().getmUserLocation()!!.longitude,
                            it.latitude.toDouble(),
                            it.longitude.toDouble()
                        )
                    }
                    // Ascending distance, so first() below is the closest theater.
                    mTheatersList = ArrayList(mTheatersList.sortedWith(compareBy { it.kms }))
                }
                if (!mTheatersList.isEmpty()) {
                    theaterDefault = mTheatersList.first().id
                } else {
                    // With no theaters loaded, the stored id is kept so that a request can still
                    // be made for it.
                    theaterDefault = arrayIdTheater[0]
                }
            }
        } else {
            // With no stored favorites, the first theater by name is used.
            theaterDefault = mTheatersList.first().id
        }
        theaterFavId = theaterDefault
        val cityTheatersOnly = getTheaterAndCityById(theaterDefault)
        lab_theater_to_buy.text = Util.separatByLine(cityTheatersOnly)
    }

    // Linear search by id over the current list.
    fun isTheaterInCitySelected(id: String): Boolean {
        mTheatersList.forEach {
            if (it.id == id)
                return true
        }
        return false
    }

    // Besides building "name - city" (the form Util.separatByLine splits), this switches the shared currency format to the matched
    // theater's code. When no theater matches, it returns "" and leaves the currency unchanged.
    fun getTheaterAndCityById(id: String): String {
        mTheatersList.forEach {
            if (it.id == id) {
                CurrencyFormat.getInstance().changeCurrency(it.currentcyCode)
                return "${it.name} - ${it.cityname}"
            }
        }
        return ""
    }

    fun getTheaterById(id: String): Theater {
        mTheatersList.forEach {
            if (it.id == id) {
                return it
            }
        }
        // With no match, a default-constructed Theater is returned instead of null, so the
        // purchase always gets an object.
        return Theater()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        initLoadTheaterDefault()
        // Opens the theater picker; its answer comes back under request code 300.
        panel_choose_theater.setOnClickListener { changeTheater() }
        panel_kart.setOnClickListener {
            val list = getConcessionToBuy()
            // The kart dialog opens only when at least one item has a positive quantity; it
            // reports removals through setConcessionsList.
            if (!list.isEmpty()) {
                val enterDetailsFragment = KartConcessionsFragment.newInstance(list, this)
                showDialogOnTop(enterDetailsFragment, "KartConcessionsFragment")
            }
        }
        lab_qty_kart.setTextColor(Color.WHITE)
        lab_qty_kart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.toFloat())
        lab_qty_kart.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        lab_continue.setOnClickListener {
            if (mTotal > 0) {
                // A saved login flag leads to a silent login with a loading dialog; otherwise the
                // login screen opens for a result under request code 100.
                if (SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")) {
                    processInvisibleLogin()
                } else {
                    startLoginActivity()
                }
            }
        }
    }


    private fun setupList() {
        // The fragment is the adapter's quantity listener, so every change in a row calls
        // onQuantityChanged.
        mConcessionsAdapter = ConcessionsAdapter(this, this.imageLoader)
        mConcessionsAdapter.setItems(mConcessionList)
        with(recycler_concessions_home) {
            adapter = mConcessionsAdapter
            layoutManager = LinearLayoutManager(this@ConcessionsInHomeFragment.context)
        }
    }

    private fun processInvisibleLogin() {
        showLoading(getString(R.string.updating_user_loading_message))
        // The outcome arrives in onLoginSuccess or onLoginFailure, and both of them dismiss the
        // loading dialog.
        mLoginHelper.doLogin(this, null)
    }


    private fun startLoginActivity() {
        val options = Bundle()
        // Tells the login screen that it was opened from a purchase, and 100 is the request code
        // that onActivityResult checks.
        options.putString("com.cmkpe.signup.method", getString(R.string.purchase_flow))
        options.putBoolean("signup_from_purchase_flow", true)
        IntentHelper.goToNewLogin(activity as Activity, options, 100)
    }


    // Builds a new list each call but holds the adapter's own Concession objects, so the
    // quantities are shared.
    private fun getConcessionToBuy(): ArrayList<Concession> {
        val list = ArrayList<Concession>()
        mConcessionsAdapter.mConcessionList.forEach {
            if (it.qtySelected > 0) {
                list.add(it)
            }
        }
        return list
    }


    @SuppressLint("CheckResult")
    private fun processConcessions() {
        // Combines the fetched tabs with mProductList into the displayed concessions. Success and
        // error both close the loading dialog opened in getProductsConcessions.
        ConcessionFilter
            .observableFilter(mConcessionTabs, mProductList)
            .subscribe({ list ->
                mConcessionList = list as ArrayList<Concession>
                mConcessionsAdapter.setItems(mConcessionList)
                mConcessionsAdapter.notifyDataSetChanged()
                dismissLoading()
            }, {
                dismissLoading()
            })
    }


    // Names only, in the current sort order of mTheatersList; the picker returns a chosen name,
    // which getIdTheater maps back to an id.
    private fun getTheaters(): ArrayList<String> {
        val list = ArrayList<String>()
        mTheatersList.forEach {
            list.add(it.name)
        }
        return list
    }

    private fun changeTheater() {
        val optionsChangeTheater = Bundle()
        optionsChangeTheater.putStringArrayList("ChooseCityActivity_CitiesList", getTheaters())
        IntentHelper.gotoChangeTheater(activity as Activity, optionsChangeTheater, 300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A guest checkout gets a fresh session code: a GUID with every "-"
                        // removed, saved before moving on to payment.
                        if (data.extras!!.getBoolean("com.cmkpe.signup.as_guest")) {
                            val guestUserCode = Util.GUID()
                            SharedPreferencesHelper.saveString(
                                "com.android.android.guest_user_session",
                                guestUserCode.replace("-", "")
                            )
                        }
                        goToPayConcessions(data.extras!!.getBoolean("com.cmkpe.signup.as_guest"))
                    }
                }
            }
            300 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The picker returns the chosen theater name under this key. If no theater
                        // has that name, the id becomes "" and the label becomes empty.
                        theaterFavId =
                            getIdTheater(data.extras!!["IS_FROM_LOGIN"] as String)
                        val cityTheatersOnly =
                            getTheaterAndCityById(theaterFavId)
                        lab_theater_to_buy.text = Util.separatByLine(cityTheatersOnly)
                        // Reloads concessions for the new theater, replacing the current list and
                        // quantities.
                        getProductsConcessions()
                    }
                }
            }
        }
    }

    // Returns the id of the first theater whose name matches exactly, or "" if none matches.
    private fun getIdTheater(theaterName: String): String {
        var result: String = ""
        mTheatersList.forEach {
            if (it.name == theaterName) {
                result = it.id
                return result
            }
        }
        return result
    }


    // The payment screen gets the purchase, with guest flag, theater and selected items, plus a
    // second list of the same selected items under its own key.
    private fun goToPayConcessions(guest: Boolean) {
        mConcessionToPurchase = ConcessionPurchase()
        mConcessionToPurchase.isGuestUser = guest
        mConcessionToPurchase.mTheaterSelected = getTheaterById(theaterFavId)
        mConcessionToPurchase.concessionsToPay = getConcessionToBuy()
        val optionsPayment = Bundle()
        optionsPayment.putParcelable("concession.to.pay", (mConcessionToPurchase))
        optionsPayment.putParcelableArrayList("concession.list", getConcessionToBuy())
        IntentHelper.goToPayConcessions(activity as Activity, optionsPayment)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the pending concessions request before the fragment is unregistered from the event
        // bus.
        mCompositeDisposable.clear()
        CinemarkApplication.getEventBus().unregister(this)
    }


    // The loading dialog opened here is closed by processConcessions or by the error branch of
    // getConcessions.
    private fun getProductsConcessions() {
        showLoading(getString(R.string.getting_concessions_loading))
        getConcessions()
    }

    private fun getConcessions() {
        val concessionsEndPoint = Endpoints.getUrlVistaConcessions(theaterFavId)
        val obsAnswer: Observable<ConcessionTabsResponse> =
            mCinemarkApi.getConcessions(concessionsEndPoint)
        // The network call runs on the IO scheduler and the result is handled on the main thread,
        // where the views are updated.
        mCompositeDisposable.add(
            obsAnswer
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mConcessionTabs.clear()
                    // The old tabs are replaced rather than merged, so a theater change does not
                    // keep the previous menu.
                    mConcessionTabs.addAll(result.concessionTabs)
                    processConcessions()
                    onQuantityChanged()
                }, { error ->
                    Log.v(TAG_WS, error.localizedMessage ?: "")
                    // On failure, the previous concessions stay on screen and only the loading
                    // dialog is closed.
                    dismissLoading()
                }, {
                    Log.v(TAG_WS, "Chains Completed")
                })
        )
    }

    companion object {
        const val SCREEN_NAME = "ConcessionsInPurchaseFragment"
        const val TAG_WS = "GetConcessions"
        const val THEATERS_LIST = "theaters_list"


        /**
         * Puts the theater list in the arguments under THEATERS_LIST, where onCreate reads it.
         */
        fun newInstance(theaters: ArrayList<Theater>): ConcessionsInHomeFragment {
            val fragment = ConcessionsInHomeFragment()
            val options = Bundle()
            options.putParcelableArrayList(THEATERS_LIST, theaters)
            fragment.arguments = options
            return fragment
        }
    }
}
