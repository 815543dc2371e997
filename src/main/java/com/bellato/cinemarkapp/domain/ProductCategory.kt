/*
 * Pairs a title with its products. Equality compares both the title and the list contents element
 * by element.
 */
package com.bellato.cinemarkapp.domain

data class ProductCategory(
    var products:ArrayList<Product>,
    var title:String
)
