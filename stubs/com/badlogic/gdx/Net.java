// Stand-in for libGDX's Net (real name; the same object as n): HTTP requests, their responses and listeners.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

public interface Net extends n {
  void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

  class HttpRequest extends n.a {
    public HttpRequest() {}

    public HttpRequest(String method) {
      super(method);
    }

    public void setHeader(String name, String value) {
      headers.put(name, value);
    }
  }

  interface HttpResponse extends n.b {
    byte[] getResult();

    String getResultAsString();

    HttpStatus getStatus();
  }

  interface HttpResponseListener {
    void handleHttpResponse(HttpResponse response);

    void failed(Throwable t);

    default void cancelled() {}
  }
}
