// Stand-in for the HTTP client's entity helpers.
package a.a.a.l;

import a.a.a.k;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class d {
    /** The whole body as text. */
    public static String c(k entity) throws IOException {
        InputStream in = entity.f();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
