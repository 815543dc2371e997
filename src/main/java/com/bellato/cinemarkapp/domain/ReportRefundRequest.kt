/*
 * Carries refund report data as nullable Gson-mapped properties without @JvmField, so Java callers
 * use the generated getters and setters. Every property starts null, and Gson leaves unset ones
 * out of its JSON output by default.
 */
package com.bellato.cinemarkapp.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReportRefundRequest {
    @Expose
    @SerializedName("total")
    var total: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("state")
    var state: String? = null

    @Expose
    @SerializedName("theater")
    var theater: String? = null

    /**
     * template and id use boxed Int?, so an unset value is left out of the JSON instead of being
     * written as 0.
     */
    @Expose
    @SerializedName("template")
    var template: Int? = null

    @Expose
    @SerializedName("app_identifier")
    var appIdentifier: String? = null

    @Expose
    @SerializedName("transaction_code")
    var transactionCode: String? = null

    @Expose
    @SerializedName("transaction_date")
    var transactionDate: String? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("response_msg")
    var responseMsg: String? = null
}
