package com.brisalin.ckc_app_flutter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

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
        Object[] answer = new Object[1];
        engine.j().j().send("bol.payment.channel", new aa.i_2("startPaymentBo", args), new aa.j_2.d_2() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    @Test
    public void startPaymentBoReturnsTheUnpaidResultWithOrWithoutToken() {
        // the host configures its own engine when created
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        Map<String, Object> args = new HashMap<>();
        args.put("accessToken", "tok-1");
        Map<String, Object> expected = new HashMap<>();
        expected.put("accessToken", "tok-1");
        expected.put("paid", false);
        assertEquals(expected, startPaymentBo(engine, args));

        expected.put("accessToken", "");
        assertEquals(expected, startPaymentBo(engine, new HashMap<>()));
    }
}
