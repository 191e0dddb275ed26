// Stand-in for the HTTP client's request: method, address and optional body.
package a.a.a.b.b;

import a.a.a.k;

public abstract class e {
    public final String method;
    public final String url;
    public k entity;

    protected e(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Sets the body. */
    public void a(k entity) {
        this.entity = entity;
    }
}
