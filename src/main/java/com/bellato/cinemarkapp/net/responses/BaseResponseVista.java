package com.bellato.cinemarkapp.net.responses;

/**
 * Base of the Vista REST responses: "Result" is 0 on success, "ErrorDescription" tells why not.
 */
public class BaseResponseVista {
    private int Result;
    private String ErrorDescription;

    public int getResult() {
        return Result;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }
}
