// Stand-in for the HTTP client's protocol exception.
package a.a.a.b;

import java.io.IOException;

public class f extends IOException {
    public f(String message, Throwable cause) {
        super(message, cause);
    }
}
