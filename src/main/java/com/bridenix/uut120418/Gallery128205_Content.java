/*
 * Detail screen that reads one photo straight from the assets on the main thread and shows it in
 * the photo view, reusing the base class for the toolbar and Up.
 */
package com.bridenix.uut120418;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The detail screen of the gallery: it shows the photo at the "index_position" extra, with Up
 * back to the grid through the base class's defaults.
 */
public class Gallery128205_Content extends AndromoActivity {
    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate must run first so that the layout holding R.id.photo exists.
        super.onCreate(bundle);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery128205_photo_files);
        // The index defaults to 0 when the extra is absent; an index past the end of the array
        // throws ArrayIndexOutOfBoundsException. For example, index 1 picks the second name in the
        // array.
        String photoPath = "Gallery128205/gallery_744661_578290_128205/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        try (InputStream stream = getAssets().open(photoPath)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            // The photo is missing from the assets, so the screen stays empty.
        }
    }
}
