// Stand-in for the HTTP client interface.
package a.a.a.b;

import a.a.a.b.b.e;
import a.a.a.c.b;
import a.a.a.i.c;
import a.a.a.s;

import java.io.IOException;

public interface j {
    /** The client's parameters. */
    c a();

    /** Executes the request. */
    s a(e request) throws IOException;

    /** The connection manager. */
    b b();
}
