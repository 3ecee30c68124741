/*
 * Shows a grid of thumbnails for photos bundled as app assets and lets the user open a photo,
 * share it, or set it as wallpaper. onCreate sizes square columns from the display and builds a
 * GalleryAdapter. Its PhotoViewHolders send taps to openContentAt and build a long-press context
 * menu, and onContextItemSelected handles that menu by group id. The wallpaper path may first
 * request storage permission, keeping the chosen position in selectedPosition until
 * onRequestPermissionsResult resumes it. It then copies the asset to public storage, registers it
 * with MediaStore and offers a "Set as" chooser, falling back to writing it directly with
 * WallpaperManager. wallpaperPending links those direct writes to WallpaperChangeReceiver, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.bririvio.orchidswallpapers;

import android.Manifest;
import android.app.AlertDialog;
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
import java.io.OutputStream;

/**
 * Thumbnail image browser.
 */

public class Gallery224989 extends AndromoActivity
        implements PhotoSelectListener {

    /* What style to use */
    int themeId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter galleryAdapter;

    /**
     * A single receiver instance is kept so that the unregisterReceiver call in onDestroy removes
     * the same object that onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Static because the static nested PhotoViewHolder reads it when deciding which context menu
     * entries to offer; it is not reassigned anywhere here.
     */
    private static boolean shareEnabled = true;
    /**
     * Fixed when the class loads; wallpaper actions are off whenever AdsUtil.isRestricted() is true.
     */
    private static boolean wallpaperEnabled = !AdsUtil.isRestricted();
    /**
     * Shared by all instances; isAdFreeUnlocked queries it with the key "none".
     */
    private static AndromoActivity.AdFreeHelper adHelper = new AndromoActivity.AdFreeHelper();
    /**
     * Thumbnail edge length in pixels, computed in onCreate and passed to the adapter so every
     * cell is a square of this size.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Set to 2 before the rationale dialog is shown; the dialog's positive button reuses it as the
     * request code, which onRequestPermissionsResult matches in case 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position chosen from the context menu, kept across the asynchronous permission
     * request so the wallpaper action can resume afterwards.
     */
    private int selectedPosition;
    private int pendingIndex = -1;
    /**
     * True while a direct WallpaperManager write is awaiting its ACTION_WALLPAPER_CHANGED
     * broadcast; the receiver shows the success toast only in that state and then clears it.
     */
    private boolean wallpaperPending = false;

    /**
     * 1 selects a grid with spacing decoration; 0 and any other value select a single-column list.
     */
    private int layoutMode = 1;

    private Uri createPhotoUri(int index, boolean isWallpaper) {
        String name = getPhotoPath(index);
        if (name == "") {
            return null;
        }

        // The asset path is parsed as a Uri only to pull out its last segment, the bare file name.
        Uri assetUri = Uri.parse(name);
        if (assetUri == null) {
            return null;
        }

        String filename = assetUri.getLastPathSegment();
        // The extension keeps its leading dot, so "x.jpg" yields ".jpg", ready to append to the
        // base name.
        String extension = filename.substring(filename.lastIndexOf("."));
        if (isWallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                extension = ".jpg";
            }
        }

        File picturesDir;
        // From Froyo on, the system's public Pictures directory is used; older builds compose the
        // same Pictures path under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "ORCHIDS WALLPAPERS");
        } else {
            picturesDir = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "ORCHIDS WALLPAPERS");
        }

        // Creates the folder and any missing parents on first use; if creation fails, the
        // FileOutputStream in copyAssetFile throws and the method returns null.
        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }

        String folder = picturesDir.getAbsolutePath();
        if (folder != null) {
            folder = buildUniqueFileUri(folder, filename, extension);
        }

        Uri photoUri = folder != null ? Uri.parse(folder) : null;
        if (photoUri == null) {
            return null;
        }

        File photoFile = new File(photoUri.getPath());

        AssetFileDescriptor assetFd = null;
        try {
            assetFd = getResources().getAssets().openFd(name);
        } catch (IOException e) {
            e.printStackTrace();
            // No URI is returned when the asset can't be opened or copied, and no partial file
            // is left.
            return null;
        }

        try {
            copyAssetFile(assetFd, photoFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes whatever part of the copy was written, so a failed save leaves no truncated
            // image behind.
            photoFile.delete();
            return null;
        }

        // Asks the media scanner to index the new file so it appears in MediaStore and gallery
        // apps; setAsWallpaper then looks it up there by path.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));

        return photoUri;
    }

    private static String buildUniqueFileUri(String path, String base, String extension) {
        String filename = base + extension;
        File f = new File(path, filename);
        int num = 0;
        while (f.exists()) {
            num += 1;
            filename = base + num + extension;
            f = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
    }

    /**
     * Streams the asset into out in 8 KB chunks. Any IOException is logged and rethrown, so the
     * caller can delete the partial file and report failure.
     */
    private static void copyAssetFile(AssetFileDescriptor inFd, File out) throws IOException {
        final int BUFFER_SIZE = 8192;
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            is = new BufferedInputStream(inFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(out));
            int read;
            // read returns -1 at end of stream; only the bytes actually read are written, because
            // the last chunk is usually shorter than the buffer.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes, so a failure here
            // also means an incomplete file and is rethrown like a copy error.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position into R.array.Gallery224989_photo_files and prefixes the asset
     * folder; an empty entry yields "". Positions come from the adapter, which lists
     * R.array.Gallery224989_photo_index_files, so the two arrays must stay in the same order.
     */
    private String getPhotoPath(int index) {
        String[] files = getResources()
                .getStringArray(R.array.Gallery224989_photo_files);
        if (files[index] != "") {
            return "Gallery224989/gallery_1063631_917427_224989/" + files[index];
        }
        return "";
    }

    /**
     * Uses one of two strategies. Before Gingerbread, on devices without attach-data support, it
     * writes the asset straight to WallpaperManager. Otherwise it copies the asset to storage,
     * gets a MediaStore content URI for it and lets the user pick a "Set as" handler.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                && !WallpaperUtil.supportsAttachData()) {
            String dataFile = getPhotoPath(index);
            if (dataFile != "") {
                try {
                    // Set before setStream so the resulting ACTION_WALLPAPER_CHANGED broadcast
                    // triggers the success toast; reset on failure so a later unrelated change
                    // shows nothing.
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(dataFile);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                    getString(R.string.Gallery224989_activity_title);
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        if (!wallpaperEnabled) {
            return;
        }

        String dataFile = getPhotoPath(index);
        if (dataFile == "") {
            return;
        }

        // wallpaperEnabled is known to be true at this point, so the copy is always saved under
        // the "wallpaper" base name.
        Uri photoUri = createPhotoUri(index, wallpaperEnabled);
        if (photoUri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        File photoFile = new File(photoUri.getPath());

        String absolutePath = photoFile.getAbsolutePath();

        Uri imageUri = null;

        // Looks for an existing MediaStore row whose DATA column equals the copied file's absolute
        // path, taking its _ID to build a content URI.
        String[] projection = new String[] { MediaStore.Images.ImageColumns._ID };
        String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
        String[] selectionArgs = new String[] { absolutePath };
        Cursor c = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                null);

        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (photoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, absolutePath);
            imageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (c != null) {
            c.close();
        }

        if (imageUri != null) {
            // ACTION_ATTACH_DATA is the "Set as" action. The duplicate "mimeType" extra and the
            // read/write grants let the chosen app identify and open the content URI.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // Needed because the chooser is started with this flag added.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getString(R.string.Gallery224989_activity_title);
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                // When no activity accepts the chooser, the system wallpaper picker is tried next.
                // Failing that, the asset is written directly with WallpaperManager, as on the
                // old-device path.
                if (WallpaperUtil.canOpenWallpaperChooser()) {
                    WallpaperUtil.openWallpaperChooser(this);
                } else {
                    try {
                        if (dataFile != "") {
                            wallpaperPending = true;
                            InputStream is = getResources().getAssets().open(dataFile);
                            try {
                                WallpaperManager.getInstance(this).setStream(is);
                            } finally {
                                is.close();
                            }
                            getString(R.string.Gallery224989_activity_title);
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    } catch (NullPointerException ex1) {
                    }
                }
            }
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void openContentAt(int position) {
        Intent intent;
        try {
            Class<?> c = Class.forName("com.bririvio.orchidswallpapers.Gallery224989_Content");
            intent = new Intent(this, c);
        } catch (ClassNotFoundException e) {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);
        ActivityLauncher.start(this, intent);
    }

    @Override
    protected final boolean isAdFreeUnlocked() {
        return adHelper.isUnlocked(this, "none");
    }

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    @Override
    protected final String getActivityName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery224989_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        findViewById(R.id.contentAdLayout);
        AdManager.showAds();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        // An item built while the holder had no adapter position cannot be mapped to a photo, so
        // it is passed to the superclass.
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    selectedPosition = index;
                    // A result other than PERMISSION_GRANTED means storage isn't writable yet,
                    // and the wallpaper copy needs it.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // A rationale is shown when the user has already refused once; the request
                        // is only sent if they confirm the dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Only the positive button triggers the permission
                                        // request.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery224989.this,
                                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, dialogListener)
                                    .setNegativeButton(android.R.string.cancel, dialogListener)
                                    .create()
                                    .show();
                            // The menu event is consumed; the wallpaper action continues in
                            // onRequestPermissionsResult if permission is granted.
                            return true;
                        }
                        ActivityCompat.requestPermissions(this,
                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        return true;
                    }
                    // Permission is already held, so the wallpaper is set at once.
                    setAsWallpaper(selectedPosition);
                }
                break;
            case 2:
                break;
            case 3:
                // Shares through ACTION_SEND, with a content URI built from the FileAssetProvider
                // authority followed by the asset path. The type is always image/jpeg. An empty
                // asset entry produces no intent, and the item is still reported as handled.
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath(index);
                        if (photoPath != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri
                                    .parse("content://com.bririvio.orchidswallpapers.provider.FileAssetProvider/"
                                            + photoPath));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // -1 means no theme has been chosen yet, so the helper is asked for one.
        if (themeId == -1) {
            themeId = ThemeHelper.getTheme(this);
        }

        /* Title */
        setActionBarTitle(R.string.Gallery224989_activity_title);

        /* Content */
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            columnWidth = Math.min(display.getWidth() / 3,  display.getHeight() / 3);
            spanCount = display.getWidth()/columnWidth;
            double spans = (double)display.getWidth()/columnWidth;
            // Rounding the span count up keeps each column no wider than the target width.
            if (spanCount < spans) {
                spanCount += 1;
            }

            // Recomputed so the columns fill the whole width; integer division can still leave a
            // few pixels over.
            columnWidth = display.getWidth() / spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            galleryAdapter = new GalleryAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(galleryAdapter);
        }

        findViewById(R.id.contentAdLayout);
        AdManager.showAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array means the request was cancelled. Only a grant
                // continues with the stored position.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Lists R.array.Gallery224989_photo_index_files, one cell per entry. Thumbnails are fetched
     * through the shared ImageCache. It is static and reaches the activity only through
     * PhotoSelectListener.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        int fileListResId = R.array.Gallery224989_photo_index_files;
        String[] photoFiles;

        Resources resources;

        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        private int thumbnailSize;
        private PhotoSelectListener listener;

        public GalleryAdapter(Context context, int thumbnailSize, PhotoSelectListener listener) {
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    // The same asset folder prefix as getPhotoPath, applied to this adapter's own
                    // array.
                    String name = "Gallery224989/gallery_1063631_917427_224989/"
                            + photoFiles[position];

                    ImageCallback imageCallback = new ImageCallback(photoHolder.thumbnail, name);
                    // The view is tagged with the asset path while a load may be pending. A
                    // non-null return from loadDrawable means the bitmap was already cached, so it
                    // is shown at once and the tag is cleared.
                    photoHolder.thumbnail.setTag(name);
                    BitmapDrawable cachedBitmap = imageLoader
                            .loadDrawable(name, imageCallback);
                    if (cachedBitmap != null) {
                        photoHolder.thumbnail.setImageDrawable(cachedBitmap);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(itemView, thumbnailSize, listener);
        }

        /**
         * Holds one square thumbnail cell; taps open the photo, and a long press builds the action
         * menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            /* Each one gets a click listener */
            private PhotoSelectListener clickListener;

            /* Other management bits */
            ImageView thumbnail = null;

            public PhotoViewHolder(final View itemView, final int thumbnailSize, PhotoSelectListener listener) {
                super(itemView);

                clickListener = listener;

                /* Click */
                itemView.setOnClickListener(this);
                // If neither action is enabled, no context menu listener is set and a long press
                // shows nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                /* Show thumbnail */
                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // LinearLayout params make the thumbnail a thumbnailSize square; this type
                    // must match the thumbnail's parent in index_grid_entry.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION for an item that is being
                    // removed; it is passed on unchanged.
                    clickListener.openContentAt(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position goes into each item's id and the action into its group id;
                // onContextItemSelected decodes them in the same way.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * A non-static inner class so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {

        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Runs on every wallpaper change, including ones made by other apps, but shows the
            // toast only after this activity started a direct write.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
