package com.brivivo.GlobeSSA.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets.
 */
public class FontLoader {

    /**
     * Each asset is loaded once and then served from the cache. A font that cannot be loaded gives
     * null, which TextView.setTypeface treats as the default typeface.
     */
    public static class Typefaces {
        private static final String TAG = "Typefaces";
        private static final Map<String, Typeface> cache = new HashMap<>();

        public static Typeface get(Context context, String assetPath) {
            synchronized (cache) {
                if (!cache.containsKey(assetPath)) {
                    try {
                        cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                    } catch (Exception e) {
                        Log.e(TAG, "Could not get typeface '" + assetPath + "': " + e.getMessage());
                        return null;
                    }
                }
                return cache.get(assetPath);
            }
        }
    }
}
