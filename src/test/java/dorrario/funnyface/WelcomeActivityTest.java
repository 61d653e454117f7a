/*
 * Robolectric tests for what the welcome screen does at start depending on stored state. They
 * cover the launch counter, the stored version code, the storage permission request, the daily
 * reminder alarm, the rating prompt on the third launch, the promo on the fourth, the update
 * dialog and the permission toast. Starts within a test share the default SharedPreferences, so a
 * helper can reach the nth launch by starting the activity n times. It forgets the dialogs shown
 * along the way so that only the last launch's dialog is checked.
 */
package dorrario.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric clears preferences between tests, so each test begins at launch count 0.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private MudgalHauntedWelcomeActivity start() {
        return Robolectric.buildActivity(MudgalHauntedWelcomeActivity.class).setup().get();
    }

    /**
     * Starts the app, storage granted, until its nth launch and returns that launch's screen;
     * dialogs before it are forgotten.
     */
    private MudgalHauntedWelcomeActivity launch(int n) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 1; i < n; i++) {
            start();
        }
        // Clears earlier launches' dialogs, so getLatestAlertDialog sees only launch n's.
        ShadowAlertDialog.reset();
        return start();
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Lets work posted by the button's handler run before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachStartCountsTheLaunchStoresTheVersionAndAsksForStorage() {
        MudgalHauntedWelcomeActivity activity = start();
        assertEquals(1, prefs.getInt("appRunCounter", 0));
        // 1 is the package's installed version code under the test.
        assertEquals(1, prefs.getInt("versionCode", 0));
        // Request code 1 is the storage permission request.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ((MudgalHauntedApplication) app).getScreenWidth());
        // The first launch shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        assertEquals(2, prefs.getInt("appRunCounter", 0));
    }

    @Test
    public void firstStartSchedulesTheReminderAndItsDeliveryPostsANotificationThatOpensTheApp() {
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Repeats every three days and first fires at 20:15.
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, trigger.get(Calendar.MINUTE));
        assertEquals(MudgalHauntedAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // fireAlarm delivers the broadcast, which runs MudgalHauntedAlarmReceiver.onReceive.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MudgalHauntedWelcomeActivity.class.getName(), open.getComponent().getClassName());

        // Removes the alarm, so the null below shows that a second start doesn't schedule another.
        alarms.getNextScheduledAlarm();
        start();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void thirdStartAsksForARatingAndLoveItStoresRatedAndOpensTheStore() {
        MudgalHauntedWelcomeActivity activity = launch(3);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("rated", false));
        assertEquals("market://details?id=dorrario.funnyface", shadowOf(activity).getNextStartedActivity().getDataString());
        // Rated: the sixth launch asks no more.
        launch(3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loveItWithNoStoreAppStillClosesThePrompt() {
        launch(3);
        // From here, starting the store activity throws because nothing handles it.
        shadowOf(app).checkActivities(true);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("rated", false));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void laterAndNeedsWorkLeaveRatedUnsetAndNeedsWorkOpensTheMailChooser() {
        MudgalHauntedWelcomeActivity activity = launch(3);
        // The negative button starts nothing and writes no "rated" key.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.contains("rated"));

        // Launches 4 to 6; the sixth shows the prompt again because "rated" is still unset.
        activity = launch(3);
        // The neutral button opens the mail chooser, again without setting "rated".
        click(AlertDialog.BUTTON_NEUTRAL);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(prefs.contains("rated"));
    }

    @Test
    public void fourthStartShowsThePromoWhoseLetsTryOpensItsLink() {
        MudgalHauntedWelcomeActivity activity = launch(4);
        // The promo's positive button opens its fixed link in a viewer.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://bit.ly/1Mctbd5", link.getDataString());
    }

    @Test
    public void aHigherInstalledVersionShowsTheUpdateDialogOnce() {
        start();
        // Raises the installed version above the stored 1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // The second start sees 2 > 1 and shows the dialog; the third sees the stored 2 and shows
        // none.
        start();
        start();
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VersionUpdateDialog) shown++;
        }
        assertEquals(1, shown);
        assertEquals(2, prefs.getInt("versionCode", 0));
    }

    @Test
    public void aRefusedStoragePermissionShowsTheToast() {
        MudgalHauntedWelcomeActivity activity = start();
        // Called directly with request code 1 and a denial, without waiting on a real permission
        // dialog.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_not_granted_msg), ShadowToast.getTextOfLatestToast());
    }
}
