/*
 * Process-wide thumbnail store. getDrawable either returns a cached drawable or starts the
 * supplied ThumbnailLoader, and that loader calls put once it has decoded the asset.
 */
package com.bridenix.uut120418;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * One in-memory cache of thumbnails, keyed by asset path and shared by the whole app. It takes at
 * most an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;
    /**
     * maxMemory is in bytes and sizeOf counts bytes too, so both sides of the limit agree; for
     * example, a 256 MB heap allows 32 MB of bitmaps before least recently used entries are
     * evicted.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageCache() {
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail, or starts the loader and returns null when there is none yet.
     */
    public BitmapDrawable getDrawable(String path, ThumbnailLoader loader) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // Each miss runs the given loader, so callers must pass a fresh task every time,
            // because an AsyncTask can be executed only once.
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
