// Stand-in helper for libGDX's Android Net: each request runs with java.net on its own thread and
// the listener is called there; openURI starts a VIEW activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.n;
import com.badlogic.gdx.net.HttpStatus;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AndroidNet implements Net {
  private final Activity activity;

  public AndroidNet(Activity activity) {
    this.activity = activity;
  }

  private static final class Response implements Net.HttpResponse {
    final HttpStatus status;
    final byte[] body;

    Response(int code, byte[] body) {
      this.status = new HttpStatus(code);
      this.body = body;
    }

    @Override public byte[] a() { return body; }
    @Override public String b() { return new String(body, StandardCharsets.UTF_8); }
    @Override public String getResultAsString() { return b(); }
    @Override public HttpStatus getStatus() { return status; }
    @Override public HttpStatus c() { return status; }
  }

  private interface Callback {
    void response(Response r);

    void failed(Throwable t);
  }

  private static void send(final n.a request, final Callback callback) {
    Thread thread = new Thread(() -> {
      Response response;
      try {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.b).openConnection();
        conn.setRequestMethod(request.a == null ? "GET" : request.a);
        conn.setConnectTimeout(request.d);
        conn.setReadTimeout(request.d);
        for (Map.Entry<String, String> h : request.headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        if (request.e != null && !"GET".equals(conn.getRequestMethod())) {
          conn.setDoOutput(true);
          try (OutputStream out = conn.getOutputStream()) {
            out.write(request.e.getBytes(StandardCharsets.UTF_8));
          }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
          try (InputStream s = in) {
            byte[] buf = new byte[8192];
            for (int k; (k = s.read(buf)) > 0; ) body.write(buf, 0, k);
          }
        }
        conn.disconnect();
        response = new Response(code, body.toByteArray());
      } catch (Throwable t) {
        callback.failed(t);
        return;
      }
      callback.response(response);
    }, "net");
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void sendHttpRequest(HttpRequest request, final HttpResponseListener listener) {
    send(request, new Callback() {
      @Override public void response(Response r) { listener.handleHttpResponse(r); }
      @Override public void failed(Throwable t) { listener.failed(t); }
    });
  }

  @Override
  public void a(n.a request, final n.c listener) {
    send(request, new Callback() {
      @Override public void response(Response r) { listener.handleHttpResponse(r); }
      @Override public void failed(Throwable t) { listener.failed(t); }
    });
  }

  @Override
  public boolean a(String uri) {
    activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
    return true;
  }
}
