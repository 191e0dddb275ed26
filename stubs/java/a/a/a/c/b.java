// Stand-in for the HTTP client's connection manager: the connections a client opened.
package a.a.a.c;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<HttpURLConnection> open = new ArrayList<>();

    public synchronized void add(HttpURLConnection connection) {
        open.add(connection);
    }

    /** Shuts down: closes every connection. */
    public synchronized void b() {
        for (HttpURLConnection connection : open) {
            connection.disconnect();
        }
        open.clear();
    }
}
