/*
 * Exercises Net's HTTP helpers against a local server with a form post, a request for a missing
 * path and a request for bytes. Each callback appends to one list, and Backend.until waits for the
 * list's size before the next request, so the list ends up in request order. A path made unique
 * with nanoTime keeps requests from other tests out of Backend.requests.
 */
package com.galtara.bubbles;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServers;

// J60: the HTTP helpers on the stand-in game servers.
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @Test
    public void formPostIsEncodedAndBytesCountOnlyOn200DeliveredOnTheAppThread() throws Exception {
        Backend.start();
        String path = "/net/" + System.nanoTime();
        String url = GameServers.get().url() + path;
        // Only /bytes is given content, so /missing has nothing to serve.
        GameServers.get().put(path + "/bytes", "abc".getBytes(UTF_8));
        List<String> results = new CopyOnWriteArrayList<>();

        // the repeated key keeps its last value, the trailing odd key is dropped
        Net.postForm((result, ok) -> results.add("form " + ok), url + "/form", "a", "1 2", "b", "&", "a", "x y", "odd");
        Backend.until(() -> results.size() == 1);
        GameServers.Request post = Backend.requests(path + "/form").get(0);
        // The body keeps a's last value "x y", encodes the space as + and & as %26, and leaves out
        // "odd", which has no value.
        assertEquals("POST application/x-www-form-urlencoded a=x+y&b=%26", post.method + " " + post.contentType + " " + post.body);

        Net.requestBytes(url + "/missing", (result, ok) -> results.add("missing " + ok + " " + result));
        Backend.until(() -> results.size() == 2);
        Net.requestBytes(url + "/bytes", (result, ok) -> results.add("bytes " + ok + " " + new String(result, UTF_8)
                + " on the app thread " + (Looper.myLooper() == Looper.getMainLooper())));
        Backend.until(() -> results.size() == 3);
        // The failed request reports false with a null result, and the byte callback ran on the
        // main looper.
        assertEquals(List.of("form true", "missing false null", "bytes true abc on the app thread true"), results);
    }
}
