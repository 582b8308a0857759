/*
 * Shows a gallery of bundled wallpaper images with a large preview, and lets the user set the
 * selected image as the wallpaper, save it to Downloads, or share it, while gating ad loading and
 * display on a cached JSON config. onCreate first copies key/value pairs from an encoded raw
 * resource into the "mbps" preferences and reads many strings from them. It then seeds per-key
 * random values and builds the gallery. Next it compares the cached config version ("encourage")
 * with the remote Firebase "cancer" value, refreshing the cache through fetchRecord or publishing
 * defaults when needed, and then calls applyConfig. Gallery selection decodes the chosen image on
 * a background AsyncTask, while the adapter counts item views to trigger showGalleryAd; the fields
 * colored and identifier are shared by many methods and colored is reopened after each apply.
 */
package com.drateren.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class fading extends Activity  implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Thumbnail drawable ids from R.array.mandarin, read by ImageAdapter; the full-size ids in
     * textbook come from R.array.conspiracy and are looked up with the same gallery position.
     */
    private ArrayList<Integer> angola;
    private ArrayList<Integer> textbook;
    private Gallery gallery;
    private ImageView preview;
    /**
     * Bitmap currently shown in preview; it is recycled when DecodeTask replaces it.
     */
    private Bitmap scion;
    /**
     * The most recent DecodeTask; it is cancelled when a new item is selected or the activity is
     * destroyed.
     */
    private DecodeTask motto;
    /**
     * Request code passed to requestPermissions; it keeps the int default of 0 unless it is
     * assigned.
     */
    int sachit;
    AdConfig shelby;
    /**
     * Upper bound for every random draw in onCreate; share also passes it as the compress quality.
     */
    int shifting;
    AdConfig kiss;
    AdConfig mLocalConfig;
    /**
     * gaurinath counts onResume calls; derek counts gallery ads shown, so that getView uses canal
     * for the first ad and stool for later ones; counting is the default config version.
     */
    long gaurinath,derek,forty,counting;
    /**
     * Random value in 1..shifting, drawn once per onCreate and compared with kiss.aviation in
     * applyConfig.
     */
    long genuine;
    /**
     * Records which action waits for the storage permission: 1 for save, 2 for share.
     */
    int unbiased;
    /**
     * Counts ImageAdapter.getView calls since the last gallery ad; it is reset to 0 in showGallery
     * and after each ad.
     */
    int legal=0;
    /**
     * Default for preference lookups; onCreate sets it to the empty string right after
     * loadSettings.
     */
    String expo;
    String tour,zero,doris,keno,sushi,ayush,poems,reminds;
    String manning,palanivel,periodical,michigan,mohul,jackpot,carefully,kaustubh,motives,har,meetings,regardless,judged,cocktails,chinnadurai;
    String ambulance,shaktidhar,amps,battery,attachment,ecards,finger,claude,swords;
    String jugnu;
    String physician;
    /**
     * While isaivalan is true, onItemSelected starts no decode.
     */
    boolean isaivalan,hotmail;
    FirebaseDatabase acoustic;
    String cream,piece;
    DatabaseReference confirm;
    /**
     * The "mbps" preferences and the editor shared by the methods that read or write them.
     */
    SharedPreferences colored;
    SharedPreferences.Editor identifier;
    boolean sarah;

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, sachit);
    }

    /**
     * Builds an AdConfig from values that loadSettings stored and writes it, with version
     * counting, to the Firebase path formed from poems and the "sells" preference. Long.parseLong
     * throws if a stored value is not a number.
     */
    private void publishDefaultRecord() {
        shelby = new AdConfig();
        shelby.aviation = Long.parseLong(colored.getString("inequality", expo));
        shelby.angeles = 0;
        shelby.canal = Long.parseLong(colored.getString("chaaruhaas", expo));
        shelby.stool = Long.parseLong(colored.getString("jogindrajoginder", expo));
        shelby.ratnakar = Long.parseLong(colored.getString("maniram", expo));
        shelby.striving = colored.getString("navaneetnavnit", expo);
        shelby.inns = colored.getString("importer", expo);
        shelby.production = colored.getString("bottles", expo);
        // poverty is what applyConfig compares with cocktails to decide whether any ad loads.
        shelby.poverty =chinnadurai ;
        // The paints fields start empty; PlacementSettings later parses paints21 and paints22.
        shelby.paints11 = "";
        shelby.paints12 = "";
        shelby.paints21 = "";
        shelby.paints22 = "";
        shelby.paints31 = "";
        shelby.paints32 = "";
        shelby.paints41 = "";
        shelby.paints42 = "";
        ConfigRecord veins = new ConfigRecord();
        veins.cancer = counting;
        veins.plenary = shelby;
        // acoustic must already hold the database instance; onCreate sets it before registering
        // the listener that calls this method.
        acoustic.getReference(poems + colored.getString("sells", expo)).setValue(veins);
    }
    /**
     * Checks only the write permission, which is what gates save and share in onClick.
     */
    public boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * This writes the record of publishDefaultRecord to the local cache, with version counting
     * instead of to Firebase.
     */
    private void cacheDefaultRecord() {
        shelby = new AdConfig();
        shelby.aviation = Long.parseLong(colored.getString("inequality", expo));
        shelby.angeles = 0;
        shelby.canal = Long.parseLong(colored.getString("chaaruhaas", expo));
        shelby.stool = Long.parseLong(colored.getString("jogindrajoginder", expo));
        shelby.ratnakar = Long.parseLong(colored.getString("maniram", expo));
        shelby.striving = colored.getString("navaneetnavnit", expo);
        shelby.inns = colored.getString("importer", expo);
        shelby.production = colored.getString("bottles", expo);
        shelby.poverty = chinnadurai;
        shelby.paints11 = "";
        shelby.paints12 = "";
        shelby.paints21 = "";
        shelby.paints22 = "";
        shelby.paints31 = "";
        shelby.paints32 = "";
        shelby.paints41 = "";
        shelby.paints42 = "";
        Gson nanu = new Gson();
        String jiva = nanu.toJson(shelby);
        // "encourage" is read back in onCreate as barker, so caching counting here makes the local
        // version equal the default one.
        identifier.putLong("encourage", counting);
        identifier.putString("hillary", jiva);
        identifier.apply();
        // colored is reopened after apply, following the same pattern as every other write in this
        // class.
        colored = getSharedPreferences("mbps", MODE_PRIVATE);

    }
    Long barker;
    /**
     * Reads the whole remote record once and, when it exists, replaces the cached JSON and version
     * and then applies it.
     */
    private void fetchRecord() {
        acoustic.getReference(poems + colored.getString("sells", expo)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                nicholson = null;
                nicholson = datasnapshot.getValue(ConfigRecord.class);
                // A null snapshot leaves the cached record and the "encourage" version unchanged,
                // and applyConfig is not called.
                if (nicholson != null) {
                    identifier = colored.edit();
                    Gson nanu = new Gson();
                    String jiva = nanu.toJson(nicholson.plenary);
                    identifier.putString("hillary", jiva);
                    identifier.putLong("encourage", nicholson.cancer);
                    identifier.apply();
                    colored = getSharedPreferences("mbps", MODE_PRIVATE);
                    applyConfig();
                }
            }
    @Override
            public void onCancelled(DatabaseError databaseerror) {
                // On cancellation only a toast appears; applyConfig is not called on this path, so
                // no ad loads from it.
                Toast.makeText(fading.this, "corey", Toast.LENGTH_LONG).show();
            }
        });
    }

    Long ravindrasvarup;
    /**
     * Reads the cached AdConfig JSON ("hillary") and decides which ad placements to load. Callers
     * reach it only after onCreate has cached a record or fetchRecord has stored one.
     */
    private void applyConfig() {
        colored.getString("hillary", expo);
        kiss = new Gson().fromJson(colored.getString("hillary", expo), AdConfig.class);
        // Clearing "handicap" blocks every later load or show that checks it. For example, with
        // shifting 100 and aviation 30, genuine values 31 to 100 clear it, which is 70 of the 100
        // possible values.
        if (genuine > kiss.aviation) {
            identifier.putBoolean("handicap", false);
            identifier.apply();
            colored = getSharedPreferences("mbps", MODE_PRIVATE);

        }
        // When poverty equals cocktails, only "actress" is set and neither placement loads.
        if (kiss.poverty.equals(cocktails)) {
            identifier.putBoolean("actress", true);
            identifier.apply();
            colored = getSharedPreferences("mbps", MODE_PRIVATE);
        } else {
            // A missing paints21 is turned into "" so that the PlacementSettings constructor never
            // gets null.
            if (kiss.paints21 == null) {
                kiss.paints21 = "";
            }
            PlacementSettings song = new PlacementSettings(kiss.paints21);
            // The first placement, keyed by manning, loads only while its show and click counts
            // are below the limits parsed from paints21, "weekends" is below 1, "handicap" is set,
            // and AdManager.shouldShow agrees.
            if (AdManager.getShowCount(this, manning) < song.firstLimit && AdManager.getClickCount(this, manning) < song.secondLimit) {
                if (colored.getLong("weekends", 0) < 1) {
                    if (colored.getBoolean("handicap", false)) {
                        if (AdManager.shouldShow(this, manning, song.firstCount, song.minDelay, song.lastValue)) {
                            AdManager.setNetwork(song.actionType);
                            AdManager.loadAdWithListener(song.targetUrl, this, song.secondValue, manning);
                        }
                    }
                }
            }
            if (kiss.paints22 == null) {
                kiss.paints22 = "";
            }
            // The second placement, keyed by palanivel, is loaded here without a shouldShow check.
            // showGalleryAd shows it, and onResume may reload it.
            PlacementSettings violence = new PlacementSettings(kiss.paints22);
            if (AdManager.getShowCount(this, palanivel) < violence.firstLimit && AdManager.getClickCount(this, palanivel) < violence.secondLimit) {
                if (colored.getLong("weekends", 0) < 1) {
                    if (colored.getBoolean("handicap", false)) {
                        AdManager.setNetwork(violence.actionType);
                        AdManager.loadAdVariant(violence.targetUrl, this, palanivel);
                    }
                }
            }
        }
    }
    ConfigRecord nicholson;
    ConfigRecord walters;
    ConfigRecord sonny;
    /**
     * Resets the view counter and fills the id lists before the adapter is attached, because
     * ImageAdapter.getCount reads angola.
     */
    private void showGallery() {
        legal=0;
        setContentView(R.layout.educate);
        loadWallpaperIds();
        setContentView(R.layout.educate);
        gallery = findViewById(R.id.rebuild);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.energy).setOnClickListener(this);
        findViewById(R.id.clothes).setOnClickListener(this);
        findViewById(R.id.kanye).setOnClickListener(this);
        // DecodeTask.onPostExecute draws into this preview view.
        preview = findViewById(R.id.treadmill);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gaurinath = 0;
        derek = 0;
        // colored and identifier must exist before loadSettings, which writes through
        // colored.edit().
        colored = getSharedPreferences("mbps", MODE_PRIVATE);
        identifier = colored.edit();
        loadSettings();
        expo=""; ambulance = colored.getString("factual", expo); shaktidhar = colored.getString("vases", expo); amps = colored.getString("dartmouth", expo); periodical = colored.getString("latino", expo); michigan = colored.getString("prospectus", expo); mohul = colored.getString("garcia", expo); manning = colored.getString("fuels", expo); palanivel = colored.getString("blocker", expo); tour = colored.getString("onboard", expo);
        zero = colored.getString("sort", expo); doris = colored.getString("range", expo); keno = colored.getString("rocky", expo); sushi = colored.getString("yahyaa", expo); ayush = colored.getString("bobby", expo); poems = colored.getString("paranoid", expo); regardless = colored.getString("ranajay", expo); judged = colored.getString("applies", expo); cocktails = colored.getString("nights", expo); chinnadurai = colored.getString("spires", expo);
        jackpot = colored.getString("airways", expo); carefully = colored.getString("superstar", expo); kaustubh = colored.getString("gratuite", expo); motives = colored.getString("floors", expo); har = colored.getString("feeder", expo); meetings = colored.getString("como", expo); battery = colored.getString("bologna", expo); reminds = colored.getString("flame", expo); attachment = colored.getString("pmid", expo); ecards = colored.getString("roses", expo); finger = colored.getString("gabon", expo);
        claude = colored.getString("slices", expo); shaktidhar = colored.getString("vases", expo); swords = colored.getString("gangesh", expo); physician = colored.getString("china", expo); cream=colored.getString("hazard",expo);

        // Both counting and shifting are parsed from the "churchill" preference, falling back to
        // ambulance. If neither is a number, onCreate throws NumberFormatException; loadSettings()
        // must already have stored these keys.
        counting = Long.parseLong(colored.getString("churchill",ambulance));
        forty = Long.parseLong(colored.getString("bradford",ambulance));
        shifting= Integer.parseInt(colored.getString("churchill",ambulance));
        shifting= Integer.parseInt(colored.getString("churchill",ambulance));
        int code;
        try {
            code = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        legal=0;
        // AdManager.init runs before any AdManager call made from applyConfig.
        AdManager.init(this);
        Random rand = new Random();
        // rand.nextInt needs shifting of at least 1, or it throws. The result is in 1..shifting;
        // for example, shifting 10 gives 1 to 10. Later, applyConfig compares genuine with
        // kiss.aviation.
        genuine = rand.nextInt(shifting) + 1;

        identifier = colored.edit();

        // "arrays" counts launches. "eval" and "ruling" are reset to 0 on each launch, and
        // onWallpaperSet and onWallpaperSaved increment them, so they count actions within the
        // current launch.
        identifier.putString("anay", mohul);
        identifier.putLong("arrays", colored.getLong("arrays", 0)+1);
        identifier.putLong("eval", 0);
        identifier.putLong("ruling", 0);
        identifier.putLong("prism", 0);

        // Each "courtesy" key gets its own draw in 1..shifting; the key is "courtesy" followed by
        // the value of the named string, such as periodical.
        int v1 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + periodical, v1);

        int v2 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + michigan, v2);

        int v3 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + manning, v3);

        int v4 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + palanivel, v4);

        int v5 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + zero, v5);

        int v6 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + doris, v6);

        int v7 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + sushi, v7);

        int v8 = rand.nextInt(shifting) + 1;
        identifier.putLong("courtesy" + ayush, v8);

        // "handicap" is set on every launch, and applyConfig may clear it again.
        identifier.putBoolean("handicap", true);
        identifier.putBoolean("actress", false);
        identifier.putString("madness", colored.getString("warp", expo));
        identifier.apply();
        colored = getSharedPreferences("mbps", MODE_PRIVATE);
        // The gallery is built before the config check, so the images appear whatever the network
        // state.
        showGallery();
        Gson mrithunjay = new Gson();
        String nanu = colored.getString("hillary", expo);
        walters = new ConfigRecord();
        String toved;
        barker = 0L;
        toved = "";
        // Only a non-empty cached JSON is parsed; barker then takes the cached version, and
        // otherwise stays 0.
        if (!nanu.equals(toved)) {
            walters.plenary = mrithunjay.fromJson(nanu, AdConfig.class);
            barker = colored.getLong("encourage", 0);
            walters.cancer = barker;
        }
            // With no cached version, defaults are cached and barker becomes counting, so the
            // comparisons below treat the cache as the default version.
            if(barker==0){
            cacheDefaultRecord();
            barker=counting;
        }
        // The remote version is queried only when a network is connected and Play Services is
        // available; otherwise the cache is applied only if barker is at least counting.
        if (isOnline()) {
            try{
                if (hasPlayServices(this)) {
                    ravindrasvarup=null;
                    acoustic = FirebaseDatabase.getInstance();
                    confirm = acoustic.getReference(poems + colored.getString("sells", expo)).child("cancer");
                    hotmail=false;
                    acoustic.getReference(poems + colored.getString("sells", expo)).child("cancer").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot datasnapshot) {
                            hotmail= true;
                            ravindrasvarup = datasnapshot.getValue(Long.class);
                            // A missing remote "cancer" node is filled from local defaults by
                            // publishDefaultRecord(), then handled as if it held counting.
                            if(ravindrasvarup== null){
                                publishDefaultRecord();
                                ravindrasvarup=counting;
                            }
                            // Equal remote and cached versions apply the cache without fetching.
                            if(ravindrasvarup.equals(barker)){
                                applyConfig();
                            }else if(ravindrasvarup==999 && barker>=counting) {
                                applyConfig();
                            }else{
                                // If the versions differ, the whole remote record is fetched and
                                // cached before applyConfig runs.
                                fetchRecord();
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseerror) {
                            hotmail=true;
                            // Error toasts show only while "actress" is set, which applyConfig sets
                            // when poverty equals cocktails.
                            if(getSharedPreferences("mbps", Context.MODE_PRIVATE).getBoolean("actress", false))
                                Toast.makeText(fading.this, databaseerror.getMessage(), Toast.LENGTH_LONG).show();
                            // On a read failure the cache is still applied, but only if its
                            // version is at least counting.
                            if(barker>=counting){
                                applyConfig();
                            }
                        }
                    });
                } else {
                    if(getSharedPreferences("mbps", Context.MODE_PRIVATE).getBoolean("actress", false))
                        Toast.makeText(this, "firmware", Toast.LENGTH_LONG).show();
                    if(barker>=counting){
                        applyConfig();
                    }
                }

            }catch(Exception ex){
                if(getSharedPreferences("mbps", Context.MODE_PRIVATE).getBoolean("actress", false))
                    Toast.makeText(fading.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                if(barker>=counting){
                    applyConfig();
                }
            }

        } else {
            if ( barker>=counting) {
                applyConfig();
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if ((motto != null) && (motto.getStatus() != AsyncTask.Status.FINISHED)) {
            motto.cancelDecode();
        }
        if (!isaivalan) {
            motto = new DecodeTask(this);
            motto.execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.clothes: {
                // From Android M, save and share need the runtime storage permission; unbiased
                // records which of them to resume in onRequestPermissionsResult. Setting the
                // wallpaper asks for none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // saveToDownloads must run first, because onWallpaperSaved reads the jugnu
                        // it sets.
                        saveToDownloads(gallery.getSelectedItemPosition());
                        onWallpaperSaved();
                    } else {
                        unbiased = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveToDownloads(gallery.getSelectedItemPosition());
                    onWallpaperSaved();
                }
                break;
            }
            case R.id.energy: {
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;
            }
            case R.id.kanye: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        share(gallery.getSelectedItemPosition());
                    } else {
                        unbiased = 2;
                        requestStoragePermission();
                    }
                } else {
                    share(gallery.getSelectedItemPosition());
                }
                break;
            }
        }
    }

    /**
     * Streams the full-size raw image into setWallpaper. On IOException it only logs, and
     * onWallpaperSet is skipped.
     */
    private void setAsWallpaper(int position) {
        try {
            setWallpaper(getResources().openRawResource(textbook.get(position)));
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("shelves", e.getMessage());
        }
    }

    /**
     * Decodes the full image, writes it as PNG under a cache subdirectory, and sends a
     * FileProvider URI for it through a chooser titled cream.
     */
    private void share(int position) {
        InputStream is = getResources().openRawResource(textbook.get(position));
        Bitmap bm = BitmapFactory.decodeStream(is);

        FileOutputStream outStream = null;
        try {
            is.close();
            File file = new File(getCacheDir(), kaustubh);
            file.mkdirs();
            // This concatenated path and the File built below for FileProvider have to name the
            // same file, or the shared URI points at nothing.
            outStream = new FileOutputStream(file + battery + carefully + motives+reminds);
            // PNG is lossless, so Bitmap.compress ignores the quality argument for this format.
            bm.compress(Bitmap.CompressFormat.PNG, shifting, outStream);
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File share_image_path = new File(getCacheDir(), kaustubh);
        File newFile = new File(share_image_path, carefully +motives+ reminds );
        // The authority must match a FileProvider declared for it, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(fading.this, "com.drateren.wallpaperhd", newFile);


        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);


            startActivity(Intent.createChooser(shareIntent, cream));

        }
    }

    /**
     * Copies the raw resource bytes named by the R.array.conspiracy entry at this position into
     * Downloads, without re-encoding them, and registers the copy with MediaStore.
     */
    private void saveToDownloads(int position) {
        InputStream is = getResources().openRawResource(textbook.get(position));
        Bitmap bm = BitmapFactory.decodeStream(is);
        String[] imageInSD = getResources().getStringArray(R.array.conspiracy);
        // jugnu stays in a field so that onWallpaperSaved can rebuild the same path.
        jugnu = imageInSD[position];
        String tavant = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + battery + colored.getString("occurs",expo) + har + jugnu + motives + attachment;
        File fileName = new File(tavant);
        // The source is looked up by name with resource type physician, the same type that
        // addResourceIds uses.
        InputStream srcStream = getResources().openRawResource(getResources().getIdentifier(jugnu, physician, getPackageName()));
        try {
            is.close();
            copyToFile(srcStream, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the parent directories and the file, then copies in 1 KB chunks until read returns 0
     * or less. Both streams are closed even when a write fails; MediaStore is updated only after a
     * full copy.
     */
    public void copyToFile(InputStream iStream, File fileName)
            throws IOException {
        fileName.getParentFile().mkdirs();
        fileName.createNewFile();

        FileOutputStream out = new FileOutputStream(fileName);
        try {
            int length;
            byte[] buf = new byte[1024];
            while ((length = iStream.read(buf)) > 0) {
                out.write(buf, 0, length);
            }
        } finally {
            iStream.close();
            out.close();
        }
        addToMediaStore(fileName);
    }
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put(har + ecards, file.getAbsolutePath());
        values.put(claude, carefully+"/*");
        values.put(finger, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Returns true when the directory already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean  makeDirs(String dirPath) {
        boolean d = false;
        File f = new File(dirPath);
        if (!f.exists()) {
            if (f.mkdirs()) {
                d = true;
            } else {
                d = false;
                Log.e("infos :: ", "likely");
            }
        } else {
            d = true;
           }
        return d;
    }

    /**
     * Supplies gallery thumbnails from angola and also decides when a gallery ad is shown, based
     * on how many views have been built.
     */
    private class ImageAdapter extends BaseAdapter {

        private fading discussed;
        private LayoutInflater instructed;
        ImageAdapter(fading s) {
            super();
            discussed = s;
            instructed = s.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return angola.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view built counts. The first ad fires when legal - 5 > canal; for example,
            // canal 10 fires on the 16th view. Later ads fire when legal exceeds stool.
            legal=legal+1;
            // The config is parsed again on each view, so a cache refreshed by fetchRecord takes
            // effect while the user scrolls.
            kiss = new Gson().fromJson(colored.getString("hillary", expo), AdConfig.class);


            if (kiss != null) {
                if (derek == 0) {

                    if (discussed.legal - 5 > kiss.canal) {

                        discussed.showGalleryAd();
                        discussed.legal = 0;
                        derek=derek+1;
                    }
                } else {

                    if (discussed.legal > kiss.stool) {
                        discussed.showGalleryAd();
                        discussed.legal = 0;
                        derek=derek+1;
                    }
                }
            }
            ImageView picture;
            // A recycled convertView is reused, and only a new view is inflated.
            if (convertView == null) {
                picture = (ImageView) instructed.inflate(R.layout.merry, parent, false);
            } else {
                picture = (ImageView) convertView;
            }
            int texImage = angola.get(position).intValue();
            picture.setImageResource(texImage);
            Drawable image = picture.getDrawable();
            if (image != null) {
                image.setDither(true);
            } else {
                Log.e("rubber", String.format("cartridge", texImage, position));
            }
            return picture;
        }
    }

    /**
     * Shows the second placement only if it has loaded and the same limits, "weekends", "handicap"
     * and shouldShow checks as in applyConfig pass.
     */
    private void showGalleryAd() {
        kiss = new Gson().fromJson(colored.getString("hillary", expo), AdConfig.class);
        if (kiss.paints22 == null) {
            kiss.paints22 = "";
        }
        PlacementSettings love = new PlacementSettings(kiss.paints22);
        if (AdManager.getShowCount(this, palanivel) < love.firstLimit && AdManager.getClickCount(this, palanivel) < love.secondLimit) {
            if (colored.getLong("weekends", 0) < 1) {
                if (colored.getBoolean("handicap", false)) {
                    if (AdManager.shouldShow(this, palanivel, love.firstCount, love.minDelay, love.lastValue)) {
                        if(AdManager.isAdReady(this)){
                            AdManager.showAd(this, love.secondValue, palanivel);
                        }
                       }
                }
            }
        }
    }

    /**
     * The lists start with a capacity of 24, but they grow to however many names the arrays hold.
     */
    private void loadWallpaperIds() {
        angola = new ArrayList<Integer>(24);
        textbook = new ArrayList<Integer>(24);
        Resources res = getResources();
        String mTFile = getApplication().getPackageName();
        addResourceIds(res, mTFile, R.array.conspiracy, R.array.mandarin);
    }

    /**
     * Resolves each name in the two string arrays to a resource id of type physician. Names with
     * no match (id 0) are skipped, so each list holds only the ids found.
     */
    private void addResourceIds(Resources res, String packageName, int aId, int tId) {
        String[] ids = res.getStringArray(aId);
        for (String id : ids) {
            int resID = res.getIdentifier(id, physician, packageName);
            if (resID != 0) {
                textbook.add(resID);
            }
        }
        ids = res.getStringArray(tId);
        for (String id : ids) {
            int resID = res.getIdentifier(id, physician, packageName);
            if (resID != 0) {
                angola.add(resID);
            }
        }
    }
    /**
     * These static setters let DecodeTask update the activity's fields.
     */
    static void setShownBitmap(fading a, Bitmap bm) {
        a.scion = bm;
    }
    static void setDecodeTask(fading a, DecodeTask t) {
        a.motto = t;
    }

    /**
     * Decodes a full-size image as ARGB_8888 off the UI thread and puts it in the preview unless
     * the task was cancelled.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        private fading discussed;
        BitmapFactory.Options lolitas;
        DecodeTask(fading discussed) {
            this.discussed = discussed;
            lolitas = new BitmapFactory.Options();
            lolitas.inDither = false;
            lolitas.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode lets BitmapFactory stop partway through, and cancel(true) marks the
         * task so that the result is dropped.
         */
        void cancelDecode() {
            lolitas.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // An OutOfMemoryError returns null, so the preview keeps its previous image.
                return BitmapFactory.decodeResource(discussed.getResources(), textbook.get(params[0]), lolitas);
            } catch (OutOfMemoryError e) { return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            if (!isCancelled() && !lolitas.mCancel) {
                // The previously shown bitmap is recycled before the new one replaces it. scion
                // always holds the bitmap currently in preview.
                if(discussed.scion != null) {
                    discussed.scion.recycle();
                }
                ImageView view = discussed.preview;
                view.setImageBitmap(b);
                discussed.setShownBitmap(discussed, b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing motto means the next selection does not try to cancel a task that has
                // already finished.
                discussed.setDecodeTask(discussed, null);
            }
            else {
                // A bitmap decoded after cancellation is recycled at once, because it is never
                // shown.
                b.recycle();
            }
        }
    }

    // Decodes a hex string by XOR-ing each byte with the repeated key.
    private static String xorFromHex(String inS, String key) {

        StringBuilder sb;
        sb = new StringBuilder();
        while(key.length()<inS.length()/2)
            key+=key;
        // Two hex digits make one character, so inS must have even length or substring throws.
        for(int i=0;i<inS.length();i+=2)
        {
            int j =  Integer.parseInt( inS.substring(i,i+2) ,16);
            sb.append(Character.toString((char) ( j ^ key.charAt(i/2))));
        }
        return sb.toString();
    }
    // XORs a with the repeated b and returns the result as a hex string.
    private static String xorToHex(String a, String b)
    {
        String r="";
        while (b.length() < a.length()){
            b+=b;}
        for(int i =0 ; i< a.length() ; i++){
            Integer n1 = Integer.valueOf(a.charAt(i));
            Integer n2 = Integer.valueOf(b.charAt(i));
            Integer x = n1^n2;
            String tmpr = Integer.toHexString(x);
            // Values under 16 are left-padded, so each character always takes two hex digits; for
            // example, 0x5 becomes "05".
            if(tmpr.length()<2) tmpr="0"+tmpr;
            if(i==0)  r=tmpr;
            else
                r+=tmpr;
        }
        return r;
    }
    /**
     * Returns true only when an active network exists and reports itself as connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    // Reads the encoded raw resource and stores each quoted key/value pair in the preferences.
    private String loadSettings() {
        String retour = expo;
                 BufferedReader reader = null;

        try {
            InputStream is = getResources().openRawResource(R.raw.subsidiary);
            reader = new BufferedReader(new InputStreamReader(is));
            // The resource is read with a single read into a buffer sized by is.available().
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();
            String cyph = new String(buffer);
            // The decode key is the hex text that xorToHex produces from two fixed strings.
            retour = xorFromHex(cyph, xorToHex("com.drateren." + "wallpaperhdgoogle", "dhrepapllaw.repapllawesrevinurepapllaw.moc"));
            identifier = colored.edit();
            String[] splitretour;
            splitretour= retour.split("\n");

            for (int i = 0; i < splitretour.length; i++) {
                String line = splitretour[i];
                String[] nvq;
                // Splitting on quotes puts the key and value at indexes 1 and 3. For example, a
                // line of the form "k" "v" gives "", k, a space and v. Lines with fewer than four
                // parts are skipped.
                nvq = line.split("\"");
                if (nvq.length > 3) {
                    String cle, valeur;
                    cle = nvq[1];
                    valeur = nvq[3];
                    identifier.putString(cle, valeur);
                }
            }
            identifier.apply();
            colored = getSharedPreferences("mbps", MODE_PRIVATE);
            // An empty string is returned both on success and on failure.
            retour="";
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
            retour="";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return retour;
    }

    /**
     * Counts a set-wallpaper action in "eval" and "planetary", stores "nagaraj", and opens
     * englewood.
     */
    public void onWallpaperSet() {
        identifier = colored.edit();
        long size = colored.getLong("eval", 0);
        identifier.putString("nagaraj", colored.getString("disputes", expo));
        identifier.putLong("eval", size + 1);
        identifier.putLong("planetary", 1+colored.getLong("planetary", 0));
        identifier.apply();
        colored = getSharedPreferences("mbps", MODE_PRIVATE);
        Intent n = new Intent(this, englewood.class);
        startActivity(n);
    }


    /**
     * Counts a save in "ruling" and "agent", stores the saved path's pieces under "nagaraj", and
     * opens englewood.
     */
    public void onWallpaperSaved() {
        identifier = colored.edit();
        String nanu = colored.getString("occurs", expo);
        String nanuu = colored.getString("split", expo);
        // jugnu is set by saveToDownloads, so this must run after it for the same position.
        String tavant = nanuu + nanu + har + jugnu + motives + attachment;
        identifier.putString("nagaraj", tavant);
        identifier.putLong("ruling", 1+colored.getLong("ruling", 0));
        identifier.putLong("agent", 1+colored.getLong("agent", 0));
        identifier.apply();
        colored = getSharedPreferences("mbps", MODE_PRIVATE);
        Intent n = new Intent(this, englewood.class);
        startActivity(n);

    }
    @Override
    protected void onDestroy() {
        AdManager.destroyAd(this);
        super.onDestroy();

        if ((motto != null) && (motto.getStatus() != AsyncTask.Status.FINISHED)) {
            motto.cancel(true);
            motto = null;
        }
   }

    @Override
    protected void onResume() {
        super.onResume();
        colored = getSharedPreferences("mbps", MODE_PRIVATE);
        gaurinath += 1;
        boolean britain;
        colored.getString("anay", expo).equals(amps);
        if (gaurinath > 1) {
            if (gaurinath == 2) {
                if (!colored.getString("anay", expo).equals(judged)) {
                    colored.getString("anay", expo).equals(judged);
                }
                britain = true;
            } else {
                britain = false;
            }
            if (gaurinath > 2) {
                britain = true;
            }
            if (britain) {
                if (kiss.paints22 == null) kiss.paints22 = "";
                PlacementSettings love = new PlacementSettings(kiss.paints22);
                if (AdManager.getShowCount(this, palanivel) < love.firstLimit && AdManager.getClickCount(this, palanivel) < love.secondLimit) {
                    if (colored.getLong("weekends", 0) < 1) {
                        if (colored.getBoolean("handicap", false)) {
                            if(AdManager.isAdReady(this)){
                                // An ad that is already ready for palanivel is kept; any other
                                // ready ad is destroyed and replaced with the palanivel variant.
                                if (AdManager.adKeyB.equals(palanivel)){
                                }else{
                                    AdManager.destroyAd(this);
                                    AdManager.setNetwork(love.actionType);
                                    AdManager.loadAdVariant(love.targetUrl, this, palanivel);
                                }
                            }  else{
                                AdManager.setNetwork(love.actionType);
                                AdManager.loadAdVariant(love.targetUrl, this, palanivel);
                            }
                        }
                    }
                }
            }
            if (!britain) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (unbiased == 1) {
                saveToDownloads(gallery.getSelectedItemPosition());
                onWallpaperSaved();
            }
            if (unbiased == 2) {
                share(gallery.getSelectedItemPosition());
            }
        }
    }
    /**
     * Returns true only for ConnectionResult.SUCCESS; onCreate uses it to decide whether to
     * contact Firebase.
     */
    public boolean hasPlayServices(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to AdManager and not to super.
        AdManager.onResult(requestCode, resultCode, data);
    }
}
