/*
 * Static helpers for screen geometry and for detecting an app upgrade between runs. They cover
 * display size lookups, the distance and midpoint of two points, dp-to-pixel conversion, and a
 * comparison of the installed version code with one kept in default SharedPreferences. One Point
 * is cached for the life of the process.
 */
package dorrario.funnyface.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import dorrario.funnyface.gestures.GestureCenter;

public class ScreenUtils {
    /**
     * Filled by the first getScreenSize call and handed to every later caller as the same mutable
     * object, even if the display changes.
     */
    private static Point cachedSize = null;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static int getScreenWidth(Activity act) {

        return act.getWindowManager().getDefaultDisplay().getWidth();

    }

    public static Point getScreenSize(Context context) {

        if (cachedSize != null) {
            return cachedSize;
        }

        // On a cache miss the context must be an Activity, or this cast throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();
        cachedSize = new Point();


        Display dis = wm.getDefaultDisplay();
        dis.getSize(cachedSize);

        return cachedSize;
    }
    public static double distance(double x1, double y1, double x2, double y2) {
        // Euclidean distance: (0,0) to (3,4) gives 5.
        return Math.sqrt(
                (x1 - x2) * (x1 - x2)
                        + (y1 - y2) * (y1 - y2));
    }

    public static int dpToPx(Context context, float dp) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // The result is truncated: at density 2.0, 10.6 dp gives 21.2 and returns 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static GestureCenter midpoint(
            double x1, double y1,
            double x2, double y2) {
        GestureCenter center = new GestureCenter();
        // Average of the two points: (0,0) and (4,2) give (2,1).
        center.setCenter((x1 + x2) / 2, (y1 + y2) / 2);
        return center;
    }

    /**
     * The first call ever stores the code and returns false. If the package lookup fails, the code
     * stays 0, and storing 0 reads as none on the next call.
     */
    public static boolean isVersionUpgraded(Context context) {
        boolean isUpgraded = false;
        PackageInfo pInfo = null;
        int versionCode = 0;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // version code stored on an earlier run, 0 if none

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int prefversionCode = prefs.getInt("versionCode", 0);

        if (prefversionCode == 0) {
            // nothing stored yet: remember the current version
            Editor Ed = prefs.edit();
            Ed.putInt("versionCode", versionCode);
            // commit writes synchronously before returning.
            Ed.commit();
        } else if (versionCode > prefversionCode) {
            isUpgraded = true;

            Editor Ed = prefs.edit();
            Ed.putInt("versionCode", versionCode);
            Ed.commit();
        }
        return isUpgraded;
    }
}
