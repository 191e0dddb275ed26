// Stand-in for the HTTP client's multipart/form-data body.
package a.a.a.e.a;

import a.a.a.k;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class g extends k {
    private final String boundary = "----part" + Long.toHexString(System.nanoTime());
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public g(d mode) {
    }

    /** Adds a text part. */
    public void a(String name, a.a.a.e.a.a.d part) {
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=" + part.charset.name() + "\r\n\r\n";
        parts.writeBytes(head.getBytes(StandardCharsets.US_ASCII));
        parts.writeBytes(part.bytes);
        parts.writeBytes("\r\n".getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public InputStream f() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.writeBytes(parts.toByteArray());
        all.writeBytes(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        return new ByteArrayInputStream(all.toByteArray());
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }
}
