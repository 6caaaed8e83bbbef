// Stand-in for an ad network (AdMob in the app): shows no ad and says so in the log; its banner
// is an empty view.
package standin;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.galtara.bubbles.services.AdConsent;
import com.galtara.services.ads.AdAdapter;

public final class AdNetwork implements AdAdapter {
    private final String name;
    private final View banner;

    public AdNetwork(String name, Context context) {
        this.name = name;
        this.banner = new View(context);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setAdsAllowed(boolean allow) {
        Log.i("Ads", name + ": ads allowed " + allow);
    }

    @Override
    public void show(AdConsent.AdCallback callback) {
        Log.i("Ads", name + ": no ad shown (stand-in)");
    }

    @Override
    public View getBannerView() {
        return banner;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
