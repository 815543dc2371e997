/*
 * Holds a lateinit products list, which throws UninitializedPropertyAccessException if read before
 * anything sets it.
 */
package com.bellato.cinemarkapp.net.responses

import com.bellato.cinemarkapp.domain.Product

class  ProductsResponse {
      lateinit var products : ArrayList<Product>
}
