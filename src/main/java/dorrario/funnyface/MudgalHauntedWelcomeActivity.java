/*
 * Start screen where the user either picks a photo from the gallery or takes one with the camera,
 * and the image is then passed to MudgalHauntedResizeActivity. onCreate sets up the ad SDKs and
 * the banner, counts launches in shared preferences to choose between a rating dialog and a promo
 * dialog, schedules a repeating alarm once per install, sizes a two-page tutorial pager and asks
 * for storage permission. Button clicks start activities for result with codes 11 and 22.
 * onActivityResult routes codes 11, 22 and 33 to the resize screen; code 33 first decodes an image
 * path in the background into the static selectedBitmap.
 */
package dorrario.funnyface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.Calendar;

import dorrario.funnyface.fragment.CirclePageIndicator;
import dorrario.funnyface.fragment.TutorialFirstFragment;
import dorrario.funnyface.fragment.TutorialSecondFragment;
import dorrario.funnyface.utils.BitmapLoader;
import dorrario.funnyface.utils.ScreenUtils;
import dorrario.funnyface.utils.ViewPagerArrowIndicator;

public class MudgalHauntedWelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both permissions are requested together under request code 1, but only the write permission
     * is checked before asking.
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Computed once at class load from the external storage root. openCamera has the camera write
     * to this file, and onActivityResult for code 22 passes the same path on to the resize screen.
     */
    static final String tempImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FaceChanger" + File.separator + "temp.jpg";
    /**
     * Static hand-off slot: LoadImageTask fills it off the main thread before the resize screen
     * starts, so the value outlives this activity instance.
     */
    public static Bitmap selectedBitmap;
    /**
     * Display width in pixels, set in onCreate and also stored on the application object.
     */
    public static int screenWidth;
    /**
     * Static and zero until onCreate derives it from screenWidth.
     */
    public static int imageSize;
    private SharedPreferences prefs;
    /**
     * Independent of the ad held by InterstitialAdHelper, although both use the same unit id
     * resource. This one is loaded through loadInterstitialAd.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built at field initialisation, before onCreate runs StartAppSDK.init and the first loadAd.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private MudgalHauntedApplication app;
    private AdView adView;
    private PlusOneButton plusOneButton;
    private int densityDpi;
    /**
     * Reused by onClick and onActivityResult for each intent they start.
     */
    private Intent intent;
    private ProgressDialog progressDialog;
    private BitmapLoader bitmapLoader;
    String imagePath = null;

    /**
     * Set by openCamera to the content Uri it hands to the camera app.
     */
    private Uri cameraImageUri;


    /**
     * This and the other overrides that only call super add no behaviour of their own.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return super.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public Object getSystemService(String s) {
        return super.getSystemService(s);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haunted_activity_welcome);

        // Starts loading the shared interstitial in InterstitialAdHelper; it stays there until
        // some caller shows it.
        InterstitialAdHelper.loadInterstitial(this);

        // Initialises StartApp from string resources before the first startAppAd.loadAd, and turns
        // off its splash ad. After that, StartApp ads appear only through showStartAppAd.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id), false);
        StartAppAd.disableSplash();
        startAppAd.loadAd();

        // Call the initializeSdk() method
        AppLovinSdk.initializeSdk(this);


        // Get access to the shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Increment the launch count
        incrementRunCount();

        // Check if we can display a rate dialog
        checkRatingPrompt();

        // Register slider View pager.
        setupViewPager();

        // The alarmset flag limits scheduleAlarm to the first launch after install or a data
        // clear. Later launches skip it because the alarm repeats on its own.
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        boolean alarm_bit = preferences.getBoolean("alarmset", false);
        if (alarm_bit == false) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("alarmset", true);
            editor.commit();
            scheduleAlarm();
        }

        if (ScreenUtils.isVersionUpgraded(this)) {
            new VersionUpdateDialog(MudgalHauntedWelcomeActivity.this).show();
        }

        // Created here but shown only by LoadImageTask while it decodes an image path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");

        // Load Admob Banner Ad
        adView = (AdView) findViewById(R.id.adView);

        // The banner lives in haunted_activity_welcome under R.id.adView. onPause, onResume and
        // onDestroy pass the lifecycle on to it, so it must be found here first.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        //set up plus one
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        // A second ad object, separate from the one loaded through InterstitialAdHelper above.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_id));
        // The cast holds only if the manifest names MudgalHauntedApplication as the application
        // class.
        app = (MudgalHauntedApplication) getApplication();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        densityDpi = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        app.setScreenWidth(screenWidth);
        // Example: a 1080 px wide screen gives (1080 + 130 + 130) * 1.2 / 180 = 1608 / 180 = 8.93,
        // which the int cast truncates to 8.
        imageSize = (int) (((screenWidth + 130 + 130) * 1.2f) / 180);
        // LoadImageTask uses this loader to decode the path returned for request code 33.
        bitmapLoader = new BitmapLoader(this);
        // Must come after setAdUnitId above, since loadInterstitialAd loads the field set there.
        loadInterstitialAd();

         //Request Storage permissions
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)

            requestStoragePermission(this);

    }

    /**
     * Builds a fresh request on each call. interstitialAd must already exist, which onCreate
     * ensures before its first call.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Sends a broadcast to MudgalHauntedAlarmReceiver every three days, waking the device
     * (RTC_WAKEUP). setInexactRepeating lets the system shift the delivery time. An equal intent
     * with request code 0 gives back the same PendingIntent, so calling this again replaces the
     * earlier alarm rather than adding one.
     */
    public void scheduleAlarm() {
        // Construct an intent that will execute the AlarmReceiver
        Intent intent = new Intent(this, MudgalHauntedAlarmReceiver.class);
        // Create a PendingIntent to be triggered when the alarm goes off
        PendingIntent pIntent = PendingIntent.getBroadcast(this,
                0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Set the alarm to start at 20:15
        Calendar calendar = Calendar.getInstance();
        // Starting from now keeps today's date and the current seconds; only the hour and minute
        // are overwritten. On a launch after 20:15 the first trigger time has therefore already
        // passed today.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 15);
        // Repeat every three days
        int INTERVAL_DAYS = 3;
        // The interval is AlarmManager.INTERVAL_DAY times 3, in milliseconds.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * INTERVAL_DAYS, pIntent);
    }


    /**
     * Method that checks if we can display the rate dialog at start up.
     */
    private void checkRatingPrompt() {
        // Retrieve app counter from preferences
        int runs = prefs.getInt("appRunCounter", 0);
        // The count is incremented before this runs, so the first launch sees 1 and shows nothing.
        // Launch 3 shows the rate prompt and launch 4 the promo. Launch 12 shows the rate prompt
        // unless rated is true, in which case it falls through to the promo because 12 % 4 == 0.
        if (runs % 3 == 0 && !prefs.getBoolean("rated", false)) {
            showRatePrompt();
        } else if (runs % 4 == 0) {
            showPromoDialog();
        }
    }


    /**
     * Reads, increments and commits appRunCounter synchronously, so checkRatingPrompt sees the new
     * value in the same onCreate. A missing key counts as 0, so the first launch stores 1.
     */
    private void incrementRunCount() {
        // Get access to the shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Retrieve app counter from preferences
        int runs = prefs.getInt("appRunCounter", 0);
        // Get the editor to set values
        SharedPreferences.Editor editor = prefs.edit();
        // Increment the count
        runs++;
        editor.putInt("appRunCounter", runs);
        // Commit the edit
        editor.commit();
    }


    public void setting_Button(View v) {
        Intent intent = new Intent(this, MudgalSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Display an AlertDialog promoting other free apps.
     */
    @SuppressLint("NewApi")
    private void showPromoDialog() {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = null;
        // The two-argument Builder that takes a theme exists only from Honeycomb on, hence the
        // version check and the NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);

        } else {

            builder = new AlertDialog.Builder(this);

        }
        builder.setMessage("I'm sure, you would love these free apps, Give it a try!");
        // The positive button opens the promo link through ACTION_VIEW; the negative button only
        // dismisses the dialog.
        builder.setPositiveButton("Let's Try", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/1Mctbd5"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Method that displays the initial rating dialog
     */
    @SuppressLint("NewApi")
    public void showRatePrompt() {
        // Any exception while building or showing the dialog is caught and dropped, so onCreate
        // carries on either way.
        try {
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);

            } else {

                builder = new AlertDialog.Builder(this);

            }
            builder.setIcon(R.drawable.icon);
            builder.setTitle(R.string.app_name);
            // setCancelable(false) stops the back key and outside taps from closing the dialog, so
            // one of the three buttons has to be chosen.
            builder.setMessage("We are constantly working to improve this app for you. \nIf you enjoy using " + getString(R.string.app_name) + ", please take a moment to rate it. Thanks for your support!").setCancelable(false)
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        // Later stores nothing, so the prompt returns on the next launch count
                        // that is a multiple of three.
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    }).setNeutralButton("Needs Work", new DialogInterface.OnClickListener() {

                        public void onClick(final DialogInterface dialog, final int id) {

                            // The message/rfc822 type limits the chooser to mail apps. The subject
                            // carries the app name and the body starts empty. Needs Work also
                            // leaves rated unset.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@apps.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            startActivity(Intent.createChooser(intent, "Choose"));
                            dialog.cancel();
                        }
                    }).setPositiveButton("Love It!", new DialogInterface.OnClickListener() {
                        // Only this button sets rated. The flag is committed before the store
                        // launch, so it sticks even when no app can open the market link.
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Mark the dialog as having seen and set flag to
                            // never show again
                            // Get the Editor
                            SharedPreferences.Editor editor = prefs.edit();
                            // Mark the new status
                            editor.putBoolean("rated", true);
                            // Commit the changes
                            editor.commit();
                            // Launch the Play Store from within the application
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            } catch (ActivityNotFoundException e) {
                            }
                            dialog.cancel();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void closeContextMenu() {
        super.closeContextMenu();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public ComponentName getCallingActivity() {
        return super.getCallingActivity();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return super.getMenuInflater();
    }

    /**
     * Asks for both storage permissions with request code 1, which is the code
     * onRequestPermissionsResult matches.
     */
    private void requestStoragePermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission has been granted...
        switch (requestCode) {
            case 1:
                // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE, the
                // first entry of storagePermissions. A cancelled request delivers an empty array
                // and is treated as denied. A grant needs no action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this,getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
                }
        }

    }

    @SuppressLint("NewApi")
    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    @Override
    protected void onPause() {
        // The banner and StartApp pause before super.onPause, and onResume resumes them after
        // super.onResume.
        adView.pause();
        startAppAd.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void closeOptionsMenu() {
        super.closeOptionsMenu();
    }

    @Override
    public void finishActivityFromChild(Activity activity, int i) {
        super.finishActivityFromChild(activity, i);
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public WindowManager getWindowManager() {
        return super.getWindowManager();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        startAppAd.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return super.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // Only the gallery and camera ids are handled here, and their request codes 11 and 22 are
        // the ones onActivityResult routes.
        switch (view.getId()) {
            case R.id.from_gallery: {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // showStartAppAd runs right after the picker is launched, not after an image has
                // been picked.
                startActivityForResult(intent, 11);

                showStartAppAd();
            }
            break;
            case R.id.from_camera: {
                Log.d("check", "open camera buttton ");
                openCamera();
            }
            break;
        }
    }

    private void openCamera() {
        // Without mounted external storage, openCamera does nothing at all: no camera, no ad and
        // no message.
        Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

        Log.d("check", "open camera executed "+isSDPresent);
        if (isSDPresent) {

            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FaceChanger");
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(tempImagePath);

            // Removing the old temp.jpg means the file present after a capture can only come from
            // that capture.
            if (imageFile.exists()) {
                imageFile.delete();
            }

            // The authority is the package name plus .provider. It must match a FileProvider
            // declared for this app that covers this folder, or getUriForFile throws
            // IllegalArgumentException.
            cameraImageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes the full image to the temp file rather than
            // returning it in the result intent. That is why the code 22 branch ignores data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

            startActivityForResult(intent, 22);
            Log.d("check", "open camera activity");
            showStartAppAd();
        }
    }

    /**
     * Shows an ad only when one is ready, then starts loading the next one straight away and
     * records startAppAdShown. When no ad is ready, nothing happens.
     */
    private void showStartAppAd() {
        // Get access to the shared preferences
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        if (startAppAd.isReady()) {
            startAppAd.showAd();
            startAppAd.loadAd();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("startAppAdShown", true);
            editor.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Code 33 expects a String path in the bitmap extra, which LoadImageTask decodes
            // before the resize screen opens. data and its extras must be non-null to reach this
            // test.
            if (requestCode == 33 && (String) data.getExtras().get("bitmap") != null) {
                new LoadImageTask().execute(new String[]{(String) data.getExtras().get("bitmap")});
            } else if (requestCode == 22) {
                Log.d("check", "onactivity result executed ");
                intent = new Intent(this, MudgalHauntedResizeActivity.class);
                // Passes a file Uri built from the temp path, not the content Uri that was given
                // to the camera.
                intent.setData(Uri.fromFile(new File(tempImagePath)));
                startActivity(intent);
            } else if (requestCode == 11 && data.getData() != null) {
                // Gallery case: the picked content Uri goes on unchanged as the resize intent's
                // data.
                intent = new Intent(this, MudgalHauntedResizeActivity.class);
                intent.setData(data.getData());
                startActivity(intent);
            }
        }
    }


    /**
     * Set up the {@link ViewPager}
     */
    private void setupViewPager() {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        final CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.activity_tutorial_indicator);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        Drawable d = getResources().getDrawable(R.drawable.bg_2);
        Bitmap background = ((BitmapDrawable) d).getBitmap();
        // The pager takes the pixel height of bg_2 as decoded for this screen density. bg_2 must
        // be a bitmap, or the cast above throws.
        layoutParams.height = background.getHeight();

        viewPager.setLayoutParams(layoutParams);
        // The adapter is set before either indicator is attached, and both indicators follow the
        // same pager.
        final ViewPagerArrowIndicator viewPagerArrowIndicator = (ViewPagerArrowIndicator) findViewById(R.id.viewPagerArrowIndicator);
        viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));

        viewPagerArrowIndicator.setPager(viewPager);
        pageIndicator.setViewPager(viewPager);
    }


    /**
     * Tutorial pages: position 0 gives TutorialFirstFragment and every other position
     * TutorialSecondFragment. getCount and getItem must change together.
     */
    public class TutorialPagerAdapter extends FragmentPagerAdapter {
        public TutorialPagerAdapter(final FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(final int position) {
            if (position == 0) {
                return new TutorialFirstFragment();
            } else {
                return new TutorialSecondFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    /**
     * Raw AsyncTask. execute receives the String[] itself as its varargs array, which is why
     * doInBackground can cast Object[] to String[]. Only params[0] is used.
     */
    class LoadImageTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return loadBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onBitmapLoaded((Void) o);
        }

        @Override
        protected void onPreExecute() {
            // Shows the wait dialog on the main thread before the decode starts.
            progressDialog.show();
            super.onPreExecute();
        }


        protected Void loadBitmap(String... params) {
            // Runs off the main thread. The decoded image goes to the static field, and the method
            // always returns null.
            MudgalHauntedWelcomeActivity.selectedBitmap = bitmapLoader.decodeBitmap(params[0]);
            return null;
        }

        protected void onBitmapLoaded(Void aVoid) {
            // Hides the dialog and opens the resize screen with no data or extras; the decoded
            // image travels only through selectedBitmap.
            progressDialog.hide();
            startActivity(new Intent(MudgalHauntedWelcomeActivity.this, MudgalHauntedResizeActivity.class));
            super.onPostExecute(aVoid);
        }
    }


}
