/*
 * Shows a grid of photos bundled as app assets and, from each photo's long-press menu, lets the
 * user set it as wallpaper or share it. GalleryAdapter turns a string array of file names into
 * square thumbnails, and a tap sends the position to onItemClick, which opens the detail activity.
 * The context menu stores the action in the item's group id and the position in its item id, and
 * onContextItemSelected reads both back. Setting a wallpaper may wait on a storage-permission
 * round trip, so the position is kept in pendingItemId until onRequestPermissionsResult.
 * wallpaperSetPending is shared with WallpaperReceiver, so a success toast appears only for
 * wallpaper changes this activity started.
 */
package com.bridenix.uut120418;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery128205 extends AndromoActivity implements ItemClickListener {
    /**
     * Computed once when the class loads; the view holders read it to decide which context-menu
     * entries exist.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.ParentNavigator navigationHelper = new AndromoActivity.ParentNavigator();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    GalleryAdapter adapter;
    /**
     * A value of -1 means not yet loaded; onCreate fills it only in that case.
     */
    int cachedState = -1;
    private int lastSelectedPosition = -1;
    /**
     * Set to true just before a wallpaper stream is written and cleared on failure or once the
     * change broadcast arrives.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to 2 before the rationale dialog is shown, so a request started from the dialog carries
     * the same code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    /**
     * Holds the photo position across the asynchronous permission request, because the result
     * callback gets no position of its own.
     */
    private int pendingItemId;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * A value of 1 builds a grid with spacing; 0 or any other value falls back to a single-column
     * list.
     */
    private int layoutMode = 1;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives while the activity
     * exists.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made by other apps also send this broadcast, so the flag limits
            // the toast to changes started here.
            if (Gallery128205.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery128205.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Binds one thumbnail per entry of the photo index array, and getItemCount uses that array's
     * length.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        Resources resources;
        String photoFiles[];
        int photoIndexArrayId = R.array.Gallery128205_photo_index_files;
        private ItemClickListener itemClickListener;
        private int thumbnailSize;

        /**
         * Each holder reports taps through the shared ItemClickListener and builds its own
         * long-press menu.
         */
        public static final class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;
            /**
             * The value i is the thumbnail side in pixels and is used as both width and height.
             * The context-menu listener is attached only when at least one action is enabled, so a
             * long press never opens an empty menu.
             */
            public GalleryViewHolder(View view, int i, ItemClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                if ((Gallery128205.wallpaperEnabled) || Gallery128205.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(i, i));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the menu item's id, and the group id names the action: 1
                // for wallpaper and 3 for share. onContextItemSelected decodes both.
                int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery128205.wallpaperEnabled) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery128205.shareEnabled) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
            // The tag holds the asset path while the image may still be loading; when the cache
            // hands back a drawable at once, it is shown directly and the tag is cleared.
            if ((holder != null) && (holder.thumbnail != null)) {
                // The asset path is the gallery folder prefix followed by the file name at this
                // position.
                String str = "Gallery128205/gallery_744661_578290_128205/"+ photoFiles[i];
                ThumbnailLoader loadTask = new ThumbnailLoader(holder.thumbnail, str);
                holder.thumbnail.setTag(str);
                BitmapDrawable drawable = imageLoader.getDrawable(str, loadTask);

                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Every holder is given the same square size that onCreate computed for the adapter.
            return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbnailSize, itemClickListener);
        }

        public GalleryAdapter(Context context, int i, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            // Loaded once in the constructor; the number of items equals the length of this array.
            photoFiles = resources.getStringArray(photoIndexArrayId);
            thumbnailSize = i;
            itemClickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
    }

    /**
     * Only the positive button asks again, using the code stored before the dialog was shown; any
     * other button simply dismisses the dialog.
     */
    final class PermissionRationaleListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            switch (which) {
                // Any other button dismisses without asking
                // for the permission.
                case DialogInterface.BUTTON_POSITIVE:
                    ActivityCompat.requestPermissions(Gallery128205.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                default:
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery128205_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before any wallpaper action can start, so the first change broadcast is not
        // missed.
        registerReceiver(wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (cachedState == -1) {
            cachedState = ActivityState.get(this);
        }
        setToolbarTitle(R.string.Gallery128205_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The tile starts at a third of the shorter side and is then widened to split the
            // width evenly. For a 1920x1080 screen, min(640, 360) is 360, and 1920 / 360 gives 5
            // columns. Since 5 is less than 5.33, the count becomes 6, and the tile becomes 1920 /
            // 6 = 320.
            thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            columnCount = defaultDisplay.getWidth() / thumbnailSize;

            // Rounds the column count up when the width does not divide evenly, so the tiles
            // shrink to fit rather than leave a partial column.
            if (columnCount < (double) defaultDisplay.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // Integer division can leave up to columnCount - 1 pixels of the width unused.
            thumbnailSize = defaultDisplay.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            // Spacing is added only in grid mode; the list mode has no decoration.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Runs whether or not the recycler view was found.
        AdHelper.setupAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is an inner class, so it holds
        // this activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean handled = true;
        String photoPath;
        Intent intent = null;
        // The item id is the adapter position captured when the menu was built.
        int photoIndex = menuItem.getItemId();
        // NO_POSITION is returned by getAdapterPosition when the holder is no
        // longer bound. No photo can be resolved in that case.
        if (photoIndex != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The code must be 2 because that is the only request code
                        // onRequestPermissionsResult handles itself.
                        permissionRequestCode = 2;
                        pendingItemId = photoIndex;
                        // Without the grant, the wallpaper
                        // is only set once the permission result comes back.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                DialogInterface.OnClickListener listener = new PermissionRationaleListener();
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                // The wallpaper is not set here; if the user agrees, it is set
                                // when the permission result arrives.
                                break;
                            }
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            break;
                        }
                        setWallpaper(pendingItemId);
                        break;
                    }
                    // When wallpaper is disabled, the selection is still reported as handled.
                    handled = true;
                    break;
                // The menu built by the view holder never adds group 2, but it is consumed here if
                // it arrives.
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        if (shareEnabled) {
                            intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/jpeg");
                            photoPath = getPhotoPath(photoIndex);
                            // An empty path means the file array has no entry for this position,
                            // so no chooser is started.
                            if (photoPath != "") {
                                // The asset path is appended to the provider's authority URI so
                                // the receiving app can read the asset.
                                intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.bridenix.uut120418.provider.FileAssetProvider/" + photoPath));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        handled = true;
                        break;
                    }
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An interrupted request delivers empty result arrays, which the length check
                // treats as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        return super.onOptionsItemSelected(menuItem);
    }

    private String getPhotoPath(int i) {
        // This uses a different array from the adapter's index array, read at the same position,
        // so the two arrays must stay the same length and in the same order.
        String[] stringArray = getResources().getStringArray(R.array.Gallery128205_photo_files);
        if (stringArray[i] != "") {
            return "Gallery128205/gallery_744661_578290_128205/" + stringArray[i];
        } else {
            return "";
        }
    }

    private void setWallpaper(int i) {
        Uri uri = null;
        if (wallpaperEnabled) {
            // Below API 9, when the set-as route is not available, the asset is streamed straight
            // into WallpaperManager. Otherwise the photo is exported and offered through an
            // ATTACH_DATA chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSetAsAvailable()) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so that a change broadcast arriving
                        // right after the write is recognised.
                        wallpaperSetPending = true;
                        try (InputStream stream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    // The photo is copied to shared storage first, because the MediaStore lookup
                    // below needs a real file path.
                    Uri exportPhotoUri = exportPhotoUri(i, wallpaperEnabled);
                    if (exportPhotoUri == null) {
                        return;
                    }
                    File file = new File(exportPhotoUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // The lookup searches for an existing MediaStore row with this exact file
                    // path. If one is found, its id is appended to the images URI; if not, and the
                    // file exists, a new row is inserted with that path.
                    Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (query != null && query.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (query != null) {
                        query.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grants let the receiving app open the MediaStore URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started with the new-task flag.
                        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(createChooser);
                        } catch (ActivityNotFoundException e2) {
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.handleFallback(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            wallpaperSetPending = true;
                                            try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e3) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e4) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into a subfolder of the public Pictures directory under a free name and
     * returns its file URI, or null on failure. For a wallpaper, the base name becomes "wallpaper"
     * and the extension is kept. For example, "abc.png" becomes wallpaper.png, or wallpaper1.png
     * if that name is taken.
     */
    private Uri exportPhotoUri(int i, boolean forWallpaper) {
        File file2 = null;
        String photoPath = getPhotoPath(i);
        if (photoPath != "") {
            Uri parse = Uri.parse(photoPath);
            if (parse != null) {
                String lastPathSegment = parse.getLastPathSegment();
                // The extension includes its dot: for "abc.png" it is ".png".
                String substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (forWallpaper) {
                    if ((lastPathSegment != null) && (!"".equals(lastPathSegment))) {
                        substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        substring = ".jpg";
                    }
                } else if ((lastPathSegment == null) || ("".equals(lastPathSegment))) {
                    lastPathSegment = "image";
                    substring = ".jpg";
                }

                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // From API 8, the platform's public Pictures directory is used; older versions
                    // build the same location from the storage root.
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doll Wallpaper 8K");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doll Wallpaper 8K");
                }

                if (!file.exists()) {
                    file.mkdirs();
                }

                String str = file.getAbsolutePath();
                if (str != null) {
                    str = uniqueFilePath(str, lastPathSegment, substring);
                }
                Uri parse2 = str != null ? Uri.parse(str) : null;
                if (parse2 != null) {
                    // getPath drops the file scheme, leaving the filesystem path that the copy
                    // writes to.
                    file2 = new File(parse2.getPath());
                }

                if (file2 != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(photoPath), file2);
                        // The media scanner broadcast lets the new file appear in the gallery and
                        // in MediaStore queries.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", parse2));
                    } catch (IOException e) {
                        // A failed copy is reported, and no URI is returned, so that nothing is
                        // offered for a file that was not written.
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        // Returning null here makes setWallpaper stop before it queries
                        // MediaStore.
                        return null;
                    }
                }
                return parse2;
            }
        }
        return null;
    }

    /**
     * Tries the base name plus extension, then appends 1, 2 and so on until no file exists with
     * that name. For example, if wallpaper.jpg and wallpaper1.jpg exist, the result is
     * wallpaper2.jpg inside the folder.
     */
    private static String uniqueFilePath(String folder, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(folder, fileName);
        int number = 0;
        while (file.exists()) {
            number++;
            fileName = baseName + number + extension;
            file = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Copies the asset into the file in 8 KB chunks until read returns -1. On failure it closes
     * whichever streams were opened and rethrows, so the caller sees the IOException.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean copied = false;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            // Marks success so the finally block leaves the closing to the statements after it.
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (!copied) {
                // close whatever was opened before the failure
                try {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        // On success, both streams are closed here; closing the output stream also flushes its
        // buffer to the file.
        try {
            bufferedInputStream.close();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public final void onItemClick(int i) {
        try {
            Intent intent = new Intent(this, Class.forName("com.bridenix.uut120418.Gallery128205_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", i);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }


}
