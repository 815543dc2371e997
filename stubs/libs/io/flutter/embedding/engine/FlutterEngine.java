// Stand-in for the Flutter engine that com.brisalin.ckc_app_flutter.MainActivity configures
// (no registry serves it). getDartExecutor().getBinaryMessenger() gives the messenger that its
// method channels are bound to.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
