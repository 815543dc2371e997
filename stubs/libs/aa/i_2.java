// Stand-in for the Flutter method call (no registry serves it): field a is the method name,
// a(key) reads one argument.
package aa;

import java.util.Map;

public class i_2 {
    public final String a;
    private final Map<String, Object> arguments;

    public i_2(String method, Map<String, Object> arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    public Object a(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
