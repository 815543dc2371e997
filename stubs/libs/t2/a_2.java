// Stand-in for the exception that com.solretix.a.z_2 throws when a token segment does not decode
// (no registry serves the library that names it a_2).
package t2;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
