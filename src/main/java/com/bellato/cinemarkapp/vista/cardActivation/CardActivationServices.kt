package com.bellato.cinemarkapp.vista.cardActivation

import android.annotation.SuppressLint

import com.bellato.cinemarkapp.net.CinemarkApi
import com.bellato.cinemarkapp.util.Util
import com.bellato.cinemarkapp.vista.cardActivation.request.AccountActivationRequest
import com.bellato.cinemarkapp.vista.cardActivation.request.ActivationCodeData
import com.bellato.cinemarkapp.vista.cardActivation.request.LoyaltyMember
import com.bellato.cinemarkapp.vista.cardActivation.request.MemberCardData
import com.bellato.cinemarkapp.vista.cardActivation.request.UserMemberRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Signs up the holder of a loyalty card in four steps: finds the member of the card, writes the
 * form's data on it, gets the web account activation code and asks the server to e-mail it. The
 * listener hears each step as it starts, then FINISH (the e-mail was sent), FINISH_LOGIN (the
 * account needs no activation, the user may log in) or ERROR with the server's result code.
 */
class CardActivationServices(private val api: CinemarkApi) {

    private var listener: ((StepsActivation, Boolean, Int) -> Unit)? = null
    private lateinit var form: UserMemberDataForm

    fun executeActivationMember(form: UserMemberDataForm, listener: (step: StepsActivation, success: Boolean, result: Int) -> Unit) {
        this.form = form
        this.listener = listener
        try {
            // A card of no known batch is refused before anything is sent.
            StandardCardBatchFactory().createFromPrefix(form.numberCard)
        } catch (e: Exception) {
            listener.invoke(StepsActivation.ERROR, false, RESULT_UNKNOWN_CARD)
            return
        }
        findMember()
    }

    @SuppressLint("CheckResult")
    private fun findMember() {
        listener?.invoke(StepsActivation.MEMBER_ID, true, 0)
        api.memberId(TOKEN, CONTENT_TYPE, Util.getMemberId(), MemberCardData(form.numberCard, OPTIONAL_CLIENT_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.result == 0) updateMember(it.memberId) else fail(it.result)
            }, { fail(RESULT_NETWORK) })
    }

    @SuppressLint("CheckResult")
    private fun updateMember(memberId: String) {
        listener?.invoke(StepsActivation.UPDATE_USER, true, 0)
        val member = LoyaltyMember(CLUB_ID, form.birthdayFormat, form.email, form.names, form.mGender, form.lastNames,
            memberId, MEMBER_LEVEL_ID, form.dni, form.password, form.email)
        val request = UserMemberRequest(member, OPTIONAL_CLIENT_ID, Util.GUID().replace("-", ""))
        api.updateUserMember(TOKEN, CONTENT_TYPE, Util.getUrlUpdateUser(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.result == 0) activateAccount(memberId) else fail(it.result)
            }, { fail(RESULT_NETWORK) })
    }

    @SuppressLint("CheckResult")
    private fun activateAccount(memberId: String) {
        listener?.invoke(StepsActivation.ACTIVATION_USER, true, 0)
        api.postAccountActivationCode(TOKEN, CONTENT_TYPE, Util.getActivationAccount(), AccountActivationRequest(true, memberId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.result == 0) sendActivationCode() else fail(it.result)
            }, { fail(RESULT_NETWORK) })
    }

    @SuppressLint("CheckResult")
    private fun sendActivationCode() {
        listener?.invoke(StepsActivation.ACTIVATION_CODE, true, 0)
        val data = ActivationCodeData(ACTIVATION_URL_FORMAT, LANGUAGE_TAG, form.email, false, CLIENT_CLASS, OPTIONAL_CLIENT_ID)
        api.sendActivationCode(CONTENT_TYPE, Util.getSendActivationCode(), data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    it.noActivationRequiredForUser -> listener?.invoke(StepsActivation.FINISH_LOGIN, true, 0)
                    else -> listener?.invoke(StepsActivation.FINISH, it.success, 0)
                }
            }, { fail(RESULT_NETWORK) })
    }

    private fun fail(result: Int) {
        listener?.invoke(StepsActivation.ERROR, false, result)
    }

    companion object {
        private const val TOKEN = "YOUR_VISTA_CLIENT_ID"
        private const val CONTENT_TYPE = "application/json"
        private const val OPTIONAL_CLIENT_ID = "203.0.113.126"
        private const val CLIENT_CLASS = "WWW"
        private const val LANGUAGE_TAG = "es"
        private const val ACTIVATION_URL_FORMAT = "https://www.portal.example/activar?code={0}"
        /** The club a member joins by default, as in the profile update. */
        private const val CLUB_ID = 2
        private const val MEMBER_LEVEL_ID = 1
        private const val RESULT_UNKNOWN_CARD = -1
        private const val RESULT_NETWORK = 999
    }
}
