package com.bellato.cinemarkapp.net.responses

/**
 * Base of the Vista OData responses (CountriesResponse); it carries no field of its own.
 */
open class BaseResponse
