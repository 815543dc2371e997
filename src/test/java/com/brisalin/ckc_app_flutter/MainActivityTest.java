/*
 * Starts MainActivity under Robolectric so that it configures its Flutter engine. The test then
 * sends startPaymentBo calls on "bol.payment.channel" and checks the reply map.
 */
package com.brisalin.ckc_app_flutter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    private Object startPaymentBo(FlutterEngine engine, Map<String, Object> args) {
        // answer is read as soon as send returns, so the helper relies on the reply arriving
        // synchronously; otherwise it returns null.
        Object[] answer = new Object[1];
        engine.getDartExecutor().getBinaryMessenger().send("bol.payment.channel", new MethodCall("startPaymentBo", args), new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            // A missing handler is recorded as the string "notImplemented", so the map assertion
            // reports it as a mismatch.
            @Override public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    @Test
    public void startPaymentBoReturnsTheUnpaidResultWithOrWithoutToken() {
        // the host configures its own engine when created
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        // The access token sent is echoed back in the reply, with paid set to false.
        Map<String, Object> args = new HashMap<>();
        args.put("accessToken", "tok-1");
        Map<String, Object> expected = new HashMap<>();
        expected.put("accessToken", "tok-1");
        expected.put("paid", false);
        assertEquals(expected, startPaymentBo(engine, args));

        // The same expected map is reused: with no token in the arguments, the reply carries an
        // empty token and paid is still false.
        expected.put("accessToken", "");
        assertEquals(expected, startPaymentBo(engine, new HashMap<>()));
    }
}
