package standin;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.lang.reflect.Proxy;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: the engine's Android backend running no game, and waiting for the game servers. */
public final class Backend {

  public static AndroidApplication start() {
    AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
    app.initialize((ApplicationListener) Proxy.newProxyInstance(Backend.class.getClassLoader(),
        new Class<?>[] {ApplicationListener.class}, (proxy, method, args) -> null));
    return app;
  }

  /** The requests at path once there are count of them (or after 10 s), running the main looper meanwhile. */
  public static List<GameServers.Request> await(String path, int count) throws Exception {
    GameServers servers = GameServers.get();
    for (int i = 0; i < 1000 && servers.requests(path).size() < count; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    return servers.requests(path);
  }
}
