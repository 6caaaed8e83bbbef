package com.galtara.bubbles;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @Test
    public void formPostIsEncodedAndBytesCountOnlyOn200DeliveredOnTheAppThread() throws Exception {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", ex -> {
            received.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            reply(ex, 200, "ok");
        });
        server.createContext("/bytes", ex -> reply(ex, 200, "abc"));
        server.createContext("/missing", ex -> reply(ex, 404, "gone"));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
        app.initialize((ApplicationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ApplicationListener.class}, (proxy, method, args) -> null));
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        try {
            // the repeated key keeps its last value, the trailing odd key is dropped
            Net.postForm((result, ok) -> results.add(ok + " " + result), base + "/form",
                    "a", "1 2", "b", "&", "a", "x y", "odd");
            assertEquals("true ok", results.poll(5, TimeUnit.SECONDS));
            assertEquals("POST application/x-www-form-urlencoded a=x+y&b=%26", received.poll(5, TimeUnit.SECONDS));

            Net.requestBytes(base + "/missing", (result, ok) -> results.add(ok + " " + result));
            assertEquals("false null", results.poll(5, TimeUnit.SECONDS));

            Net.requestBytes(base + "/bytes", (result, ok) -> results.add(ok + " " + new String(result, UTF_8)
                    + " " + (Looper.myLooper() == Looper.getMainLooper())));
            String delivered = null;
            for (int i = 0; i < 500 && delivered == null; i++) {
                ShadowLooper.idleMainLooper();
                delivered = results.poll(10, TimeUnit.MILLISECONDS);
            }
            assertEquals("true abc true", delivered);
        } finally {
            server.stop(0);
        }
    }
}
