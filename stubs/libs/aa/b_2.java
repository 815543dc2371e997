// Stand-in for the Flutter binary messenger (no registry serves it): keeps one handler per channel
// name and hands each call sent on a channel to it.
package aa;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, j_2.c_2> handlers = new HashMap<>();

    void setHandler(String channel, j_2.c_2 handler) {
        handlers.put(channel, handler);
    }

    // Delivers a call from the Dart side; a channel without a handler answers notImplemented.
    public void send(String channel, i_2 call, j_2.d_2 result) {
        j_2.c_2 handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
