/*
 * Posts a notification that opens the given Intent when tapped, and supplies random ids for it.
 * The same id serves as the PendingIntent request code and as the notification id. Reusing an id
 * replaces the earlier notification, and FLAG_UPDATE_CURRENT swaps in the new intent's extras.
 * Distinct ids keep separate entries in the status bar.
 */
package com.pelnerex.smartword.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.pelnerex.smartword.R;

import java.util.Random;

public class NotificationUtils {
    public static void showActivityNotification(Context context, String title, String message, int id, Intent intent) {
        //创建一个 NotificationCompat.Builder 对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))//下拉显示的大图标
                .setSmallIcon(R.mipmap.ic_launcher) //图标id
                .setTicker(context.getString(R.string.app_name)) //收到信息后状态栏显示的文字信息
                .setContentTitle(title) //设置通知栏标题
                .setContentText(message) //设置通知栏显示内容
                .setWhen(System.currentTimeMillis()) //发送时间
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);//向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
                //requires VIBRATE permission
        Notification notification;
        //定义一个 PendingIntent 对象
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the notification launches the activity intent; setAutoCancel above then removes
        // the notification.
        builder.setContentIntent(pi);
        //用 builder.build() 来构建一个 Notificaion 对象
        notification = builder.build();

        // 通过通知管理器来发起通知。如果 id 不同，则每click，在status哪里增加一个提示
        NotificationManager nManager = (NotificationManager) context .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an existing id replaces that notification rather than adding a new one.
        nManager.notify(id, notification);
    }

    public static int getRandomId() {
        // Seeded from the current time, so two calls within the same millisecond return the same
        // value. The range is 1 to 1000 inclusive.
        Random rand = new Random(System.currentTimeMillis());
        return rand.nextInt(1000) + 1;
    }
}
