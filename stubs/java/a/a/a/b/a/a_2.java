// Stand-in for the HTTP client's URL-encoded form body.
package a.a.a.b.a;

import a.a.a.h.l;
import a.a.a.k;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class a_2 extends k {
    private final byte[] body;

    public a_2(List<l> pairs) {
        StringBuilder form = new StringBuilder();
        for (l pair : pairs) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair.value == null ? "" : pair.value, StandardCharsets.UTF_8));
        }
        body = form.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public InputStream f() {
        return new ByteArrayInputStream(body);
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }
}
