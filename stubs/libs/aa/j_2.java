// Stand-in for the Flutter method channel (no registry serves it): binds a handler to a channel
// name on a messenger. c_2 is the handler, d_2 the result the handler answers through.
package aa;

public class j_2 {
    private final b_2 messenger;
    private final String name;

    public j_2(b_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void e(c_2 handler) {
        messenger.setHandler(name, handler);
    }

    public interface c_2 {
        void onMethodCall(i_2 call, d_2 result);
    }

    public interface d_2 {
        void success(Object result);

        void notImplemented();
    }
}
