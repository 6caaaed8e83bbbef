// Stand-in for libGDX's Net: HTTP requests, their responses and listeners.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
import java.util.LinkedHashMap;
import java.util.Map;

public interface Net {
  boolean openURI(String uri);

  void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

  class HttpRequest {
    public String method;
    public String url;
    /** In ms (0: none). */
    public int timeOut;
    public String content;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest() {}

    public HttpRequest(String method) {
      this.method = method;
    }

    public void setHeader(String name, String value) {
      headers.put(name, value);
    }
  }

  interface HttpResponse {
    byte[] getResult();

    String getResultAsString();

    HttpStatus getStatus();
  }

  interface HttpResponseListener {
    void handleHttpResponse(HttpResponse response);

    void failed(Throwable t);

    /**
     * cancelled does nothing by default here, unlike libGDX, where every listener must implement
     * it.
     */
    default void cancelled() {}
  }
}
