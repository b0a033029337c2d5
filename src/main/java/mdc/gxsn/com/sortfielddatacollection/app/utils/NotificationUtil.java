/*
 * Posts a high-priority notification that opens the app's launch activity when tapped and then
 * removes itself. On API 26 and above it first registers the channel that the builder posts to.
 * notifyId both replaces an earlier notification with the same id and serves as the
 * PendingIntent's request code.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 系统通知栏消息
 */
public class NotificationUtil {

    /**
     * 显示一条通知，点击后打开应用
     *
     * @param context     上下文
     * @param notifyId    通知 id，同 id 的通知会被替换
     * @param channelId   通知渠道 id（API 26 以上）
     * @param channelName 通知渠道名称
     * @param ticker      状态栏滚动提示
     * @param title       标题
     * @param content     内容
     */
    public static void showNotification(Context context, int notifyId, String channelId, String channelName,
                                        String ticker, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // From API 26 a notification posted to a channel that was never created is not shown, so
        // the channel is registered before every post; registering the same id again does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the channel's importance decides how the notification is shown, and on
            // older releases the builder's PRIORITY_HIGH below does.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // BigTextStyle lets long content expand past one line, DEFAULT_ALL applies the default
        // sound, vibration and lights, and setAutoCancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getSmallIcon(context))
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when the package has no launcher activity; the
        // notification is then posted without a tap action.
        if (launchIntent != null) {
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take
            // the new intent's extras; FLAG_IMMUTABLE exists only from API 23, hence the version
            // check.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // Passing notifyId as the request code keeps the PendingIntents of notifications with
            // different ids apart instead of sharing one.
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launchIntent, flags));
        }
        notificationManager.notify(notifyId, builder.build());
    }

    /**
     * 通知小图标：应用图标，没有时用系统图标
     */
    private static int getSmallIcon(Context context) {
        // The icon is 0 when the manifest gives the application no icon, and a small icon is
        // required to post.
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }
}
