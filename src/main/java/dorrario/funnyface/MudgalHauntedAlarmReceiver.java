/*
 * Posts the reminder notification when the scheduled broadcast arrives. On Android 8.0 and later
 * it first makes sure the notification channel exists, since a notification on an unregistered
 * channel is not shown there. It then builds a notification whose tap starts the welcome screen
 * and which disappears once tapped.
 */
package dorrario.funnyface;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the reminder alarm that the welcome screen schedules and posts a notification whose tap
 * opens the welcome screen.
 */
public class MudgalHauntedAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same values does nothing, so running
        // this on every delivery is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with an identical intent maps to the same pending intent on every
        // delivery.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MudgalHauntedWelcomeActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Come back and give a photo a funny new face!")
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // The fixed id 1 means a new reminder replaces any earlier one that is still showing,
        // rather than stacking.
        manager.notify(1, builder.build());
    }
}
