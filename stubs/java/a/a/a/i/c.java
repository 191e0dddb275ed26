// Stand-in for the HTTP client's parameters and their connection-timeout setter.
package a.a.a.i;

public class c {
    public int timeoutMillis;

    /** Sets the connect and read timeout. */
    public static void b(c params, int millis) {
        params.timeoutMillis = millis;
    }
}
