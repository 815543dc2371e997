/*
 * Logs a member in through two chained Retrofit calls: it first cancels the session's open orders,
 * then validates the user and stores the returned loyalty profile in shared preferences. Both
 * doLogin overloads put the listener into mListener before queuing the first call. The
 * asynchronous callbacks later report the outcome through onLoginSuccess or onLoginFailure with
 * one of the companion codes. Because mListener is one shared field, calling doLogin again before
 * an earlier login finishes replaces the listener that the earlier callbacks will reach.
 */
package com.bellato.cinemarkapp.module

import com.bellato.cinemarkapp.domain.UserSession
import com.bellato.cinemarkapp.domain.ValidateUser
import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.net.responses.BaseResponseVista
import com.bellato.cinemarkapp.net.responses.ValidateUserResponse
import com.bellato.cinemarkapp.util.AESCrypt
import com.bellato.cinemarkapp.util.SharedPreferencesHelper
import com.bellato.cinemarkapp.util.Util
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Clase para implementar el servicio ValidateUser
 */



@Singleton
class LoginHelper @Inject
constructor(var networkModule: NetworkModule) {

    // Must be assigned before any callback fires, so validateLogin called directly without a prior
    // doLogin has no listener to notify.
    lateinit var mListener: DoLoginListener

    private fun cancelOrdersOpen(user: ValidateUser?){
        val api = networkModule.provideRetrofit()
        // The user's UserSessionId is the only value sent to select the orders to cancel.
        val callValidateUser = api.cancelOrders(Util.getUrlCancelOrders(), UserSession(user!!.UserSessionId))

        callValidateUser.enqueue(object :Callback<BaseResponseVista>{
            override fun onResponse(call: Call<BaseResponseVista>, response: Response<BaseResponseVista>) {
                // Any HTTP response, whatever its status, moves on to validation; only a transport
                // failure in onFailure stops the chain.
                validateLogin(user)
            }

            // Informa al listener el fallo del servicio de cancelacion
            override fun onFailure(call: Call<BaseResponseVista>, t: Throwable) {
                mListener.onLoginFailure(CODE_SERVICE_FAILURE)
            }

        })
    }


    // A null user falls back to the stored currentUser, which makes this call behave like the
    // single-argument overload.
    fun doLogin(listener: DoLoginListener , user: ValidateUser?){
        var useLogin = user
        if (user == null){
            useLogin = SharedPreferencesHelper.currentUser
        }
        mListener = listener
        cancelOrdersOpen(useLogin)
    }

    fun doLogin(listener: DoLoginListener){
        val user = SharedPreferencesHelper.currentUser
        mListener = listener
        cancelOrdersOpen(user)
    }

    fun validateLogin(user: ValidateUser?){

        val api = networkModule.provideRetrofit()
        // The result arrives asynchronously on the callback below, not as a return value.
        val callValidateUser = api.validateUser(Util.getValidateUserUrl(), user!!)

        callValidateUser.enqueue(object : Callback<ValidateUserResponse> {
            override fun onResponse(call: Call<ValidateUserResponse>, response: retrofit2.Response<ValidateUserResponse>) {
                val body = response.body()
                // Retrofit gives a null body for unsuccessful responses, so such a response is
                // reported with the same code as a network failure.
                if (body == null) {
                    mListener.onLoginFailure(CODE_SERVICE_FAILURE)
                    return
                }
                with(body) {
                    if (LoyaltyMember != null) {
                        // User found with specified user name and password.
                        var nIDCode: String
                        if(LoyaltyMember.nationalID == "")
                            nIDCode = LoyaltyMember.suburb
                        else
                            nIDCode = LoyaltyMember.nationalID


                        // ExpiryDate viene en formato UNIX
                        val expiryDateMillis = Util.stripNonDigits(LoyaltyMember.ExpiryDate).toLong()
                        // The digit string is read as seconds and scaled to milliseconds for Date,
                        // e.g. 86400 becomes 86400000.
                        val expiryDate = Date(expiryDateMillis*1000)


                        try {
                            // The active flag is saved as true only when the expiry is later than
                            // now and isMembershipActivated is set; the password is stored
                            // encrypted with AESCrypt.
                            SharedPreferencesHelper.saveUserPreferencesVista(LoyaltyMember.gender, LoyaltyMember.dateOfBirth,
                                    nIDCode, LoyaltyMember.clubID.toString(), LoyaltyMember.memberLevelName,
                                    LoyaltyMember.memberLevelId,
                                    LoyaltyMember.memberId,
                                    expiryDate.after(Date()) && LoyaltyMember.isMembershipActivated,
                                    LoyaltyMember.email, AESCrypt.encrypt(user.memberPassword), user.UserSessionId,
                                    LoyaltyMember.mobilePhone, LoyaltyMember.firstName, LoyaltyMember.lastName,
                                    LoyaltyMember.cardNumber, LoyaltyMember.expiryDate)

                            // The balance is stored only when the list is present and has at least
                            // one entry.
                            if(LoyaltyMember.balanceLoyalty != null && !LoyaltyMember.balanceLoyalty.isEmpty() ) {
                                SharedPreferencesHelper.checkBalanceLoyalty(LoyaltyMember.balanceLoyalty,  LoyaltyMember.clubID)
                            }

                            // The profile is already saved at this point; when address1 equals
                            // "ACTi", the caller receives CODE_USER_TO_UPDATE instead of success.
                            if(LoyaltyMember.address1 == "ACTi") {

                                mListener.onLoginFailure(CODE_USER_TO_UPDATE)

                            }else{
                                mListener.onLoginSuccess()
                            }

                        }catch (e:Exception){
                          // Any exception from saving, encrypting or the listener call ends the
                          // login with code 3.
                          mListener.onLoginFailure(CODE_USER_LOGIN_WRONG)
                            e.printStackTrace()
                        }

                    } else {
                        // Invalid user name or password.
                        mListener.onLoginFailure(CODE_USER_OPEN_LOGIN)
                        // The listener is told first, so the stored preferences are still present
                        // while onLoginFailure runs.
                        SharedPreferencesHelper.clearPreferences()
                    }
                }
            }

            override fun onFailure(call: Call<ValidateUserResponse>, t: Throwable) {
                // Error logging in to the server.
                mListener.onLoginFailure(CODE_SERVICE_FAILURE)
            }
        })
    }



    /**
     * Interfaz para escuchar resultados del servicio
     */
    interface DoLoginListener {
        fun onLoginSuccess()
        fun onLoginFailure(code: Int)
    }

    // Failure codes this class sends are 0 for service failures, 3 when saving throws, 4 when no
    // member is returned and 5 when an update is required.
    companion object {
        const  val CODE_USER_ERROR_GRAL = 2
        const  val CODE_USER_NO_ACTIVATED = 1
        const val CODE_SERVICE_FAILURE = 0
        const val CODE_USER_LOGIN_WRONG = 3
        const val CODE_USER_OPEN_LOGIN = 4
        const  val CODE_USER_TO_UPDATE = 5

    }
}
