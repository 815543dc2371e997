/*
 * As a data class, equals and hashCode compare covers, description, title, category and sku.
 */
package com.bellato.cinemarkapp.domain

data class Product(
    var covers:ArrayList<String>,
    var description: String,
    var title:String,
    var category: String,
    var sku: String
)
