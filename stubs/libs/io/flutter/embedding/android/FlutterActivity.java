// Stand-in for the Flutter host activity that com.brisalin.ckc_app_flutter.MainActivity extends
// (no registry serves this engine). Only the member MainActivity overrides, and the host's part of
// it: when created, the activity makes its engine and hands it to configureFlutterEngine, as the
// host does.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    /** The engine made in onCreate; null before. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    // Called with the engine so the activity can register its plugins and channels.
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
