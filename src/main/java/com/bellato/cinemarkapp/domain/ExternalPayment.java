/*
 * Request body holding a user session id, whether the order completes automatically, the external
 * payment method and the order completion info. There is only the default constructor, so every
 * field is null or false until its setter runs.
 */
package com.bellato.cinemarkapp.domain;

public class ExternalPayment {

    private String UserSessionId;
    private boolean AutoCompleteOrder;
    private ExternalInfo ExternalPaymentInfo;
    private OrderInfo OrderCompletionInfo;

    public String getUserSessionId() {
        return UserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        UserSessionId = userSessionId;
    }

    public boolean isAutoCompleteOrder() {
        return AutoCompleteOrder;
    }

    public void setAutoCompleteOrder(boolean autoCompleteOrder) {
        AutoCompleteOrder = autoCompleteOrder;
    }

    public ExternalInfo getExternalPaymentInfo() {
        return ExternalPaymentInfo;
    }

    public void setExternalPaymentInfo(ExternalInfo externalPaymentInfo) {
        ExternalPaymentInfo = externalPaymentInfo;
    }

    public OrderInfo getOrderCompletionInfo() {
        return OrderCompletionInfo;
    }

    public void setOrderCompletionInfo(OrderInfo orderCompletionInfo) {
        OrderCompletionInfo = orderCompletionInfo;
    }

    /**
     * Holds only a payment method name, which is set in the constructor and can be replaced
     * through the setter.
     */
    public static class ExternalInfo{
        private String PaymentMethod;

        public ExternalInfo(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }
    }
}
