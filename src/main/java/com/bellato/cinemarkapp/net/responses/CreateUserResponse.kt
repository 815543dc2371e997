/*
 * Reply to user creation. It adds nothing to the Result and ErrorDescription of BaseResponseVista.
 */
package com.bellato.cinemarkapp.net.responses

class CreateUserResponse : BaseResponseVista()
