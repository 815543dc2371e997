// Stand-in for the single "no value" object that payment result callbacks return (no registry
// serves the library that names it t_2).
package la;

public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {
    }
}
