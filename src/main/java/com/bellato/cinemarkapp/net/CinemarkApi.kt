/*
 * Declares, as a Retrofit service interface, every HTTP request the app sends for listings, seat
 * booking, payments, cards, users and push notifications. Retrofit builds the implementation at
 * runtime, and each method describes exactly one request. Every method except deleteGiftCard takes
 * its whole target through @Url, so callers build each endpoint address and the Retrofit base URL
 * is replaced for those calls. Authentication is passed on each call as a header argument, either
 * connectapitoken or X-Auth-Token, and is never stored here. Methods that return Call send nothing
 * until execute or enqueue is called, and methods that return Observable send only when
 * subscribed, which needs an RxJava call adapter on the Retrofit instance.
 */
package com.bellato.cinemarkapp.net

import com.bellato.cinemarkapp.domain.AddReserveToCart
import com.bellato.cinemarkapp.domain.Booking
import com.bellato.cinemarkapp.domain.CancelReserve
import com.bellato.cinemarkapp.domain.ConcessionOrder
import com.bellato.cinemarkapp.domain.CreateUser
import com.bellato.cinemarkapp.domain.CreditCardRegistration
import com.bellato.cinemarkapp.domain.ExternalPayment
import com.bellato.cinemarkapp.domain.GetBooking
import com.bellato.cinemarkapp.domain.GetBookingAlone
import com.bellato.cinemarkapp.domain.NewAnswer
import com.bellato.cinemarkapp.domain.NotificationNottifica
import com.bellato.cinemarkapp.domain.NottificaEmail
import com.bellato.cinemarkapp.domain.QueryCard
import com.bellato.cinemarkapp.domain.RecoverPassword
import com.bellato.cinemarkapp.domain.RefundRequest
import com.bellato.cinemarkapp.domain.RegisterDevice
import com.bellato.cinemarkapp.domain.RemoveCreditCard
import com.bellato.cinemarkapp.domain.ReplaceCard
import com.bellato.cinemarkapp.domain.ReportRefundRequest
import com.bellato.cinemarkapp.domain.RequestPaymentDetail
import com.bellato.cinemarkapp.domain.SubscribeNotification
import com.bellato.cinemarkapp.domain.Survey
import com.bellato.cinemarkapp.domain.TransactionIdentifier
import com.bellato.cinemarkapp.domain.TransactionRequest
import com.bellato.cinemarkapp.domain.UpdateUser
import com.bellato.cinemarkapp.domain.UserSession
import com.bellato.cinemarkapp.domain.ValidateUser
import com.bellato.cinemarkapp.net.responses.BaseResponseNottifica
import com.bellato.cinemarkapp.net.responses.BaseResponseVista
import com.bellato.cinemarkapp.net.responses.BookingResponse
import com.bellato.cinemarkapp.net.responses.ConcessionTabsResponse
import com.bellato.cinemarkapp.net.responses.ConfigurationsCinemark
import com.bellato.cinemarkapp.net.responses.CountNotificationsResponse
import com.bellato.cinemarkapp.net.responses.CountriesResponse
import com.bellato.cinemarkapp.net.responses.CreateUserResponse
import com.bellato.cinemarkapp.net.responses.ExternalPaymentResponse
import com.bellato.cinemarkapp.net.responses.GenreIdResponse
import com.bellato.cinemarkapp.net.responses.GenreResponse
import com.bellato.cinemarkapp.net.responses.GetFilmsByCityResponse
import com.bellato.cinemarkapp.net.responses.GetNotifications
import com.bellato.cinemarkapp.net.responses.GetSeatsResponse
import com.bellato.cinemarkapp.net.responses.GetTariffResponse
import com.bellato.cinemarkapp.net.responses.GetTransactionResponse
import com.bellato.cinemarkapp.net.responses.InstallationIdResponse
import com.bellato.cinemarkapp.net.responses.OrderTicketsResponse
import com.bellato.cinemarkapp.net.responses.PaymentResponse
import com.bellato.cinemarkapp.net.responses.ProductsResponse
import com.bellato.cinemarkapp.net.responses.PromotionsResponse
import com.bellato.cinemarkapp.net.responses.PurchasesAndReservesResponse
import com.bellato.cinemarkapp.net.responses.QueryCardResponse
import com.bellato.cinemarkapp.net.responses.RecoverPasswordResponse
import com.bellato.cinemarkapp.net.responses.RegistrationCardResponse
import com.bellato.cinemarkapp.net.responses.ReportMailResponse
import com.bellato.cinemarkapp.net.responses.ReportPaymentResponse
import com.bellato.cinemarkapp.net.responses.SessionsResponse
import com.bellato.cinemarkapp.net.responses.ShoppingCartResponse
import com.bellato.cinemarkapp.net.responses.TimeResponse
import com.bellato.cinemarkapp.net.responses.ValidateUserResponse
import com.bellato.cinemarkapp.net.responses.VistaCinemasResponse
import com.bellato.cinemarkapp.net.responses.VistaTicketsResponse
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.AutomaticPushRegistryRequest
import com.bellato.cinemarkapp.nottifca.subscriptions.domain.UnsubscribeRequest
import com.bellato.cinemarkapp.payments.giftcard.model.BalanceCard
import com.bellato.cinemarkapp.payments.giftcard.model.GiftAddResponse
import com.bellato.cinemarkapp.payments.giftcard.model.GiftCard
import com.bellato.cinemarkapp.payments.giftcard.model.RemoveGiftCard
import com.bellato.cinemarkapp.vista.OrderPayment
import com.bellato.cinemarkapp.vista.cardActivation.request.AccountActivationRequest
import com.bellato.cinemarkapp.vista.cardActivation.request.ActivationCodeData
import com.bellato.cinemarkapp.vista.cardActivation.request.MemberCardData
import com.bellato.cinemarkapp.vista.cardActivation.request.UserMemberRequest
import com.bellato.cinemarkapp.vista.cardActivation.responses.AccountActivationResponse
import com.bellato.cinemarkapp.vista.cardActivation.responses.ActivationCodeResponse
import com.bellato.cinemarkapp.vista.cardActivation.responses.MemberCardResponse

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import pe.brisalin.cinemark.domain.MemberItem
import pe.brisalin.cinemark.net.responses.SequenceItemResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit's create turns this interface into a proxy that keeps no state, so one instance can
 * serve every caller, and each method call yields a fresh request object.
 */
interface CinemarkApi {

    /**
     * The plain GET readers here carry no headers or query parameters, so any filter, such as a
     * cinema or a date, must already be encoded in the url string the caller passes.
     */
    @GET
    fun getCinemas(@Url url: String): Call<VistaCinemasResponse>

    @GET
    fun getSessions(@Url urls: String): Call<SessionsResponse>

    @GET
    fun getSeats(@Url url: String): Call<GetSeatsResponse>

    @GET
    fun getTicketTypes(@Url url: String): Call<VistaTicketsResponse>

    /**
     * The GetBooking body is serialized by the converter of the Retrofit instance; getBooking also
     * returns PurchasesAndReservesResponse, so one handler can parse both results.
     */
    @POST
    fun getReservesAndPurchases(@Url url: String, @Body getBooking: GetBooking): Call<PurchasesAndReservesResponse>

    @POST
    fun bookingSearch(@Url url:String, @Body booking: Booking): Call<BookingResponse>

    /**
     * The token is not checked here: any non-null string, even an empty one, is sent as the
     * connectapitoken header value.
     */
    @POST
    fun orderTickets(
            @Header("connectapitoken") token: String,
            @Url url: String,
            @Body reserveToCart: AddReserveToCart
    ): Call<OrderTicketsResponse>

    /**
     * Uses the same header layout as orderTickets, but getBooking puts url before the token, so
     * each call site must follow the Kotlin argument order of its own method; Retrofit binds
     * values by annotation, not by position.
     */
    @POST
    fun reportPayment(
            @Header("connectapitoken") token: String,
            @Url url: String,
            @Body payment: OrderPayment
    ): Call<ReportPaymentResponse>

    @POST
    fun queryCards(
            @Header("Accept") accept: String,
            @Header("Content-Type") type: String,
            @Url url: String,
            @Body queryCard: QueryCard
    ): Call<QueryCardResponse>

    /**
     * Same caller-supplied header pair as queryCards; the reply is decoded as PaymentResponse.
     */
    @POST
    fun refundPayment(
            @Header("Accept") accept: String,
            @Header("Content-Type") type: String,
            @Url url: String,
            @Body newCard: RefundRequest
    ): Call<PaymentResponse>

    /**
     * This card call and the one after it both decode into RegistrationCardResponse, so one result
     * handler can serve adding and removing a card.
     */
    @POST
    fun addCreditCardPayu(
            @Header("Accept") accept: String,
            @Header("Content-Type") type: String,
            @Url url: String,
            @Body newCard: CreditCardRegistration
    ): Call<RegistrationCardResponse>

    @POST
    fun removeCreditCardPayu(
            @Header("Accept") accept: String,
            @Header("Content-Type") type: String,
            @Url url: String,
            @Body newCard: RemoveCreditCard
    ): Call<RegistrationCardResponse>

    @POST
    fun getBooking(
            @Url url: String,
            @Header("connectapitoken") token: String,
            @Body bookingAlone: GetBookingAlone
    ): Call<PurchasesAndReservesResponse>

    /**
     * Returns the shared BaseResponseVista wrapper, as replaceCard and cancelOrders do, so callers
     * read the outcome from that common type.
     */
    @POST
    fun cancelReserve(
            @Header("Content-Type") type: String,
            @Header("connectapitoken") token: String,
            @Url url: String,
            @Body cancelReserve: CancelReserve
    ): Call<BaseResponseVista>

    /**
     * getPreSales and getFilmByCity decode the same GetFilmsByCityResponse, so the two lists
     * differ only by the url the caller builds.
     */
    @GET
    fun getPreSales(@Url url: String): Call<GetFilmsByCityResponse>

    @GET
    fun getFilmByCity(@Url url: String): Call<GetFilmsByCityResponse>

    @GET
    fun getTariffTheater(@Url url: String): Call<GetTariffResponse>

    @GET
    fun getPromotions(@Url url: String): Call<PromotionsResponse>

    /**
     * Observable form of getPromotions: with Retrofit's RxJava adapter it emits the body once and
     * completes, and a non-2xx status arrives as an error instead of a value.
     */
    @GET
    fun getPromotionsrx(@Url url: String): Observable<PromotionsResponse>

    @GET
    fun getConfigurations(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String,
            @Query("app_identifier") identifier: String,
            @Query("company_id") company: Int
    ): Call<ConfigurationsCinemark>

    /**
     * checkByMAC looks a device up by its mac through GET, and getInstallationId registers one
     * with a RegisterDevice body through POST; both yield InstallationIdResponse, so the caller
     * handles either path the same way.
     */
    @GET
    fun checkByMAC(
            @Header("X-Auth-Token") authToken: String,
            @Header("Accept") accept: String,
            @Url url: String,
            @Query("mac") mac: String
    ): Call<InstallationIdResponse>

    @POST
    fun getInstallationId(
            @Header("X-Auth-Token") authToken: String,
            @Header("Accept") accept: String,
            @Url url: String,
            @Body registerDevice: RegisterDevice
    ): Call<InstallationIdResponse>

    @GET
    fun getMovieGenre(@Url url: String): Call<GenreResponse>

    @GET
    fun getGenreId(@Url url: String): Call<GenreIdResponse>

    /**
     * A PUT whose result arrives as an Observable, while changeNotificationsStatus uses the same
     * header layout and returns a Call.
     */
    @PUT
    fun changeTransactional(@Header("X-Auth-Token") authToken: String, @Url url: String,@Body body: TransactionRequest): Observable<BaseResponseNottifica>

    /**
     * reportPurchaseToMail and reportConcessionsPurchase have identical signatures and
     * NottificaEmail bodies, so only the url tells the two requests apart.
     */
    @POST
    fun reportPurchaseToMail(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String, @Body purchaseToMail: NottificaEmail
    ): Call<ReportMailResponse>

    @POST
    fun reportConcessionsPurchase(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String, @Body purchaseToMail: NottificaEmail
    ): Call<ReportMailResponse>

    @GET
    fun getModyoProducts(
            @Url url: String
    ): Observable<ProductsResponse>

    @GET
    fun getCurrentTime(@Url url: String): Call<TimeResponse>

    /**
     * The three query values are URL-encoded and appended in this order after any query already in
     * url; for example abc, t and 7 give installation_id=abc&token=t&app_id=7.
     * getnotificationsCount takes the same arguments and differs only in its response type.
     */
    @GET
    fun getNotificationsAvailable(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String,
            @Query("installation_id") installation_id: String,
            @Query("token") token: String,
            @Query("app_id") appId: Int
    ): Call<GetNotifications>

    @GET
    fun getnotificationsCount(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String,
            @Query("installation_id") installation_id: String,
            @Query("token") token: String,
            @Query("app_id") appId: Int
    ): Call<CountNotificationsResponse>

    @PUT
    fun changeNotificationsStatus(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String, @Body notification: NotificationNottifica
    ): Call<BaseResponseNottifica>

    @POST
    fun replaceCard(
            @Header("Content-Type") type: String,
            @Header("connectapitoken") token: String,
            @Url url: String,
            @Body replaceCard: ReplaceCard
    ): Call<BaseResponseVista>

    /**
     * newSurvey and newAnswer share the X-Auth-Token layout and return BaseResponseNottifica; they
     * differ in body type and url.
     */
    @POST
    fun newSurvey(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String, @Body survey: Survey
    ): Call<BaseResponseNottifica>

    @POST
    fun newAnswer(
            @Header("X-Auth-Token") authToken: String,
            @Url url: String,
            @Body answer: NewAnswer
    ): Call<BaseResponseNottifica>

    /**
     * subscribeGroup and subscribeMovie send the same AutomaticPushRegistryRequest body; they
     * differ in url and in returning Observable rather than Call.
     */
    @POST
    fun unubscribeGroup(@Header("X-Auth-Token") authToken: String,@Url url: String,@Body auto: UnsubscribeRequest): Observable<BaseResponseNottifica>

    @POST
    fun subscribeGroup(@Header("X-Auth-Token") authToken: String, @Url url: String,@Body auto: AutomaticPushRegistryRequest): Observable<BaseResponseNottifica>

    /**
     * Caller-supplied Content-Type plus the connectapitoken header, as in cancelReserve and
     * replaceCard.
     */
    @POST
    fun recoverPassword(
            @Header("Content-Type") type: String,
            @Header("connectapitoken") token: String,
            @Url url: String, @Body recoverPassword: RecoverPassword
    ): Call<RecoverPasswordResponse>


    /**
     * These three user calls add no header at all; createUser and updateUser both decode
     * CreateUserResponse.
     */
    @POST
    fun createUser(@Url url: String, @Body user: CreateUser): Call<CreateUserResponse>

    @POST
    fun updateUser(@Url url: String, @Body user: UpdateUser): Call<CreateUserResponse>

    @POST
    fun validateUser(@Url url: String, @Body user: ValidateUser): Call<ValidateUserResponse>

    @POST
    fun automaticPush(@Header("X-Auth-Token") authToken: String, @Url url: String, @Body subscribeNotification: SubscribeNotification): Call<BaseResponseNottifica>

    @POST
    fun subscribeMovie(@Header("X-Auth-Token") authToken: String, @Url url: String, @Body auto: AutomaticPushRegistryRequest): Call<BaseResponseNottifica>

    @POST
    fun registerDevice(@Header("X-Auth-Token") authToken: String, @Url url: String, @Body registerDevice: RegisterDevice): Call<BaseResponseNottifica>

    /**
     * Sends only a UserSession body with no headers and returns the shared BaseResponseVista
     * wrapper.
     */
    @POST
    fun cancelOrders(@Url url: String, @Body userSession: UserSession): Call<BaseResponseVista>

    @POST
    fun orderConcessions(@Header("Content-Type") type: String, @Url url: String, @Body order: ConcessionOrder): Observable<ShoppingCartResponse>

    /**
     * Takes a raw okhttp RequestBody, so the caller picks both the encoding and the media type of
     * the content. The reply is decoded to String, which needs a converter on the Retrofit
     * instance that can produce a String.
     */
    @POST
    fun credomaticAuthorize(@Url url: String, @Body body: RequestBody): Observable<String>

    @POST
    fun getTransactionId(@Header("X-Auth-Token") authToken: String, @Url url: String, @Body body: TransactionIdentifier): Observable<GetTransactionResponse>

    @GET
    fun getConcessions(@Url url: String): Observable<ConcessionTabsResponse>

    /**
     * The connectapitoken header and a caller-supplied Content-Type, the same pair used by
     * memberId, updateUserMember and addGiftCard.
     */
    @POST
    fun postAccountActivationCode(@Header("connectapitoken") authToken: String,
                                  @Header("Content-Type") content: String,
                                  @Url url: String, @Body body: AccountActivationRequest): Observable<AccountActivationResponse>

    /**
     * Uses PATCH rather than PUT or POST; Accept is caller-supplied, as in checkByMAC and
     * sendRefundEmail.
     */
    @PATCH
    fun sendPaymentDetail(@Header("X-Auth-Token") authToken: String,@Header("Accept") accept: String, @Url url: String, @Body body: RequestPaymentDetail): Observable<BaseResponseNottifica>

    @GET
    fun getCountries(@Url url: String): Observable<CountriesResponse>

    /**
     * Sends only Content-Type, with no token header, unlike the member calls that follow.
     */
    @POST
    fun sendActivationCode(@Header("Content-Type") content: String, @Url url: String, @Body body: ActivationCodeData): Observable<ActivationCodeResponse>


    /**
     * memberId and updateUserMember both decode MemberCardResponse, so one handler can serve both.
     */
    @POST
    fun memberId(@Header("connectapitoken") authToken: String,
                 @Header("Content-Type") content: String,
                 @Url url: String, @Body body: MemberCardData): Observable<MemberCardResponse>

    @POST
    fun updateUserMember(@Header("connectapitoken") authToken: String,
                         @Header("Content-Type") content: String,
                         @Url url: String, @Body body: UserMemberRequest): Observable<MemberCardResponse>

    /**
     * GET with only the token header and no body; the balance request is chosen entirely by url.
     */
    @GET
    fun giftCardBalance(@Header("connectapitoken") authToken: String,
                        @Url url: String): Observable<BalanceCard>

    @POST
    fun addGiftCard(@Header("connectapitoken") authToken: String,
                    @Header("Content-Type") content: String,
                    @Url url: String, @Body body: GiftCard): Observable<GiftAddResponse>

    @HTTP(method = "DELETE",
            path = "https://tickets.example/WSVistaWebClient/RESTTicketing.svc/order/gift-card",
            hasBody = true)
    /**
     * The reply stays a raw ResponseBody, which the subscriber must read and close itself; no
     * converter is applied.
     */
    fun deleteGiftCard(@Header("connectapitoken") authToken: String,
                             @Header("Content-Type") content: String,
                             @Body body: RemoveGiftCard): Observable<ResponseBody>

    @POST
    fun sendRefundEmail(@Header("X-Auth-Token") authToken: String,@Header("Accept") accept: String, @Url url: String, @Body body: ReportRefundRequest): Observable<BaseResponseNottifica>

    /**
     * Adds no header, so only url, the ExternalPayment body and whatever the shared client adds
     * are sent.
     */
    @POST
    fun reportExternalPayment(@Url url: String,
                              @Body reserveToCart: ExternalPayment): Call<ExternalPaymentResponse>

    /**
     * The body and response types come from a separate package; the result arrives as a single
     * SequenceItemResponse emission.
     */
    @POST
    fun postMemberItems(@Url url: String, @Body body: MemberItem): Observable<SequenceItemResponse>


}
