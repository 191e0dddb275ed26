// Stand-in for the HTTP client's message body (entity).
package a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class k {
    /** The body's content. */
    public abstract InputStream f() throws IOException;

    /** The Content-Type header to send with it. */
    public abstract String contentType();

    /** Sends the body. */
    public void write(OutputStream out) throws IOException {
        InputStream in = f();
        in.transferTo(out);
        in.close();
    }
}
