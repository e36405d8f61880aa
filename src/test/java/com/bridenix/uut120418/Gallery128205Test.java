/*
 * Robolectric tests that drive the gallery grid as a user would, by tapping, long-pressing and
 * choosing a menu row, and then check the intents, permission requests, exported files, wallpaper
 * and toasts that follow. Thumbnail decoding is held in a paused executor, so any step that may
 * queue work must be followed by idle(). NATIVE graphics mode makes decoded bitmaps carry real
 * pixels for the colour checks. Each test starts from a grid freshly launched in launch().
 */
package com.bridenix.uut120418;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery128205Test {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHOTO_2 = "Gallery128205/gallery_744661_578290_128205/photo2.jpg";
    /**
     * Only the RGB part is given, with no alpha, because assertColor compares the three channels
     * separately.
     */
    private static final int GREEN = 0x388E3C;
    /**
     * Tasks submitted here wait until runAll is called; each test instance gets its own executor.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Gallery128205 activity;

    @Before
    public void launch() {
        // The override must come before the activity is built, or the first thumbnail loads would
        // go to the real thread pool and finish at unpredictable times.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(Gallery128205.class).setup().get();
        // Lets the queued thumbnail loads run and deliver, so the grid holds bitmaps before any
        // test looks at it.
        idle();
    }

    private void idle() {
        // Order matters: background work runs first, then the looper delivers onPostExecute and
        // anything posted. A task queued during the looper pass stays pending until the next
        // idle().
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    private ListView longPress(int position) {
        // The cast fails if the latest dialog is not a framework AlertDialog, so a long press must
        // open one.
        grid().getChildAt(position).performLongClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private void choose(int position, int menuRow) {
        ListView menu = longPress(position);
        // performItemClick takes the row view, the position and the id; here the id is given the
        // position's value.
        menu.performItemClick(menu.getChildAt(menuRow), menuRow, menuRow);
        // Lets the chosen action's background work and main-thread follow-ups finish before the
        // test asserts.
        idle();
    }

    private static void assertColor(int rgb, Bitmap bitmap) {
        // Only the centre pixel is sampled, so a border or gradient at the edges does not matter.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int[] expected = {Color.red(rgb), Color.green(rgb), Color.blue(rgb)};
        int[] actual = {Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
        for (int i = 0; i < 3; i++) {
            // Each channel may differ by up to 7 to absorb JPEG decoding error; for example, an
            // expected red of 0x38 (56) accepts 49 to 63.
            assertTrue("colour " + Integer.toHexString(pixel), Math.abs(expected[i] - actual[i]) < 8);
        }
    }

    private byte[] asset(String path) throws Exception {
        try (InputStream stream = activity.getAssets().open(path)) {
            // The whole asset is read so that shared or exported copies can be compared byte for
            // byte.
            return stream.readAllBytes();
        }
    }

    private File export(String name) {
        // Path where an exported photo is expected, inside a named folder under the public
        // Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doll Wallpaper 8K/" + name);
    }

    @Test
    public void gridShowsTitleAndAThumbnailPerPhotoWithoutUp() {
        assertEquals("Gallery", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // Masking with DISPLAY_HOME_AS_UP isolates that one flag; zero means the Up arrow is off.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The expected centre colours of the photos in grid order; their count is also the
        // expected number of cells.
        int[] colours = {0xD32F2F, GREEN, 0x1976D2, 0xFBC02D};
        assertEquals(colours.length, grid().getChildCount());
        for (int i = 0; i < colours.length; i++) {
            ImageView thumbnail = (ImageView) grid().getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getWidth());
            // This passes only because launch() let the loaders deliver; the colour must match the
            // decoded photo.
            assertColor(colours[i], ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        }
    }

    @Test
    public void longPressMenuOffersWallpaperAndShare() {
        ListView menu = longPress(2);
        // The dialog title must be "Photo".
        assertEquals("Photo", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(2, menu.getCount());
        android.view.MenuItem wallpaper = (android.view.MenuItem) menu.getItemAtPosition(0);
        android.view.MenuItem share = (android.view.MenuItem) menu.getItemAtPosition(1);
        // Title, group id and item id are joined so that one failure shows all three. Both rows
        // carry item id 2 and differ only in group id, 1 against 3.
        assertEquals("Set as wallpaper / 1 / 2", wallpaper.getTitle() + " / " + wallpaper.getGroupId() + " / " + wallpaper.getItemId());
        assertEquals("Share / 3 / 2", share.getTitle() + " / " + share.getGroupId() + " / " + share.getItemId());
    }

    @Test
    public void tapOpensThePhotoWhoseUpGoesBack() {
        // Tapping the second cell must start the detail screen with index 1.
        grid().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // -1 as the default makes a missing extra fail instead of passing as 0.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        assertEquals(Gallery128205_Content.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the very intent the grid sent, so the extra and the
        // component are tested end to end.
        Gallery128205_Content content = Robolectric.buildActivity(Gallery128205_Content.class, intent).setup().get();
        // GREEN is the second colour in grid order, matching index 1.
        assertColor(GREEN, ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap());
        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home must be consumed, and the screen must finish.
        assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(content.isFinishing());
    }

    @Test
    public void shareHandsOutTheProvidersAddressOfThePhoto() throws Exception {
        // Long-presses the second cell and picks row 1, the Share entry.
        choose(1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must resolve through the app's provider, which answers image/jpeg.
        assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // The shared bytes must equal photo2.jpg's asset, which shows that the URI maps to the
            // second photo.
            assertArrayEquals(asset(PHOTO_2), in.readAllBytes());
        }
        try {
            // An asset name that does not exist must reach the caller as FileNotFoundException.
            activity.getContentResolver().openInputStream(Uri.parse("content://com.bridenix.uut120418.provider.FileAssetProvider/none.jpg"));
            throw new AssertionError("no FileNotFoundException");
        } catch (FileNotFoundException expected) {
            // A path that names no asset is refused.
        }
    }

    @Test
    public void wallpaperAsksForStorageAndGoesOnOnlyOnAGrant() {
        // Row 0 is the wallpaper entry; with no grant, it must ask for storage permission with
        // request code 2.
        choose(1, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        // Consumes one started intent, if any, so the null check below sees only what the denial
        // callbacks start.
        shadowOf(activity).getNextStartedActivity();
        // A denial (-1) and an empty result array, which Android delivers when a request is
        // cancelled, must both start nothing.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1});
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The permission is granted in the shadow as well as reported as 0, PERMISSION_GRANTED, in
        // the results.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{0});
        // Only after the grant does the wallpaper flow go on, ending in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogAsksOnlyFromItsPositiveButton() {
        // Makes the screen act as if the user has refused before, so it must explain before
        // asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        choose(1, 0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the rationale is showing, no request has been made yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Cancelling the rationale must drop the request entirely.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // A second attempt shows the rationale again, and only its positive button makes the
        // request, with code 2.
        choose(1, 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperExportsThePhotoAndOffersSetAs() throws Exception {
        // With the permission already held, choosing wallpaper goes straight to the export and the
        // set-as chooser.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        choose(1, 0);
        // The photo is copied byte for byte into the export folder.
        assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(export("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA + " image/*", attach.getAction() + " " + attach.getType());
        // The data is a MediaStore images entry, so set-as targets read it through the media
        // provider.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Mask 3 covers FLAG_GRANT_READ_URI_PERMISSION (1) and FLAG_GRANT_WRITE_URI_PERMISSION
        // (2), and both must be set.
        assertEquals(3, attach.getFlags() & 3);
        // A second export takes the next name, wallpaper1.jpg, rather than overwriting the first.
        choose(0, 0);
        assertTrue(export("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutSetAsTheWallpaperIsSetDirectlyAndToastedOnce() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // checkActivities makes the shadow throw ActivityNotFoundException for intents that
        // nothing handles, and this test relies on that to take away the set-as route.
        shadowOf(activity.getApplication()).checkActivities(true);
        choose(1, 0);
        // The system wallpaper must now hold the second photo.
        assertColor(GREEN, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast must come from the wallpaper-changed broadcast, not from setting the
        // wallpaper.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // A second broadcast must not show another toast, so the reaction happens only once.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
