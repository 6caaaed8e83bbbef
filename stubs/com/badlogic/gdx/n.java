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
    /** a method, b url, d timeout in ms (0: none), e content */
    public String a;
    public String b;
    public int d;
    public String e;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public a() {}

    public a(String method) {
      this.a = method;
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
