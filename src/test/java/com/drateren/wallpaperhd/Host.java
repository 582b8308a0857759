package com.drateren.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Consumer;

/**
 * What the tests share: the app's launch, its settings as loadSettings() stores them, and the
 * remote record.
 */
final class Host {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mbps", 0);
    }

    static String s(String key) {
        return prefs().getString(key, "");
    }

    static long version() {
        return Long.parseLong(s("churchill"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A launch from the launcher, as the host makes it. */
    static fading start() {
        fading launched = Robolectric.buildActivity(fading.class).setup().get();
        idle();
        return launched;
    }

    /** Builds the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return screen;
    }

    static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(s("paranoid") + s("sells"));
    }

    static ConfigRecord stored() {
        ConfigRecord[] read = new ConfigRecord[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(ConfigRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }

    /** A record that lets ads through: the lottery never clears "handicap" and "actress" stays off. */
    static AdConfig adRecord() {
        AdConfig record = new AdConfig();
        record.aviation = 100;
        record.canal = 0;
        record.stool = 1000;
        record.inns = s("importer");
        record.striving = s("navaneetnavnit");
        record.poverty = s("spires");
        return record;
    }

    /** Stores a record at the remote path under a version other than the cached one. */
    static long publish(AdConfig record) {
        long version = prefs().getLong("encourage", 0) + 1;
        store(version, record);
        return version;
    }

    static void store(long version, AdConfig record) {
        ConfigRecord entry = new ConfigRecord();
        entry.cancer = version;
        entry.plenary = record;
        remote().setValue(entry);
    }

    /** Launches once for the settings, stores an ad record changed as given, and launches with it. */
    static fading launchWith(Consumer<AdConfig> change) {
        start();
        AdConfig record = adRecord();
        change.accept(record);
        publish(record);
        return start();
    }

    /** A settings string that allows the first show at once, with no daily cap in reach. */
    static String allow(long delay, String network, String unit) {
        return "5," + delay + ",5,0,1,1000," + network + "," + unit;
    }

    static boolean shown(String tag, String unit) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals("shown " + unit));
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, s("china"), "com.drateren.wallpaperhd");
    }

    static int colour(int resource) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resource).getPixel(0, 0);
    }

    static int colour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
