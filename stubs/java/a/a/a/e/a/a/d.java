// Stand-in for the HTTP client's text part of a multipart body.
package a.a.a.e.a.a;

import java.nio.charset.Charset;

public class d {
    public final byte[] bytes;
    public final Charset charset;

    public d(String text, Charset charset) {
        this.bytes = text.getBytes(charset);
        this.charset = charset;
    }
}
