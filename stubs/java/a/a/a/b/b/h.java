// Stand-in for the HTTP client's POST request.
package a.a.a.b.b;

public class h extends e {
    public h(String url) {
        super("POST", url);
    }
}
