/*
 * An alert titled with the app name that has a single OK button, which only dismisses it. Whether
 * it is shown once is up to the caller.
 */
package dorrario.funnyface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shown once after the app was updated to a higher version code.
 */
public class VersionUpdateDialog extends AlertDialog {

    public VersionUpdateDialog(Activity activity) {
        super(activity);
        setTitle(R.string.app_name);
        setMessage("The app was updated. Enjoy the new version!");
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }
}
