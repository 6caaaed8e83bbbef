// Stand-in for libGDX's HttpRequestBuilder (real name, obfuscated members): builds the request in d.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
  public Net.HttpRequest d;

  /** newRequest() */
  public HttpRequestBuilder a() {
    d = new Net.HttpRequest();
    return this;
  }

  public HttpRequestBuilder newRequest() {
    return a();
  }

  /** method(m) */
  public HttpRequestBuilder a(String method) {
    d.a = method;
    return this;
  }

  /** url(u) */
  public HttpRequestBuilder b(String url) {
    d.b = url;
    return this;
  }

  /** header(name, value) */
  public HttpRequestBuilder a(String name, String value) {
    d.setHeader(name, value);
    return this;
  }

  /** content(text) */
  public HttpRequestBuilder c(String content) {
    d.e = content;
    return this;
  }

  /** Called right after newRequest; the new request already has no timeout and no content. */
  public HttpRequestBuilder c() {
    return this;
  }

  /** build() */
  public Net.HttpRequest b() {
    return d;
  }

  public Net.HttpRequest build() {
    return b();
  }
}
