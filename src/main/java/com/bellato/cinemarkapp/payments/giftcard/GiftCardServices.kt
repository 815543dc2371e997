/*
 * Wraps the gift card calls of CinemarkApi. Each method builds a request, runs it on the IO
 * scheduler and delivers the outcome on the Android main thread through a callback rather than a
 * return value. Every subscription goes into one CompositeDisposable held by the instance.
 */
package com.bellato.cinemarkapp.payments.giftcard

import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.payments.giftcard.model.BalanceCard
import com.bellato.cinemarkapp.payments.giftcard.model.GiftAddResponse
import com.bellato.cinemarkapp.payments.giftcard.model.GiftCard
import com.bellato.cinemarkapp.payments.giftcard.model.RemoveGiftCard
import com.bellato.cinemarkapp.util.Util
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GiftCardServices(private var api: CinemarkApi) {

    /**
     * Collects the subscriptions made by all three methods so they can be disposed together.
     */
    private val compositeDisposable = CompositeDisposable()


    /**
     * Obtiene el balance de la GC de forma observable
     * targetNumber: Número de la tarjeta a consultar
     * Response: Callback con el objeto BalanceCard y un boolean que identifica si fue exitoso.
     */
    fun getBalance(targetNumber: String, response: (balance: BalanceCard,
                                                    success: Boolean) -> Unit) {
        // The request path is Util.getGiftCardBalance() followed directly by the card number, with
        // no separator added here.
        val observable = api.giftCardBalance("YOUR_API_KEY",
                "${Util.getGiftCardBalance()}${targetNumber}")

        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { balance ->
                    if (balance != null) {
                        response.invoke(balance, true)
                    } else {
                        // A missing body and a failed call both yield an empty BalanceCard with
                        // success set to false.
                        response.invoke(BalanceCard(), false)
                    }
                }, Consumer { response.invoke(BalanceCard(), false) }))
    }

    fun addGiftCard(giftCard: GiftCard, response: (success: Boolean, messageId: Int) -> Unit) {
        val observable = api.addGiftCard("YOUR_API_KEY",
                "application/json", Util.getAddGiftCard(), giftCard)

        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { balance ->
                    if (balance.responseCode == Integer.parseInt("0")) {
                        // Success requires response code 0. The value passed as messageId is the
                        // response's totalOrder.
                        response.invoke(balance != null, balance!!.totalOrder)
                    } else {
                        response.invoke(false, 0)
                    }
                }, Consumer { response.invoke(false, 0) }))
    }

    fun removeGiftCard(giftCard: GiftCard, index: Int, response: (success: Boolean, messageId: Int) -> Unit) {
        // Removal works by position: the index and the card's userSessionId make up the request
        // body.
        val observable = api.deleteGiftCard("YOUR_API_KEY",
                "application/json", RemoveGiftCard(index, userSessionId = giftCard.userSessionId))
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The raw body is read as text and parsed into a GiftAddResponse here. Gson
                    // returns null for null or empty input, and the check below treats that as
                    // failure.
                    val giftCardBalanceSrt = it?.string()
                    // If the text is not valid JSON, fromJson throws inside onNext. RxJava then
                    // calls the error consumer, which reports false with 0.
                    val giftCardBalance = Gson().fromJson(giftCardBalanceSrt, GiftAddResponse::class.java)
                    if (giftCardBalance != null && giftCardBalance.responseCode == Integer.parseInt("0")) {
                        response.invoke(it != null, giftCardBalance.totalOrder)
                    } else {
                        response.invoke(false, 0)
                    }
                }, Consumer { response.invoke(false, 0) }))

    }
}
