/*
 * Builds and posts status-bar notifications through the system NotificationManager, and can cancel
 * them by id. Every show or foreground method funnels into buildNotification, which sets the
 * launcher icon, title, text, timestamp and ticker. It optionally adds the default notification
 * sound and attaches a tap intent only when both class arguments are non-null. The posting methods
 * then notify under the caller's id, while startForeground hands the result to the given Service.
 * The helper keeps no fields of its own.
 */
package org.syvavik.fayton.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import org.syvavik.fayton.gpstracker.R;

public class NotificationHelper {


    /**
     * Static, so it needs no instance; it removes whatever was posted under the same id the show
     * methods pass to notify.
     */
    public static void cancelNotification(Context ctx, int id){
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(id);
    }


    /**
     * Every overload passes Notification.FLAG_AUTO_CANCEL or a caller flag as flags, and
     * the value is OR-ed into the notification flags. The id parameter is not
     * used when building.
     */
    public Notification buildNotification(Context ctx, Class cls, Class trk, String title, String text, int id, int flags, boolean playSound, String tickerText){

        Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(false)
                        .setTicker(tickerText);
        if (playSound) mBuilder.setSound(notifSound);
        // The non-short-circuit & evaluates both sides; trk is used only in this null check, and
        // either class being null leaves the notification without a content intent.
        if(cls!=null & trk!=null){

            Intent resultIntent = new Intent(ctx, cls);
            // ACTION_MAIN plus CATEGORY_LAUNCHER makes the intent look like the app's launcher
            // entry for cls.
            resultIntent.setAction(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pending = PendingIntent.getActivity(ctx, 0, resultIntent, 0);

            mBuilder.setContentIntent(pending);
        }
        // Auto-cancel stays off on the builder, so dismissal on tap depends only on the flags
        // OR-ed in below.
        mBuilder.setAutoCancel(false);

        Notification not = mBuilder
                .build();
        // The show methods pass FLAG_AUTO_CANCEL, so tapping still dismisses despite
        // setAutoCancel(false); with a cancelFlag of 0, startForeground leaves the built flags
        // unchanged.
        not.flags |= flags;
        return not;
    }

    public void showNotification(Context ctx, Class cls, Class trk, String title, String text, int id){
        String ns = Context.NOTIFICATION_SERVICE;

        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ns);

        // No sound, and the ticker is always the fixed app name.
        Notification not = buildNotification(ctx, cls, trk, title, text, id, Notification.FLAG_AUTO_CANCEL, false, "Fayton GPS Tracker");
        mNotificationManager.notify(id, not);
    }

    public void startForeground(Context ctx, Class cls, Class trk, String title, String text, int id, Service service, int cancelFlag){

        // The foreground notification always uses id 1, not the id argument.
        int svcid = 1;
        Notification not = buildNotification(ctx, cls, trk, title, text, id, cancelFlag, false, "Fayton GPS Tracker");
        service.startForeground(svcid, not);
    }


    public void showTextNotification(Context ctx, String title, String text, int id){
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ns);
        // Both classes are null, so this notification has no tap intent.
        Notification not =buildNotification(ctx, null, null, title, text, id, Notification.FLAG_AUTO_CANCEL, false, "Fayton GPS Tracker");

        mNotificationManager.notify(id, not);
    }

    public void showTextNotificationWithSound(Context ctx, String title, String text, int id, boolean playSound, String tickerText){
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ns);
        // Same as showTextNotification except the caller picks the sound and the ticker text.
        Notification not =buildNotification(ctx, null, null, title, text, id, Notification.FLAG_AUTO_CANCEL, playSound, tickerText);

        mNotificationManager.notify(id, not);
    }

}
