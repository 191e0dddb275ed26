// Stand-in for the HTTP client's multipart mode.
package a.a.a.e.a;

public enum d {
    BROWSER_COMPATIBLE
}
