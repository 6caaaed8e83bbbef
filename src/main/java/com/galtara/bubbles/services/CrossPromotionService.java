/*
 * Loads cross-promotion ads from a server, caches their images on local storage and picks one to
 * show by tag. init restores the stored configs and images from preferences. It then either asks
 * the server at once or schedules a request for when the stored cache expires. initFromServer
 * sends the HTTP request and hands the body to initFromJsonString on the game thread; that method
 * replaces the loaded list, deletes the old image files, schedules the next refresh and saves each
 * ad as its images arrive. All state is static and shared: loadedImagesPromos is read by
 * getNextPromo, getRandomPromo and isPromoShow, and the preferences keep the configs, the expiry
 * time and the overall probability across runs.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePrefs;
import com.galtara.util.ResultCallback;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public final class CrossPromotionService {

    private static final String TAG = "CrossPromotionService";

    private static final String CROSS_PROMOTION_SERVER = GameConfig.crossPromotionServer;
    /**
     * Rebuilt with version and language query parameters on each initFromServer call; this first
     * value carries none of them.
     */
    private static String CROSS_PROMOTION_REQUEST = CROSS_PROMOTION_SERVER + "/cross-promotion/" + IdentityProvider.getIdentityName();
    private static final String CROSS_PROMOTION_VER = "0.2";

    /**
     * Promos ready to show, in the order they were added. Each parsed server config empties the
     * list and refills it.
     */
    private static Array<PromoOptions> loadedImagesPromos = new Array<PromoOptions>();
    /**
     * Round-robin cursor for getNextPromo. It only grows, and every read takes it modulo the list
     * size.
     */
    private static int idx = 0;

    /**
     * Overall chance, compared against Math.random() in isPromoShow. It comes from the config's
     * all_probability, and a value of 0 or less disables promos through isEnabled.
     */
    private static float adsProbability;
    /**
     * Milliseconds until the next refresh, raised to at least 30 minutes when set from a server
     * config.
     */
    private static long cacheTime;

    /**
     * Preference keys: the JSON list of PromoMemoryConfig, the absolute expiry time in epoch
     * milliseconds, and the overall probability.
     */
    private static final String PROMO_MEMORY_CONFIG_TAG = "CrossPromotionService_PROMO_MEMORY_CONFIG";
    private static final String RECACHE_TIME_TAG = "CrossPromotionService_RECACHE_TIME";
    private static final String PROBABILITY_TAG = "CrossPromotionService_PROBABILITY";

    /**
     * Copied from GameConfig when the class loads. isEnabled reads this copy, while init and
     * initFromServer read GameConfig directly.
     */
    private static boolean enabled = GameConfig.crossPromotionEnabled;

    /** Runs the refreshes, one thread for the whole app. */
    private static final Timer refreshTimer = new Timer();

    // parts[3] is the frame rate, parts[4..] are the frame indices
    private static Animation animationFromPNG(String fileName, Texture texture) {
        // The file name is split on underscores: parts[1] is the column count and parts[2] the row
        // count of the sheet.
        String[] parts = fileName.split("_");
        int columns = Integer.parseInt(parts[1]);
        int rows = Integer.parseInt(parts[2]);
        // Each cell is width/columns by height/rows pixels, using integer division, so a 256x128
        // sheet with 4 columns and 2 rows gives 64x64 frames.
        TextureRegion[][] tmp = TextureRegion.split(texture, texture.getWidth() / columns, texture.getHeight() / rows);

        Array<TextureRegion> animation = new Array<TextureRegion>();
        int w = tmp[0].length;
        for (int i = 4; i < parts.length; i++) {
            int index = Integer.parseInt(parts[i]);
            // Frame indices count row by row: with 4 columns, index 6 is row 1, column 2.
            int row = index / w;
            int col = index % w;
            animation.add(tmp[row][col]);
        }
        // Each frame is flipped vertically, as every region built in this class is.
        for (TextureRegion textureRegion : animation) {
            textureRegion.flip(false, true);
        }
        // Frame duration is the inverse of the rate, so a rate of 12 shows each frame for 1/12 s,
        // looping.
        return new Animation(1f / Float.parseFloat(parts[3]), animation, Animation.PlayMode.LOOP);
    }

    // Round-robin over the loaded promos, preferring one that carries the tag
    public static PromoOptions getNextPromo(String tags) {
        // With nothing loaded there is no promo to return.
        if(loadedImagesPromos.size == 0) {
            return null;
        }

        // Remembers where this scan began, so the loop stops after exactly one pass over the list.
        int startIdx = idx % loadedImagesPromos.size;

        do{

            // The cursor advances on every look, so the next call starts just after the last promo
            // checked.
            PromoOptions options = loadedImagesPromos.get(idx++ % loadedImagesPromos.size);

            if(options.tags.contains(tags, false)) {
                return options;
            }

        }while(idx % loadedImagesPromos.size != startIdx);

        // No promo has the tag, so the one where the scan began is returned and the cursor moves
        // past it. Example with 3 promos and idx 4: the scan checks indexes 1, 2 and 0, then index
        // 1 is returned and idx is left at 8.
        return loadedImagesPromos.get(idx++ % loadedImagesPromos.size);
    }

    /**
     * Weighted random pick, each promo weighted by its probability. Only promos carrying the tag
     * take part, unless the tag is "default", in which case every promo does.
     */
    public static PromoOptions getRandomPromo(String tags) {

        Array<PromoOptions> taggedPromos = new Array<PromoOptions>();

        for (PromoOptions options : loadedImagesPromos) {
            if(options.tags.contains(tags, false) || tags.equals("default") ) {
                taggedPromos.add(options);
            }
        }

        double sum = 0;
        for (PromoOptions option: taggedPromos) {
            sum += option.probability;
        }

        // Draws a point in [0, sum) and subtracts weights until it runs out. With weights 1 and 3
        // and a draw of 2.5, 1.5 is left after the first and -1.5 after the second, so the second
        // is picked.
        double randomValue = Math.random() * sum;

        for (PromoOptions option: taggedPromos) {

            randomValue -= option.probability;

            if(randomValue <= 0) {
                return option;
            }
        }

        // Reached when no promo matches the tag.
        return null;
    }

    public static void init() {
        // Does nothing when cross promotion is turned off in GameConfig.
        if(GameConfig.crossPromotionEnabled ) {
            final Json json = new Json();

            // A stored list means an earlier run saved promos; their images are read back from
            // local files.
            final String configs_string = GamePrefs.getPrefs().getString(PROMO_MEMORY_CONFIG_TAG, null);

            if(configs_string != null) {
                // Restores the stored expiry value and the probability, so isEnabled and
                // isPromoShow can work before the server answers.
                cacheTime = GamePrefs.getPrefs().getLong(RECACHE_TIME_TAG);
                adsProbability = GamePrefs.getPrefs().getFloat(PROBABILITY_TAG);

                // Json.fromJson with the element class rebuilds a typed Array of configs.
                final Array<PromoOptions.PromoMemoryConfig> configs = json.fromJson(Array.class, PromoOptions.PromoMemoryConfig.class, configs_string);

                try {

                    for (final PromoOptions.PromoMemoryConfig config : configs) {
                        final PromoOptions options = PromoOptions.fromMemory(config);
                        loadedImagesPromos.add(options);
                        // Tries again to fetch the images that failed last time. After each
                        // success, the configs are saved again with the new local path, unless
                        // a server refresh has replaced them meanwhile.
                        options.retryDownloadFailed(new ResultCallback<Pixmap>() {
                            @Override
                            public void onResult(Pixmap image, boolean isSuccess) {
                                if (!loadedImagesPromos.contains(options, true)) {
                                    return;
                                }
                                // Saves the same config objects that fromMemory was given. This
                                // way the new local path that retryDownloadFailed added to a
                                // config is written out.
                                GamePrefs.getPrefs().putString(PROMO_MEMORY_CONFIG_TAG,
                                        json.toJson(configs, Array.class, PromoOptions.PromoMemoryConfig.class));
                                GamePrefs.getPrefs().flush();
                            }
                        });
                    }
                } catch (FileNotFoundException e) {
                    // A missing image file for any stored promo abandons the cache: the server
                    // config is requested and the expiry check below is skipped. Promos added
                    // before the failure stay in the list until initFromJsonString clears it.
                    initFromServer();
                    return;
                }
            }
            // Asks the server at once when nothing was stored or the stored expiry time has
            // passed. A missing expiry time reads as 0, which always counts as past.
            if(System.currentTimeMillis() > GamePrefs.getPrefs().getLong(RECACHE_TIME_TAG, 0L) ||
                    configs_string == null){
                initFromServer();
            } else {
                // The stored cache is still valid: it is refreshed when it runs out.
                refreshTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        initFromServer();
                    }
                }, new Date(GamePrefs.getPrefs().getLong(RECACHE_TIME_TAG, 0L)));
            }
        }
    }

    /**
     * Applies a server config. A parse error or a missing required value is thrown to the caller,
     * and initFromServer logs it; steps completed before the error keep their effect.
     */
    public static void initFromJsonString(final String str_config) {

        JsonValue cross_promo = new JsonReader().parse(str_config);
        // A missing all_probability gives 0, which turns promos off through isEnabled.
        adsProbability = cross_promo.getFloat("all_probability", 0f);
        final JsonValue cache_time = cross_promo.get("cache_time");
        // The interval is never below 30 minutes (1,800,000 ms). A cache_time of 600000, or a
        // missing or non-numeric one, becomes 1800000, while 7200000 stays as it is.
        cacheTime = Math.max((cache_time != null && cache_time.isNumber()) ? cache_time.asLong() : 0L, 1000*60*30);
        // The expiry is stored as an absolute time so that the next init can tell whether the
        // cache is still valid.
        GamePrefs.getPrefs().putLong(RECACHE_TIME_TAG, System.currentTimeMillis() + cacheTime);
        GamePrefs.getPrefs().putFloat(PROBABILITY_TAG, adsProbability);
        GamePrefs.getPrefs().flush();

        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                initFromServer();
            }
        };
        // Each refresh schedules the next one on the one timer thread, so refreshes chain for as
        // long as the app runs.
        refreshTimer.schedule(task, cacheTime);

        final Array<PromoOptions.PromoMemoryConfig> promosDetails = new Array<PromoOptions.PromoMemoryConfig>();

        final Json json = new Json();

        // Old promos are dropped before the new ones load, so nothing can be shown until the first
        // new ad finishes downloading.
        loadedImagesPromos.clear();

        final String configs_string = GamePrefs.getPrefs().getString(PROMO_MEMORY_CONFIG_TAG, null);

        if(configs_string != null) {
            final Array<PromoOptions.PromoMemoryConfig> configs =
                    json.fromJson(Array.class, PromoOptions.PromoMemoryConfig.class, configs_string);
            // Image files of the previous cache are deleted and its stored list removed before the
            // new list is built.
            for (PromoOptions.PromoMemoryConfig config : configs) {
                config.deleteImages();
            }
            GamePrefs.getPrefs().remove(PROMO_MEMORY_CONFIG_TAG);
            GamePrefs.getPrefs().flush();
        }

        if(cross_promo.has("ads")) {
            final JsonValue ads = cross_promo.get("ads");

            // Each ad loads on its own. An ad whose images all fail is never added or saved.
            for(int i=0; i < ads.size; i++){

               PromoOptions.fromJson(ads.get(i), new ResultCallback<PromoOptions>() {
                   @Override
                   public void onResult(PromoOptions promoOptions, boolean isSuccess) {
                       if(isSuccess) {
                           loadedImagesPromos.add(promoOptions);
                           // save writes this ad's images to new local files. The whole stored
                           // list is then rewritten after every ad that succeeds, so a restart
                           // keeps the ads saved so far.
                           promosDetails.add(promoOptions.save());
                           GamePrefs.getPrefs().putString(PROMO_MEMORY_CONFIG_TAG,
                                   json.toJson(promosDetails, Array.class, PromoOptions.PromoMemoryConfig.class));
                           GamePrefs.getPrefs().flush();
                       }
                   }
               });
            }
        }
    }

    public static void initFromServer() {

        if(!GameConfig.crossPromotionEnabled) {
            return;
        }

        // The query carries the protocol version, the identity's level and code, and the language
        // part of the default locale, so a locale of en_US sends lang=en.
        CROSS_PROMOTION_REQUEST = CROSS_PROMOTION_SERVER + "/cross-promotion/" + IdentityProvider.getIdentityName() +
                    "?ver=" + CROSS_PROMOTION_VER +
                    "&app-ver=" + IdentityProvider.getIdentity().getLevel() +
                    "&sdk-ver=" + IdentityProvider.getIdentity().getCode() +
                    "&lang=" + Locale.getDefault().toString().split("_")[0]
                    ;

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.newRequest();
        builder.method("GET").url(CROSS_PROMOTION_REQUEST).header("Content-Type", "text/plain");
        com.badlogic.gdx.Net.HttpRequest request = builder.build();
        Gdx.app.log(TAG, "Requesting cross promotion configurations");
        Gdx.net.sendHttpRequest(request, new com.badlogic.gdx.Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
                // A non-200 status is only logged; the promos already loaded stay.
                if (httpResponse.getStatus().statusCode != 200) {
                    Gdx.app.log(TAG, "Http error code:" + httpResponse.getStatus()
                            .statusCode);
                    return;
                }
                // The promos are changed on the game thread, which reads them.
                final String config = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            initFromJsonString(config);
                        } catch (RuntimeException e) {
                            // a config that can't be read is reported as on the network thread
                            failed(e);
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                // Only logs. This covers network errors and also configs that failed to apply on
                // the game thread.
                Gdx.app.log(TAG, "Http exception:", t);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * One promo: its target URL, weight and tags, and its images kept both as raw pixmaps for
     * saving and as flipped texture regions for drawing.
     */
    public static class PromoOptions {
        public String campaignName;
        private String targetUrl;
        private Array<TextureRegion> textures;
        private Array<Pixmap> imagesRaw;
        /**
         * Weight used in getRandomPromo's pick, taken from ad_probability.
         */
        private float probability;
        /**
         * The stored config this promo was restored from. Only fromMemory sets it, and
         * retryDownloadFailed updates it.
         */
        private PromoMemoryConfig relatedPromoConfig;
        /**
         * Image URLs that did not download, kept so that a later run can retry them.
         */
        private Array<String> downloadFailed;

        public Array<String> tags;

        /**
         * Builds a promo from one ad entry and downloads its images. The handler is called only
         * once, after the last download finishes.
         */
        public static void fromJson(final JsonValue promoJson,
                                    final ResultCallback<PromoOptions> promoOptionsHandler) {
            final PromoOptions options = new PromoOptions();
            // A missing target_url throws, because libGDX getString without a default throws for a
            // missing name.
            options.targetUrl = promoJson.getString("target_url");
            JsonValue minimumProbability = promoJson.get("ad_probability");
            if (minimumProbability == null) {
                throw new IllegalArgumentException(
                        new StringBuilder("Named value not found: ").append("ad_probability").toString());
            }
            options.probability = minimumProbability.asFloat();
            // campaign_name and tags are optional. Without them the name is "None" and the tag
            // list is empty, so the promo matches tag lookups only through "default".
            options.campaignName = promoJson.getString("campaign_name", "None");
            options.imagesRaw = new Array<Pixmap>();
            options.textures = new Array<TextureRegion>();
            options.downloadFailed = new Array<String>();
            options.tags = new Array<String>();
            JsonValue tags = promoJson.get("tags");
            if(tags != null) {
                for (int i = 0; i < tags.size; i++) {
                    options.tags.add(tags.getString(i));
                }
            }

            // images is required, and each URL is requested separately. An empty images list
            // starts no request, so the handler is never called.
            final JsonValue posterContentUrl = promoJson.get("images");
            for (int i = 0; i < posterContentUrl.size; i++) {
                // The index is copied to a final variable so that the callback can record which
                // URL failed.
                final int finalI = i;
                Net.requestImage(posterContentUrl.getString(i),
                        new ResultCallback<Pixmap>() {
                            @Override
                            public void onResult(Pixmap image, boolean isSuccess) {
                                if (isSuccess) {
                                    options.imagesRaw.add(image);
                                    Texture texture = new Texture(image);
                                    TextureRegion region = new TextureRegion(texture);
                                    region.flip(false, true);
                                    options.textures.add(region);
                                } else {
                                    options.downloadFailed.add(posterContentUrl.getString(finalI));
                                }

                                // Report once every image has either loaded or failed
                                if (options.imagesRaw.size + options.downloadFailed.size == posterContentUrl.size) {
                                    // Success means at least one image arrived. With 3 URLs and 1
                                    // failure the result is success with 2 images; with 3 failures
                                    // it is false.
                                    promoOptionsHandler.onResult(options, options.imagesRaw.size > 0);
                                }
                            }
                        });
            }
        }

        /**
         * Rebuilds a promo from its stored config, reading each image back from local storage in
         * libGDX's CIM format.
         */
        public static PromoOptions fromMemory(final PromoMemoryConfig config) throws FileNotFoundException {

            final PromoOptions options = new PromoOptions();
            options.relatedPromoConfig = config;
            options.targetUrl = config.targetUrl;
            options.probability = config.probability;
            // The failed URLs and tags are the config's own arrays, not copies. Changes made by
            // retryDownloadFailed therefore reach the config that init saves again.
            options.downloadFailed = config.unloadedUrls;
            options.campaignName = config.campaignName;
            options.tags = config.tags;

            options.imagesRaw = new Array<Pixmap>();
            options.textures = new Array<TextureRegion>();

            for (String imageLocalPath : config.imagesLocalPaths) {
                // Any missing file stops the rebuild with FileNotFoundException, which init
                // answers with a server reload.
                if(!Gdx.files.local(imageLocalPath).exists()) {
                    throw new FileNotFoundException(imageLocalPath + " does not exists");
                }

                Pixmap image = com.badlogic.gdx.graphics.PixmapIO.CIM.read(Gdx.files.local(imageLocalPath));
                options.imagesRaw.add(image);
                Texture texture = new Texture(image);
                TextureRegion region = new TextureRegion(texture);
                region.flip(false, true);
                options.textures.add(region);
            }
            return options;
        }

        /**
         * Builds a promo around one ready texture. Tags, raw images, failed URLs and the stored
         * config stay null.
         */
        public static PromoOptions fromOffline(final TextureRegion texture, String targetUrl, float probability) {
            final PromoOptions options = new PromoOptions();
            options.targetUrl = targetUrl;
            options.probability = probability;

            options.textures = new Array<TextureRegion>();
            options.textures.add(texture);
            return options;
        }

        /**
         * Requests each URL that failed before. On success the image joins this promo and is
         * written to a new /promo/ file named by a random UUID; the URL moves from the failed list
         * to the config's local paths, and the handler is told. Failures are ignored, so the URL
         * stays listed for the next run. This needs relatedPromoConfig, so it applies only to
         * promos built by fromMemory.
         */
        private void retryDownloadFailed(final ResultCallback<Pixmap> handler){

            for (final String urlPath : downloadFailed) {
                 Net.requestImage(
                        urlPath,
                        new ResultCallback<Pixmap>() {

                            @Override
                            public void onResult(Pixmap image, boolean isSuccess) {
                                if(isSuccess) {
                                    downloadFailed.removeValue(urlPath, false);
                                    imagesRaw.add(image);
                                    Texture texture = new Texture(image);
                                    TextureRegion region = new TextureRegion(texture);
                                    region.flip(false, true);
                                    textures.add(region);
                                    relatedPromoConfig.unloadedUrls.removeValue(urlPath, false);
                                    String promoId = UUID.randomUUID().toString();
                                    com.badlogic.gdx.graphics.PixmapIO.CIM.write(Gdx.files.local("/promo/" + promoId), image);
                                    relatedPromoConfig.imagesLocalPaths.add("/promo/" + promoId);
                                    handler.onResult(image, true);
                                }
                            }
                        });
            }
        }

        /**
         * Form of a promo kept in preferences as JSON, with its images stored as local file paths
         * rather than pixels.
         */
        public static class PromoMemoryConfig {

            public String targetUrl;
            public float probability;
            public String campaignName;

            public Array<String> imagesLocalPaths;
            public Array<String> unloadedUrls;
            public Array<String> tags;

            /**
             * Deletes each image file, then empties the path list.
             */
            private void deleteImages() {
                for (String imagesLocalPath : imagesLocalPaths) {
                    Gdx.files.local(imagesLocalPath).delete();
                }
                imagesLocalPaths.clear();
            }
        }

        /**
         * Writes every raw image to a new /promo/<UUID> file and returns a config listing those
         * paths. The failed-URL and tag arrays are shared with this promo, not copied.
         */
        private PromoMemoryConfig save() {
            final PromoMemoryConfig config = new PromoMemoryConfig();
            config.targetUrl = targetUrl;
            config.probability = probability;
            config.imagesLocalPaths = new Array<String>();
            config.unloadedUrls = downloadFailed;
            config.campaignName = campaignName;
            config.tags = tags;

            for (Pixmap image : imagesRaw) {
                String promoId = UUID.randomUUID().toString();
                com.badlogic.gdx.graphics.PixmapIO.CIM.write(Gdx.files.local("/promo/" + promoId), image);
                config.imagesLocalPaths.add("/promo/" + promoId);
            }
            return config;
        }

        public int getNumOfAvailableImgs() {
            return textures.size;
        }

        public TextureRegion getRandomTexture() {
            if(textures.size <= 0) {
                return null;
            }
            // floor(random * size) gives an index from 0 to size - 1. With 3 textures, a draw of
            // 0.7 gives 2.1 and so index 2.
            int randomIndex = (int)Math.floor(Math.random() * textures.size);
            return textures.get(randomIndex);
        }

        public TextureRegion getTexture(int index) {
            // An index at or past the end gives null instead of throwing.
            if (textures.size <= index) {
                return null;
            }
            return textures.get(index);
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        /**
         * Rebuilds every texture region from the raw pixmaps, replacing the old regions. It needs
         * imagesRaw, so it can't run on a promo built by fromOffline.
         */
        public void load() {
            if(textures == null ) {
                textures = new Array<TextureRegion>();
            } else {
                textures.clear();
            }
            for (Pixmap image : imagesRaw) {
                Texture texture = new Texture(image);
                TextureRegion region = new TextureRegion(texture);
                region.flip(false, true);
                textures.add(region);
            }
        }
    }

    /**
     * True only when the class-load flag is on and the server gave a probability above 0.
     */
    public static boolean isEnabled() {
        return enabled && adsProbability > 0;
    }

    public static boolean isPromoShow(String tags) {

        boolean hasPromos = false;
        for (PromoOptions promoOption : loadedImagesPromos) {
            if(promoOption.tags.contains(tags, false) || tags.equals("default")) {
                hasPromos = true;
            }
        }
        // True when isEnabled holds, at least one loaded promo matches the tag (any promo counts
        // for "default"), and a random draw falls within adsProbability. With 0.25, about one call
        // in four passes.
        return isEnabled() && Math.random() <= adsProbability && hasPromos;
    }

    /**
     * Rebuilds the textures of every loaded promo from its kept pixmaps.
     */
    public static void reloadPromos() {
        for (PromoOptions promoOptions : loadedImagesPromos) {
            promoOptions.load();
        }
    }
}
