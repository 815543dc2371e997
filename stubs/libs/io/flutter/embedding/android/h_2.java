// Stand-in for the Flutter host activity that com.brisalin.ckc_app_flutter.MainActivity extends
// (no registry serves this engine). Only the member MainActivity overrides.
package io.flutter.embedding.android;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;

public class h_2 extends Activity {

    // Called with the engine so the activity can register its plugins and channels.
    public void g(FlutterEngine flutterEngine) {
    }
}
