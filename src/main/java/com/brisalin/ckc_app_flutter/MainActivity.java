/*
 * Connects Flutter to a native payment component and to an emulator check. One method channel
 * sends payment and OTP requests to a PaymentBridge, and a second channel answers whether the
 * device looks like an emulator. configureFlutterEngine must run first, because it registers the
 * plugins, configures the bridge and installs both handlers. Each payment or OTP call stores its
 * Result in pendingResult. The bridge callback later calls handlePaymentResult, which completes
 * that stored Result with the returned extras.
 */
package com.brisalin.ckc_app_flutter;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import v2.PaymentBridge;

public final class MainActivity extends FlutterActivity {
    private final String channelName = "bol.payment.channel";

    /**
     * Built in the constructor around this activity, so it lives as long as the activity does.
     */
    private final PaymentBridge paymentBridge;
    /**
     * Result of the latest call on the payment channel, kept because the answer arrives later
     * through the bridge callback; each new call overwrites it.
     */
    private MethodChannel.Result pendingResult;
    private String currentMethod = "";

    public MainActivity() {
        super();
        paymentBridge = new PaymentBridge(this);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        paymentBridge.configure(false);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName).setMethodCallHandler((call, result) -> {
            // Stored before dispatching so the callback registered by startPayment or startOtpFlow
            // can answer this exact call.
            pendingResult = result;
            currentMethod = call.method; // el nombre que mandas desde Flutter
            if ("startPaymentBo".equals(call.method)) {
                startPayment(getApplicationContext(), paymentBridge, call);
            } else if ("startOtpBo".equals(call.method)) {
                startOtpFlow(call);
            }
        });

        // Answers synchronously with a boolean; any other method name gets notImplemented.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "emulator_check").setMethodCallHandler((call, result) -> {
            if ("isEmulator".equals(call.method)) {
                result.success(isRunningOnEmulator());
            } else {
                result.notImplemented();
            }
        });
    }

    /**
     * The callback is set before the payment starts so no result can arrive unrouted; requestCode
     * and resultCode both reach handlePaymentResult as 1.
     */
    private void startPayment(Context appContext, PaymentBridge paymentActivity, MethodCall call) {
        int requestCode = 1;
        paymentActivity.setResultCallback(result -> {
            handlePaymentResult(requestCode, 1, (Intent) result);
            return Unit.INSTANCE;
        });
        Object obj = call.argument("accessToken");
        String accessToken = (String) obj;

        // A missing accessToken is sent as an empty string; a non-string argument would already
        // have failed the cast.
        paymentActivity.startPayment(accessToken != null ? accessToken : "");
    }

    private boolean isRunningOnEmulator() {
        String fingerprint = Build.FINGERPRINT;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String product = Build.PRODUCT;
        String hardware = Build.HARDWARE;

        // One matching marker is enough, for example a fingerprint starting with "generic"; only
        // brand and device must both start with "generic".
        return fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || fingerprint.contains("test-keys")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || "google_sdk".equals(product)
                || hardware.contains("ranchu")
                || hardware.contains("goldfish");
    }

    private void startOtpFlow(MethodCall call) {
        int requestCode = 1;
        paymentBridge.setResultCallback(result -> {
            handlePaymentResult(requestCode, 1, (Intent) result);
            return Unit.INSTANCE;
        });

        // Same callback as startPayment; note that startOtp takes pareq first and internalOrderId
        // second, with null values replaced by empty strings.
        Object obj1 = call.argument("internalOrderId");
        Object obj2 = call.argument("pareq");

        String internalOrderId = (String) obj1;
        String pareq = (String) obj2;

        paymentBridge.startOtp(pareq != null ? pareq : "", internalOrderId != null ? internalOrderId : "");
    }

    // Sends the extras of the payment result back to the pending Flutter call.
    public final void handlePaymentResult(int requestCode, int resultCode, Intent data) {
        // Passes the fixed codes on to the activity's own onActivityResult before building the
        // reply.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            BaseBundle bundle = data.getExtras();
            Map<String, Object> resultMap = new HashMap<>();

            // Every extra is copied under its own key, so data without extras gives Flutter an
            // empty map, while null data gives null.
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        resultMap.put(key, bundle.get(key));
                    }
                }
            }

            // Does nothing if no payment-channel call has been stored.
            if (pendingResult != null) {
                pendingResult.success(resultMap);
            }
        } else {
            if (pendingResult != null) {
                pendingResult.success(null);
            }
        }
    }
}
