// Stand-in for libGDX's Net (obfuscated name n) with its request (a), response (b) and listener (c).
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
import java.util.LinkedHashMap;
import java.util.Map;

public interface n {
  /** openURI(uri) */
  boolean a(String uri);

  /** sendHttpRequest(request, listener) */
  void a(n.a request, n.c listener);

  class a {
    /** timeOut in ms (0: none) */
    public String method;
    public String url;
    public int timeOut;
    public String content;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public a() {}

    public a(String method) {
      this.method = method;
    }
  }

  interface b {
    /** getStatus() */
    HttpStatus c();
  }

  interface c {
    void handleHttpResponse(n.b response);

    void failed(Throwable t);
  }
}
