// Stand-in for libGDX's HttpRequestBuilder (real name): builds httpRequest.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
  public Net.HttpRequest httpRequest;

  public HttpRequestBuilder newRequest() {
    httpRequest = new Net.HttpRequest();
    return this;
  }

  public HttpRequestBuilder method(String method) {
    httpRequest.method = method;
    return this;
  }

  public HttpRequestBuilder url(String url) {
    httpRequest.url = url;
    return this;
  }

  public HttpRequestBuilder header(String name, String value) {
    httpRequest.setHeader(name, value);
    return this;
  }

  public HttpRequestBuilder content(String content) {
    httpRequest.content = content;
    return this;
  }

  /** Called right after newRequest; the new request already has no timeout and no content. */
  public HttpRequestBuilder c() {
    return this;
  }

  public Net.HttpRequest build() {
    // libGDX's build also clears httpRequest; this one keeps it.
    return httpRequest;
  }

}
