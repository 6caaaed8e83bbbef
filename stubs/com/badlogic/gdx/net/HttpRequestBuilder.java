// Stand-in for libGDX's HttpRequestBuilder (real name, obfuscated members): builds httpRequest.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
  public Net.HttpRequest httpRequest;

  /** newRequest() */
  public HttpRequestBuilder a() {
    httpRequest = new Net.HttpRequest();
    return this;
  }

  public HttpRequestBuilder newRequest() {
    return a();
  }

  /** method(m) */
  public HttpRequestBuilder a(String method) {
    httpRequest.method = method;
    return this;
  }

  /** url(u) */
  public HttpRequestBuilder b(String url) {
    httpRequest.url = url;
    return this;
  }

  /** header(name, value) */
  public HttpRequestBuilder a(String name, String value) {
    httpRequest.setHeader(name, value);
    return this;
  }

  /** content(text) */
  public HttpRequestBuilder c(String content) {
    httpRequest.content = content;
    return this;
  }

  /** Called right after newRequest; the new request already has no timeout and no content. */
  public HttpRequestBuilder c() {
    return this;
  }

  /** build() */
  public Net.HttpRequest b() {
    return httpRequest;
  }

  public Net.HttpRequest build() {
    return b();
  }
}
