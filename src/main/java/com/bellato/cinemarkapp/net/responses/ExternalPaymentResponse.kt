/*
 * Reply to an external payment, read only through the inherited Result and ErrorDescription.
 */
package com.bellato.cinemarkapp.net.responses

class ExternalPaymentResponse : BaseResponseVista()
