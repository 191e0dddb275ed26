// Stand-in for the HTTP client's response: the status and the body read from the connection.
package a.a.a;

import java.io.InputStream;

public class s {
    private final int code;
    private final k entity;

    public s(int code, final InputStream body, final String contentType) {
        this.code = code;
        this.entity = new k() {
            @Override
            public InputStream f() {
                return body;
            }

            @Override
            public String contentType() {
                return contentType;
            }
        };
    }

    /** The status line. */
    public Status a() {
        return new Status();
    }

    /** The body. */
    public k b() {
        return entity;
    }

    public class Status {
        /** The status code. */
        public int b() {
            return code;
        }
    }
}
