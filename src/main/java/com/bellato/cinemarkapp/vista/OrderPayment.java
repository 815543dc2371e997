/*
 * Mutable request body describing how an order should be paid and completed. It holds the session
 * id, customer contact details, flags for payment, booking and print streams, a list of
 * PaymentTypeVista entries and a PaymentInfo object. Unlike the payment entry classes, its fields
 * carry no Gson annotations and use capitalized names. Under Gson's default field-name mapping,
 * the field spelling itself becomes the JSON key, so renaming a field changes the key that is
 * produced. Unset booleans default to false, BookingMode to 0, and the strings and list to null.
 */
package com.bellato.cinemarkapp.vista;

import com.bellato.cinemarkapp.domain.PaymentInfo;

import java.util.List;

public class OrderPayment {

    private String UserSessionId;
    private String CustomerZipCode;
    private boolean PerformPayment;
    private boolean AllowCompleteOrderWithoutPerformingPayment;
    /**
     * Member balances are requested by default, unlike the other flags, which start false.
     */
    private boolean OptionalReturnMemberBalances = true;
    private boolean GenerateConcessionVoucherPrintStream;

    private int BookingMode;
    /**
     * ReturnPrintStream, GeneratePrintStream and OptionalClientId have no accessors in this class,
     * so they always keep these initial values: print streams on, and a fixed client id string.
     */
    private boolean ReturnPrintStream = true;
    private boolean GeneratePrintStream = true;
    /**
     * PrintStreamType is settable but starts at 0.
     */
    private int PrintStreamType = 0;
    private String OptionalClientId = "203.0.113.126";
    private boolean UseAlternateLanguage;

    private String CustomerEmail;
    private String CustomerPhone;
    private String CustomerName;

    /**
     * Declared with the abstract PaymentTypeVista, so its elements are instances of subclasses
     * such as CardPaymentTypeVista or CreditCardPaymentTypeVista.
     */
    private List<PaymentTypeVista> PaymentInfoCollection;
    private boolean UnpaidBooking;

    /**
     * The field shares its name with its type. Inside this class, a bare PaymentInfo in an
     * expression resolves to the field, not to the type, which is why the setter assigns to it
     * directly.
     */
    private PaymentInfo PaymentInfo;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public String getCustomerZipCode() {
        return CustomerZipCode;
    }

    public void setCustomerZipCode(String customerZipCode) {
        CustomerZipCode = customerZipCode;
    }

    public boolean isPerformPayment() {
        return PerformPayment;
    }

    public void setPerformPayment(boolean performPayment) {
        PerformPayment = performPayment;
    }

    public boolean isAllowCompleteOrderWithoutPerformingPayment() {
        return AllowCompleteOrderWithoutPerformingPayment;
    }

    public void setAllowCompleteOrderWithoutPerformingPayment(boolean allowCompleteOrderWithoutPerformingPayment) {
        AllowCompleteOrderWithoutPerformingPayment = allowCompleteOrderWithoutPerformingPayment;
    }

    public boolean isOptionalReturnMemberBalances() {
        return OptionalReturnMemberBalances;
    }

    public void setOptionalReturnMemberBalances(boolean optionalReturnMemberBalances) {
        OptionalReturnMemberBalances = optionalReturnMemberBalances;
    }

    public boolean isGenerateConcessionVoucherPrintStream() {
        return GenerateConcessionVoucherPrintStream;
    }

    public void setGenerateConcessionVoucherPrintStream(boolean generateConcessionVoucherPrintStream) {
        GenerateConcessionVoucherPrintStream = generateConcessionVoucherPrintStream;
    }

    public int getBookingMode() {
        return BookingMode;
    }

    public void setBookingMode(int bookingMode) {
        BookingMode = bookingMode;
    }

    public int getPrintStreamType() {
        return PrintStreamType;
    }

    public void setPrintStreamType(int printStreamType) {
        PrintStreamType = printStreamType;
    }

    public boolean isUseAlternateLanguage() {
        return UseAlternateLanguage;
    }

    public void setUseAlternateLanguage(boolean useAlternateLanguage) {
        UseAlternateLanguage = useAlternateLanguage;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        CustomerPhone = customerPhone;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public List<PaymentTypeVista> getPaymentInfoCollection() {
        return PaymentInfoCollection;
    }

    public void setPaymentInfoCollection(List<PaymentTypeVista> paymentInfoCollection) {
        PaymentInfoCollection = paymentInfoCollection;
    }

    public boolean isUnpaidBooking() {
        return UnpaidBooking;
    }

    public void setUnpaidBooking(boolean unpaidBooking) {
        UnpaidBooking = unpaidBooking;
    }

    public PaymentInfo getPaymentInfo() {
        return PaymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        PaymentInfo = paymentInfo;
    }
}
