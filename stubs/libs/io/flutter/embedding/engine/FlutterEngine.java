// Stand-in for the Flutter engine that com.brisalin.ckc_app_flutter.MainActivity configures
// (no registry serves it). j().j() gives the messenger that its method channels are bound to.
package io.flutter.embedding.engine;

import aa.b_2;

public class FlutterEngine {
    private final Executor executor = new Executor();

    public Executor j() {
        return executor;
    }

    public static class Executor {
        private final b_2 messenger = new b_2();

        public b_2 j() {
            return messenger;
        }
    }
}
