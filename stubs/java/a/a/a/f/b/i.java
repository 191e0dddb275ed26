// Stand-in for the HTTP client: each request goes out through java.net.HttpURLConnection, which
// honours the JVM's proxy settings.
package a.a.a.f.b;

import a.a.a.b.b.e;
import a.a.a.b.f;
import a.a.a.b.j;
import a.a.a.c.b;
import a.a.a.i.c;
import a.a.a.s;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class i implements j {
    private final c params = new c();
    private final b connections = new b();

    @Override
    public c a() {
        return params;
    }

    @Override
    public s a(e request) throws IOException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
        } catch (MalformedURLException | ClassCastException ex) {
            throw new f(request.url, ex);
        }
        connections.add(connection);
        connection.setConnectTimeout(params.timeoutMillis);
        connection.setReadTimeout(params.timeoutMillis);
        connection.setRequestMethod(request.method);
        if (request.entity != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.entity.contentType());
            OutputStream out = connection.getOutputStream();
            request.entity.write(out);
            out.close();
        }
        int code = connection.getResponseCode();
        InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (body == null) {
            body = InputStream.nullInputStream();
        }
        return new s(code, body, connection.getContentType());
    }

    @Override
    public b b() {
        return connections;
    }
}
