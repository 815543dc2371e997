/*
 * Lets the user pick concession items during a ticket purchase and sends them as an order. After
 * the view is created, the adapter is built and the concession tabs for the selected theater are
 * fetched. ConcessionFilter then turns those tabs and mProductList into the list the adapter
 * shows. Quantity changes from the adapter come back through onQuantityChanged, and the chosen
 * items go to the host activity. orderConcessions posts the chosen quantities and reports the
 * outcome to that activity or in a warning dialog. Network subscriptions share
 * mCompositeDisposable, which is cleared in onDestroy.
 */
package com.bellato.cinemarkapp.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.domain.ConcessionItemOrder
import com.bellato.cinemarkapp.domain.ConcessionOrder
import com.bellato.cinemarkapp.domain.FilmByCity
import com.bellato.cinemarkapp.domain.FirestoreOrderPayment
import com.bellato.cinemarkapp.domain.Product
import com.bellato.cinemarkapp.domain.ProductCategory
import com.bellato.cinemarkapp.net.Endpoints
import com.bellato.cinemarkapp.net.responses.ConcessionTab
import com.bellato.cinemarkapp.ui.adapters.BannerAdapter
import com.bellato.cinemarkapp.ui.adapters.ConcessionsAdapter
import com.bellato.cinemarkapp.ui.dialog.WarningDialogFragment
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment
import com.bellato.cinemarkapp.ui.views.ConcessionsViewHelper
import com.bellato.cinemarkapp.util.ConcessionFilter
import com.bellato.cinemarkapp.util.DateUtils
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.Util
import com.google.gson.Gson
import com.viewpagerindicator.CirclePageIndicator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ConcessionsInPurchaseFragment : BaseFragment(),
    ConcessionsAdapter.OnQuantityConcessionsChangeListener {

    /**
     * Assigned in setupList; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mConcessionsAdapter: ConcessionsAdapter
    /**
     * Only set by newInstance; getConcessions and orderConcessions read its theater id.
     */
    lateinit var mFilmSelected: FilmByCity
    private var mProductList: ArrayList<Product> = ArrayList()

    var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    var mConcessionList = ArrayList<Concession>()
    var mConcessionTabs = mutableListOf<ConcessionTab>()
    /**
     * Host activity callback, held from onAttach to onDetach; every use goes through ?. so calls
     * made while detached are dropped.
     */
    var mListener: PurchaseTariffFragment.onProcessFinished? = null

    /**
     * Rebuilds the chosen list from scratch on each change, keeping only items with a positive
     * quantity. For example, quantities 2, 0 and 1 send two concessions to the listener. An empty
     * list is still sent when nothing is chosen.
     */
    override fun onQuantityChanged() {
        val listChoose = ArrayList<Concession>()
        var subtotalCents = 0.0
        var countChoose = 0

        for (concession in mConcessionsAdapter.mConcessionList) {
            if (concession.qtySelected <= 0) {
                continue
            }

            listChoose.add(concession)
            countChoose += concession.qtySelected
            subtotalCents += concession.priceInCents.toDouble() * concession.qtySelected
        }

        mListener?.onConcessionsAdded(listChoose)
        // Redraws every row after the listener has been told, so rows show the updated quantities.
        mConcessionsAdapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast fails when the host activity does not implement the callback; it is rethrown
        // with a message naming the activity.
        try {
            mListener = activity as PurchaseTariffFragment.onProcessFinished
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity!!} must implement PurchaseTariffFragment.onProcessFinished")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onResume() {
        super.onResume()
        // Setup view for banner
        val lstImgsBanner = Util.getBannerImages("Banner-concessions")
        // With exactly one banner image the page indicator is hidden; with 0, 2 or more it stays
        // visible.
        view!!.findViewById<CirclePageIndicator>(R.id.indicator_concessions).visibility =
            if (lstImgsBanner.size == 1) View.GONE else View.VISIBLE
        view!!.findViewById<ViewPager>(R.id.pager_concessions).adapter =
            BannerAdapter(context, lstImgsBanner)
        // The indicator is bound after the pager has its adapter, so it reads the page count from
        // the banner list.
        view!!.findViewById<CirclePageIndicator>(R.id.indicator_concessions).setViewPager(view!!.findViewById<ViewPager>(R.id.pager_concessions))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_concessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the fetch, because the response path calls setItems on
        // mConcessionsAdapter.
        setupList()
        getProductsConcessions()
    }

    private fun setupList() {
        mConcessionsAdapter = ConcessionsAdapter(this, imageLoader)
        // Starts with the empty mConcessionList; the filled list replaces it in
        // processConcessions.
        mConcessionsAdapter.setItems(mConcessionList)

        view!!.findViewById<RecyclerView>(R.id.recycler_concessions).adapter = mConcessionsAdapter
        val layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recycler_concessions).layoutManager = layoutManager
    }

    private fun groupProductsByCategory() {
        val dictionary = HashMap<String, ArrayList<Product>>()
        var listValue: ArrayList<Product>?
        for (product in mProductList) {

            // Takes the second segment of the category path, so "a/b/c" groups under "b". A
            // category without "/" throws IndexOutOfBoundsException.
            val cat = product.category.split("/")[1]
            if (!dictionary.containsKey(cat)) {
                listValue = ArrayList()
                listValue.add(product)
                dictionary[cat] = listValue
            } else {
                listValue = dictionary[cat]
                listValue?.add(product)
            }
        }

        val litsTab = ArrayList<ProductCategory>()
        // HashMap iteration order is unspecified, so tabs are not built in product order.
        for ((key, value) in dictionary) {
            litsTab.add(ProductCategory(value, key))
        }

        for (tab in litsTab) {
            context?.let { ConcessionsViewHelper.buildProductViews(tab, it) }
        }
    }

    @SuppressLint("CheckResult")
    private fun processConcessions() {
        // Runs on whatever scheduler ConcessionFilter emits on. On success it swaps in the
        // filtered list and ends the loading spinner started in getProductsConcessions. On failure
        // it shows the error message in a dialog.
        ConcessionFilter.observableFilter(mConcessionTabs, mProductList).subscribe({ listConcessions ->

            mConcessionList = listConcessions
            mConcessionsAdapter.setItems(mConcessionList)
            mConcessionsAdapter.notifyDataSetChanged()
            dismissLoading()
        }, { throwable ->
            onOrderConcessionsError(throwable.message.toString())
        })
    }

    /**
     * Produces one order line per concession with a positive quantity, as (quantity, id). For
     * example, an item with id X and quantity 3 gives ConcessionItemOrder(3, X). The result is
     * empty when nothing is chosen.
     */
    fun getConcessionItemsOrder(): ArrayList<ConcessionItemOrder> {
        val response = ArrayList<ConcessionItemOrder>()

        for (concession in mConcessionsAdapter.mConcessionList) {
            if (concession.qtySelected <= 0) {
                continue
            }

            response.add(ConcessionItemOrder(concession.qtySelected, concession.id))
        }

        return response
    }

    fun orderConcessions() {
        showLoading(getString(R.string.msg_process_purchase))
        val request = ConcessionOrder().apply {
            optionalClientId = "203.0.113.126"
            cinemaId = mFilmSelected.theater.id
            // Guests and account holders keep separate stored session ids, and isHasAccount picks
            // which one is sent.
            userSessionId = if (!mFilmSelected.isHasAccount)
                SharedPreferencesHelper.loadString("com.android.android.guest_user_session")
            else
                SharedPreferencesHelper.loadString("com.android.android.user_session")
            concessions = getConcessionItemsOrder()
        }

        mCompositeDisposable.add(
            mCinemarkApi.orderConcessions(
                "application/json",
                Endpoints.getUrlAddConsessions(),
                request
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == 0) {
                        dismissLoading()

                        val gson = Gson()
                        // Keeps the request and response as JSON text together with the current
                        // date, and hands this record to the activity with the returned order.
                        val orderPayment = FirestoreOrderPayment().apply {
                            this.request = gson.toJson(request)
                            this.response = gson.toJson(response)
                            this.date = DateUtils.getDate()
                        }

                        mListener?.onOrderConcessionSuccess(response.order, orderPayment)
                    } else {
                        dismissLoading()
                        onOrderConcessionsError(response.errorDescription)
                    }
                }, { throwable ->
                    dismissLoading()
                    onOrderConcessionsError(throwable.message.toString())
                })
        )

    }

    /**
     * Every failure path ends here, so the spinner is always dismissed before the warning dialog
     * appears.
     */
    fun onOrderConcessionsError(message: String) {
        dismissLoading()
        showDialogOnTop(WarningDialogFragment.newInstance(message, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes pending requests so their callbacks cannot touch a destroyed view, and it
        // leaves the container usable.
        mCompositeDisposable.clear()
    }


    private fun getProductsConcessions() {
        showLoading(getString(R.string.getting_concessions_loading))
        getConcessions()
    }


    /**
     * The tabs are cleared before the new ones are added, so a repeated fetch replaces the list
     * rather than appending to it. A network failure only dismisses the spinner and logs the
     * message; no dialog is shown.
     */
    private fun getConcessions() {
        mCompositeDisposable.add(mCinemarkApi.getConcessions(
            Endpoints.getUrlVistaConcessions(mFilmSelected.theater.id)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mConcessionTabs.clear()
                mConcessionTabs.addAll(response.concessionTabs)
                processConcessions()
            }, { throwable ->
                dismissLoading()
                val message = throwable.localizedMessage
                Log.v(TAG_WS, message)
            })
        )
    }

    companion object {
        /**
         * Use this factory rather than the constructor: mFilmSelected is lateinit and has no other
         * setter here.
         */
        fun newInstance(film: FilmByCity): ConcessionsInPurchaseFragment {
            val fragment = ConcessionsInPurchaseFragment()
            fragment.mFilmSelected = film
            return fragment
        }

        /**
         * Log tag for failures in getConcessions.
         */
        const val TAG_WS = "GetConcessions"

        const val SCREEN_NAME = "ConcessionsInPurchaseFragment"
    }
}
