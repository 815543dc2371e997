// Stand-in for the payment library that com.brisalin.ckc_app_flutter.MainActivity calls (no registry
// serves it). It takes no payment: every request is answered unpaid, through the result callback,
// with an Intent whose extras say paid=false and repeat the request's values.
package v2;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public class PaymentBridge {
    private Function1<Object, Unit> resultCallback;

    // The activity would host the payment screens; this stand-in shows none.
    public PaymentBridge(Activity activity) {
    }

    // Production or test gateway: this stand-in reaches neither.
    public void configure(boolean production) {
    }

    public void setResultCallback(Function1<Object, Unit> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void startPayment(String accessToken) {
        answerUnpaid(new Intent().putExtra("accessToken", accessToken));
    }

    public void startOtp(String pareq, String internalOrderId) {
        answerUnpaid(new Intent().putExtra("pareq", pareq).putExtra("internalOrderId", internalOrderId));
    }

    private void answerUnpaid(Intent data) {
        data.putExtra("paid", false);
        if (resultCallback != null) {
            resultCallback.invoke(data);
        }
    }
}
