package com.bellato.cinemarkapp.net

/**
 * URL builders for the Nottifica backend and the Vista concession calls, beside the ones Util
 * writes. Every CinemarkApi method takes its full URL.
 */
object Endpoints {

    private const val VISTA = "https://sales.example/WSVistaWebClient"
    private const val NOTTIFICA = "https://admin.backend.example/api/v1"
    private const val NOTTIFICA_COMPANY_ID = 1

    @JvmStatic
    fun getUrlVistaConcessions(cinemaId: String): String = "$VISTA/RESTData.svc/cinemas/$cinemaId/concession-tabs"

    @JvmStatic
    fun getUrlAddConsessions(): String = "$VISTA/RESTTicketing.svc/order/concessions"

    @JvmStatic
    fun cdnConcession(id: String): String = "https://media.example/ca/concessions/$id.jpg"

    @JvmStatic
    fun createTransactionId(): String = "$NOTTIFICA/transactions"

    @JvmStatic
    fun changeStateTransactional(): String = "$NOTTIFICA/transactions/state"

    @JvmStatic
    fun putPaymentDetail(): String = "$NOTTIFICA/transactions/payment_detail"

    @JvmStatic
    fun sendRefundEmail(): String = "$NOTTIFICA/create/refund"

    @JvmStatic
    fun getUrlCheckintallationId(): String = "$NOTTIFICA/installations/check"

    @JvmStatic
    fun getUrlInstallationId(): String = "$NOTTIFICA/installations"

    @JvmStatic
    fun getUrlRegisterDevice(): String = "$NOTTIFICA/devices"

    @JvmStatic
    fun getUrlPush(): String = "$NOTTIFICA/push/groups"

    @JvmStatic
    fun getUrlRemoveDeviceOfGroup(): String = "$NOTTIFICA/push/groups/remove"

    @JvmStatic
    fun getUrlNotifications(): String = "$NOTTIFICA/notifications"

    @JvmStatic
    fun getUrlNotificationsCount(): String = "$NOTTIFICA/notifications/count"

    @JvmStatic
    fun getUrlDeleteNotification(): String = "$NOTTIFICA/notifications/delete"

    @JvmStatic
    fun getNottificaCompanyId(): Int = NOTTIFICA_COMPANY_ID
}
