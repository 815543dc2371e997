/*
 * Names the stages and outcomes an activation flow can be in.
 */
package com.bellato.cinemarkapp.vista.cardActivation

enum class StepsActivation{

    MEMBER_ID, UPDATE_USER, ACTIVATION_USER, ACTIVATION_CODE, FINISH,
    FINISH_LOGIN, ERROR

}
