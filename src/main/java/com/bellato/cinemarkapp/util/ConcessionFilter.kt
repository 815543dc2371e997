/*
 * Builds a display list by flattening every tab's concession items into one list. Each concession
 * gets the first cover of the first product whose sku equals its id. The callable runs only on
 * subscription, on the io scheduler, and the list is delivered on the Android main thread.
 */
package com.bellato.cinemarkapp.util

import com.bellato.cinemarkapp.domain.Concession
import com.bellato.cinemarkapp.domain.Product
import com.bellato.cinemarkapp.net.responses.ConcessionTab

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConcessionFilter {


    companion object {

        fun observableFilter(concessionTabs: List<ConcessionTab>, products: List<Product>): Observable<ArrayList<Concession>> {

            return Observable.fromCallable {
                val items = ArrayList<Concession>()
                concessionTabs.forEach { concessionTab: ConcessionTab ->
                    items.addAll(concessionTab.concessionItems)
                }
                items.forEach { concession: Concession ->
                    run {
                        products.forEach{ product: Product ->
                            if(product.sku == concession.id) {
                                concession.picUrl = product.covers.first()
                                // Leaves run after the first match, so later products with the
                                // same sku are ignored.
                                return@run
                            }
                        }
                    }
                }
                return@fromCallable items
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    }
}
