/*
 * Runs the launcher screen's gallery paths with native graphics. Images are compared by the colour
 * of their top-left pixel against the resources named in the conspiracy and mandarin arrays. The
 * tests cover the preview of the selected wallpaper, a newer selection winning over an older
 * decode, setting the system wallpaper, saving a copy to Downloads after the permission request,
 * and sharing a PNG through the file provider. AsyncTask work runs inline unless a test swaps the
 * executor.
 */
package com.drateren.wallpaperhd;

import static com.drateren.wallpaperhd.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.graphics.BitmapFactory;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Native graphics decode real pixels, and every colour comparison here depends on them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Both arrays hold resource names. id() turns each name into an id of the resource type stored
     * under "china".
     */
    private final String[] wallpapers = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.conspiracy);
    private final String[] thumbnails = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.mandarin);

    @Before
    public void decodeAtOnce() {
        // Running AsyncTask work on the calling thread makes each decode finish inside the call
        // that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void startShowsEveryWallpaperAndPreviewsTheSelectedOne() {
        fading app = start();
        assertEquals(s("warp"), s("madness"));
        assertFalse(s("madness").isEmpty());
        // "arrays" counts launches: it is 1 after the first start and 2 after the second.
        assertEquals(1, prefs().getLong("arrays", 0));

        Gallery gallery = app.findViewById(R.id.rebuild);
        assertEquals(wallpapers.length, gallery.getCount());
        // The loop runs over the thumbnails, and the item at index i must show thumbnail i, while
        // the gallery's count matches the full wallpapers array.
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertEquals(colour(id(thumbnails[i])), colour(item));
        }
        int selected = gallery.getSelectedItemPosition();
        // The treadmill preview shows the full wallpaper at the selected position, not its
        // thumbnail.
        assertEquals(colour(id(wallpapers[selected])), colour((ImageView) app.findViewById(R.id.treadmill)));

        start();
        assertEquals(2, prefs().getLong("arrays", 0));
    }

    @Test
    public void browsingCancelsTheOlderDecode() {
        fading app = start();
        List<Runnable> decodes = new ArrayList<>();
        // Queuing the tasks instead of running them lets the test pick their order. Selecting
        // positions 1 and 2 queues two decodes.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        Gallery gallery = app.findViewById(R.id.rebuild);
        app.onItemSelected(gallery, null, 1, 1);
        app.onItemSelected(gallery, null, 2, 2);
        // the older decode finishing last must not replace the newer selection
        Collections.reverse(decodes);
        decodes.forEach(Runnable::run);
        // Idling delivers the results posted to the main looper, after which the preview must show
        // wallpaper 2.
        idle();
        assertEquals(colour(id(wallpapers[2])), colour((ImageView) app.findViewById(R.id.treadmill)));
    }

    @Test
    public void setAsWallpaper() {
        fading app = start();
        // The energy button sets the first wallpaper as the system wallpaper, raises "eval" and
        // "planetary" to 1, stores the "disputes" value under "nagaraj" and starts englewood.
        app.findViewById(R.id.energy).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertEquals(colour(id(wallpapers[0])), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(1, prefs().getLong("eval", 0));
        assertEquals(1, prefs().getLong("planetary", 0));
        assertEquals(s("disputes"), s("nagaraj"));
        next(app, englewood.class);
    }

    @Test
    public void saveAsksForThePermissionThenCopiesTheWallpaperToDownloads() throws Exception {
        fading app = start();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Before the permission is granted, save writes nothing and Robolectric records the
        // permission request as a started activity.
        app.findViewById(R.id.clothes).performClick();
        assertFalse(downloads.exists() && downloads.list().length > 0);
        // the request names the write permission first, the one result that the handler reads
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand with request code 0. The expected file name is the
        // "occurs" and "feeder" values, then the wallpaper name, then "floors" and "pmid".
        app.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        String name = s("occurs") + s("feeder") + wallpapers[0] + s("floors") + s("pmid");
        File saved = new File(downloads, name);
        try (InputStream original = app.getResources().openRawResource(id(wallpapers[0]))) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // Exactly one content-resolver insert records the saved path under the "feeder" plus
        // "roses" column, with a wildcard type built from the "superstar" value.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues row = inserts.get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString(s("feeder") + s("roses")));
        assertEquals(s("superstar") + "/*", row.getAsString(s("slices")));
        // "ruling" and "agent" each reach 1, and "nagaraj" holds the "split" value followed by the
        // file name.
        assertEquals(1, prefs().getLong("ruling", 0));
        assertEquals(1, prefs().getLong("agent", 0));
        assertEquals(s("split") + name, s("nagaraj"));
        next(app, englewood.class);

        // saving it again replaces the file instead of adding to it
        app.findViewById(R.id.clothes).performClick();
        try (InputStream original = app.getResources().openRawResource(id(wallpapers[0]))) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        // Granting the write permission before launch lets share go straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fading app = start();
        app.findViewById(R.id.kanye).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(s("hazard"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps an ACTION_SEND that grants read access to its stream URI. The URI's
        // authority is the package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.drateren.wallpaperhd", uri.getAuthority());
        // The PNG sits in the cache directory's "gratuite" folder, named from the "superstar",
        // "floors" and "flame" values. Read back through the URI, it has the first wallpaper's
        // colour.
        assertTrue(new File(new File(app.getCacheDir(), s("gratuite")), s("superstar") + s("floors") + s("flame")).isFile());
        try (InputStream png = app.getContentResolver().openInputStream(uri)) {
            assertEquals(colour(id(wallpapers[0])), BitmapFactory.decodeStream(png).getPixel(0, 0));
        }
    }
}
