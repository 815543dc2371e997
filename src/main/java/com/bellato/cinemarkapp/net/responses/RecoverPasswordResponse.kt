/*
 * Reply to password recovery. Its whole content is the inherited Vista result code and error.
 */
package com.bellato.cinemarkapp.net.responses

class RecoverPasswordResponse : BaseResponseVista()
