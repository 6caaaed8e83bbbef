// Stand-in helper for libGDX's Android Net: each request runs with java.net on its own thread and
// the listener is called there; openURI starts a VIEW activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpStatus;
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

    @Override public byte[] getResult() { return body; }
    @Override public String getResultAsString() { return new String(body, StandardCharsets.UTF_8); }
    @Override public HttpStatus getStatus() { return status; }
  }

  @Override
  public void sendHttpRequest(final HttpRequest request, final HttpResponseListener listener) {
    Thread thread = new Thread(() -> {
      Response response;
      try {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        conn.setRequestMethod(request.method == null ? "GET" : request.method);
        conn.setConnectTimeout(request.timeOut);
        conn.setReadTimeout(request.timeOut);
        for (Map.Entry<String, String> h : request.headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        if (request.content != null && !"GET".equals(conn.getRequestMethod())) {
          conn.setDoOutput(true);
          try (OutputStream out = conn.getOutputStream()) {
            out.write(request.content.getBytes(StandardCharsets.UTF_8));
          }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] body = new byte[0];
        if (in != null) {
          try (InputStream s = in) {
            body = s.readAllBytes();
          }
        }
        conn.disconnect();
        response = new Response(code, body);
      } catch (Throwable t) {
        listener.failed(t);
        return;
      }
      listener.handleHttpResponse(response);
    }, "net");
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public boolean openURI(String uri) {
    // Returns true even when no activity can open the URI, unlike libGDX's Android net, which
    // checks for one first.
    activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
    return true;
  }
}
