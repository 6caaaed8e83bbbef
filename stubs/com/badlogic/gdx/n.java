// Stand-in for libGDX's Net (obfuscated name n) with its request (a), response (b) and listener (c).
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
import java.util.LinkedHashMap;
import java.util.Map;

public interface n {
  boolean openURI(String uri);

  void sendHttpRequest(n.a request, n.c listener);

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
    HttpStatus getStatus();
  }

  interface c {
    void handleHttpResponse(n.b response);

    void failed(Throwable t);
  }
}
