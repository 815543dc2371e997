/*
 * Request holding a member id and a flag for whether transaction status info should be returned
 * when exactly one booking matches. The constructor sets both values.
 */
package com.bellato.cinemarkapp.domain;

public class GetBooking {
    private boolean ReturnTransactionStatusInfoIfSingleBookingMatch;
    private String MemberId;

    /**
     * The flag comes first, then the member id. Neither value is checked, so the id may be null.
     */
    public GetBooking(boolean returnTransactionStatusInfoIfSingleBookingMatch, String memberId) {
        ReturnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
        MemberId = memberId;
    }

    public boolean isReturnTransactionStatusInfoIfSingleBookingMatch() {
        return ReturnTransactionStatusInfoIfSingleBookingMatch;
    }

    public void setReturnTransactionStatusInfoIfSingleBookingMatch(boolean returnTransactionStatusInfoIfSingleBookingMatch) {
        ReturnTransactionStatusInfoIfSingleBookingMatch = returnTransactionStatusInfoIfSingleBookingMatch;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }
}
