/*
 * Background task that ImageCache starts on a miss. doInBackground opens and decodes the asset and
 * stores the drawable in the shared cache. onPostExecute then runs on the main thread and hands
 * the drawable to the view.
 */
package com.bridenix.uut120418;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread and keeps it in the ImageCache. The view gets the result
 * only while its tag still holds this path, since a recycled view may show another photo by then.
 */
public class ThumbnailLoader extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;

    public ThumbnailLoader(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream stream = imageView.getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // decodeStream gives null for data it cannot decode; nothing is cached then, so the
            // next request for the path tries again.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
            // Caching happens before the view check, so later binds of the same path hit the cache
            // even if this view has moved on; LruCache's methods are synchronized, so the
            // background put is allowed.
            ImageCache.getInstance(imageView.getContext()).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // The caller must tag the view with this exact path before the task finishes, or the
        // result is never shown.
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
