// Stand-in for the HTTP client's GET request.
package a.a.a.b.b;

public class d extends e {
    public d(String url) {
        super("GET", url);
    }
}
