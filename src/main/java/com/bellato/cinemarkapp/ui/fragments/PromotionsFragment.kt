/*
 * Shows cinema promotions in two tabs, ticket office and concessions, for one chosen theater. A
 * Retrofit callback loads the first promotion list; a success then starts an RxJava request for
 * the current theater, and the two results are merged into mGlobalPromotions. handlePromotions
 * filters that merged list by tag into the two child fragments. The theater id comes from stored
 * preferences through checkFavTheater, from event-bus theater lists, or from the theater picker's
 * activity result. onCreate must run before any RxJava request, because it creates the disposable
 * container that onDestroy clears.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.application.CinemarkApplication
import com.bellato.cinemarkapp.domain.Promotion
import com.bellato.cinemarkapp.domain.Theater
import com.bellato.cinemarkapp.events.Event
import com.bellato.cinemarkapp.net.responses.PromotionsResponse
import com.bellato.cinemarkapp.ui.adapters.PagerAdapter
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.IntentHelper
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.bellato.cinemarkapp.util.Util
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionsFragment : BaseFragment(),
    Callback<PromotionsResponse> {

    /**
     * Merged list of the first response plus the theater response; written only by handleResponse
     * and read by handlePromotions.
     */
    private val mGlobalPromotions: MutableList<Promotion>
    /**
     * Current theater id, used both to build the request URL and to match promotion tags.
     */
    private var theaterFavId: String = ""
    lateinit var mPromotionsTicketFragment: PromotionsTicketFragment
    lateinit var mPromotionsFoodFragment: PromotionsFoodFragment
    var mCompositeDisposable: CompositeDisposable? = null

    var mTheaters = ArrayList<Theater>()
    /**
     * Result of the first Retrofit request, kept so that a later theater change only refetches the
     * theater part.
     */
    var mListAllPromotions: List<Promotion> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        // The URL is built from theaterFavId before checkFavTheater updates it, so on first
        // creation it uses the initial value.
        mCinemarkApi.getPromotions(Util.getPromotionsUrl(theaterFavId))
            .enqueue(this)
        checkFavTheater()
        requireView().findViewById<TextView>(R.id.lab_current_theater).setOnClickListener { changeTheater() }
        requireView().findViewById<TextView>(R.id.lab_current_theater).text = String.format("%s", getIdTheater(theaterFavId, false))
    }

    /**
     * Theater names in mTheaters order, rebuilt on each access; these are the choices passed to
     * the picker.
     */
    private val theaters: ArrayList<String>
        get() {
            val names = ArrayList<String>()
            for (theater in mTheaters) {
                names.add(theater.name)
            }
            return names
        }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_THEATERS) {
            if (data != null) {
                // The picker returns a theater name under this key; getExtras()!! and the String
                // cast throw if it is missing or of another type.
                val isFromLogin = data.getExtras()!!.get("IS_FROM_LOGIN") as String
                // A name not found in mTheaters maps to "".
                val fav: String = getIdTheater(isFromLogin)
                // Choosing the theater that is already current skips the refetch and the label
                // update.
                if (theaterFavId != fav) {
                    theaterFavId = fav
                    showLoading(getString(R.string.getting_promos_loading_message))
                    // mListAllPromotions is reused as is, and only the theater-specific list is
                    // requested again.
                    getPromotionsByTheater()

                    val labelTheater: TextView? = requireView().findViewById(R.id.lab_current_theater)
                    labelTheater!!.setText(String.format("%s %s", getIdTheater(theaterFavId, false), SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")))
                }
            }
        }
    }

    private fun changeTheater() {
        val args = Bundle()
        args.putStringArrayList("ChooseCityActivity_CitiesList", theaters)
        IntentHelper.gotoChangeTheater(activity, args, REQUEST_CODE_THEATERS)
    }

    /**
     * With ret_id true, the argument is ignored and the first theater's id is returned, or "" when
     * mTheaters is empty. With false, it returns the name of the theater whose id equals the
     * argument, or "" if there is none.
     */
    private fun getIdTheater(theater: String, ret_id: Boolean): String {
        var id_theater: String = ""
        for (city in mTheaters) {
            if (ret_id) {
                id_theater = city.id
                break
            } else {
                if (city.id == theater) {
                    id_theater = city.name
                    break
                }
            }
        }
        return id_theater
    }

    /**
     * Inverse lookup from name to id: for names ["Centro", "Norte"] with ids ["3", "9"], "Norte"
     * gives "9". An unknown name gives "".
     */
    private fun getIdTheater(theater: String): String {
        var id_theater: String = ""
        for (city in mTheaters) {
            if (city.name == theater) {
                id_theater = city.id
                break
            }
        }
        return id_theater
    }


    /**
     * True when the id belongs to any loaded theater. The distinct-id list does not change the
     * result of this membership test.
     */
    private fun belongToCity(idCity: String): Boolean {
        var exist = false
        val cities = ArrayList<String>()
        for (theater in mTheaters) {
            if (!cities.contains(theater.id)) {
                cities.add(theater.id)
            }
        }
        if (cities.contains(idCity)) {
            exist = true
        }
        return exist
    }

    /**
     * The stored favorite is a comma list and only its first entry counts. For "12,7",
     * theaterFavId becomes "12" if a loaded theater has id 12. Otherwise it falls back to the
     * first loaded theater. A null or empty stored value also takes the fallback, because split
     * then dropLastWhile leaves an empty array.
     */
    private fun checkFavTheater() {
        val theaterFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
        var fav = arrayOf<String?>()
        if (theaterFav != null) {
            fav = theaterFav.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        if (fav.isEmpty()) {
            var cityFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
            cityFav = getIdTheater(cityFav, true)
            theaterFavId = cityFav
        } else {
            if (belongToCity(fav[0].toString())) theaterFavId = fav[0].toString() else {
                var cityFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
                cityFav = getIdTheater(cityFav, true)
                theaterFavId = cityFav
            }
        }
    }

    /**
     * Refilters the merged list against the new theaterFavId without any network call. The label
     * written here is overwritten by handlePromotions whenever promotions exist.
     */
    private fun loadPromotions() {
        if (view == null) return
        requireView().findViewById<TextView>(R.id.lab_current_theater).text = String.format("%s,%s", getIdTheater(theaterFavId, false), SharedPreferencesHelperAppSettings.loadString("com.android.current_country"))
        if (mListAllPromotions.isNotEmpty()) {
            handlePromotions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any pending theater request, so handleResponse cannot run after
        // destruction.
        mCompositeDisposable?.clear()
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * Tab titles come from the string array in the same order as the two addFragment calls: ticket
     * first, then food.
     */
    private fun setupViewPager() {
        val adapter = PagerAdapter(childFragmentManager, resources.getStringArray(R.array.tabs_promotions))
        mPromotionsTicketFragment = PromotionsTicketFragment.newInstance()
        mPromotionsFoodFragment = PromotionsFoodFragment.newInstance()
        adapter.addFragment(mPromotionsTicketFragment)
        adapter.addFragment(mPromotionsFoodFragment)
        requireView().findViewById<ViewPager>(R.id.pager).setAdapter(adapter);
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager));
    }

    private fun handleResponse(response: PromotionsResponse) {
        dismissLoading()
        // Clearing first keeps repeated fetches from piling up. The result is the first answer
        // followed by the theater's.
        mGlobalPromotions.clear()
        mGlobalPromotions.addAll(mListAllPromotions)
        mGlobalPromotions.addAll(response.promotions)
        handlePromotions()
    }

    /**
     * On error, the previous lists stay shown.
     */
    private fun handleError(error: Throwable) {
        dismissLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCompositeDisposable = CompositeDisposable()
        CinemarkApplication.getEventBus().register(this);
    }

    /**
     * Nothing is requested if onCreate has not yet created the container. Subscribing on io and
     * observing on main lets handleResponse touch views.
     */
    private fun getPromotionsByTheater() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.add(mCinemarkApi.getPromotionsrx(Util.getPromotionsUrl(theaterFavId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { promotionsResponse -> handleResponse(promotionsResponse) },
                    Consumer { error -> handleError(error) }))
        }
    }

    override fun onResponse(call: Call<PromotionsResponse>, response: Response<PromotionsResponse>) {
        if (view == null) return
        // Any unsuccessful or empty response leaves mListAllPromotions unchanged, and no theater
        // request follows.
        if (response.isSuccessful && response.body() != null) {
            val promotionsResponse = response.body()

            mListAllPromotions = promotionsResponse!!.promotions

            getPromotionsByTheater()
        }
    }

    override fun onFailure(call: Call<PromotionsResponse>, t: Throwable) {

    }

    private fun handlePromotions() {
        if (view == null) return
        requireView().findViewById<TextView>(R.id.lab_current_theater).text = String.format("%s %s", getIdTheater(theaterFavId, false), SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
        val listPromotionsTicket: MutableList<Promotion> = ArrayList()
        val listPromotionFood: MutableList<Promotion> = ArrayList()
        // Keep promotions for this theater (or all theaters), split into ticket office and concession lists
        for (itemPromotion in mGlobalPromotions) {
            // A promotion tagged ["all", "boleteria", "confiteria"] lands in both lists. One
            // tagged with theater "5" alone, and neither category, lands in none. A promotion
            // without "all" or the current id is dropped.
            var flagTheater = false
            var flagTicket = false
            var flagFood = false
            for (tag in itemPromotion.tags) {
                if (tag == "all" || theaterFavId == tag) {
                    flagTheater = true
                }
                if (tag == "boleteria") {
                    flagTicket = true
                }
                if (tag == "confiteria") {
                    flagFood = true
                }
            }

            if (flagTheater) {
                if (flagTicket) {
                    listPromotionsTicket.add(itemPromotion)
                }
                if (flagFood) {
                    listPromotionFood.add(itemPromotion)
                }
            }
        }
        mPromotionsTicketFragment.updatePromotions(listPromotionsTicket)
        mPromotionsFoodFragment.updatePromotions(listPromotionFood)
    }

    @Subscribe
    fun onCityChanged(ev: Event.onCityChanged) {

        checkFavTheater()
        loadPromotions()
    }

    @Subscribe
    fun onFilmsResponse(ev: Event.onTheatersResponse) {
        mTheaters = ev.mlist

        // The first theater's id is written as the stored favorite before checkFavTheater runs
        // only when the stored favorite is not one of the loaded theaters. This throws if the
        // event carries an empty list.
        val storedFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
        if (storedFav == null || !belongToCity(storedFav.split(",")[0]))
            SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", mTheaters[0].id)
        checkFavTheater()
        loadPromotions()

    }

    companion object {
        const val SCREEN_NAME = "Promotions"
        const val REQUEST_CODE_THEATERS = 300
        /**
         * The theater list is set on the field only and is not put into the arguments bundle,
         * which stays empty.
         */
        fun newInstance(theaters: ArrayList<Theater>): PromotionsFragment {
            val args = Bundle()
            val promotionsFragment = PromotionsFragment()
            promotionsFragment.mTheaters = theaters
            promotionsFragment.arguments = args
            return promotionsFragment
        }
    }

    init {
        // Runs at construction, so the list exists before any response arrives.
        mGlobalPromotions = ArrayList<Promotion>()
    }
}
