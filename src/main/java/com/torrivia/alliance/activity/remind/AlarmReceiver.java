/*
 * Turns a reminder alarm broadcast into a status-bar notification, or removes one.
 * EditReminderActivity's setAlarm schedules this receiver with the reminder id and an insert flag.
 * The notification is posted with the reminder id as tag and 0 as id, the same pair the editor
 * cancels before it reschedules.
 */
package com.torrivia.alliance.activity.remind;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.splash.SplashActivity;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String remindId = intent.getStringExtra("remindId");
		// A missing extra defaults to true, so a broadcast carrying only remindId still posts.
		boolean isInsert = intent.getBooleanExtra("remindInsert", true);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// When insert is false, or this app's own task is in front, any posted notification for
		// this reminder is cancelled instead.
		if (isInsert && !isAppOnTop(context)) {
			Intent toIntent = new Intent();
			toIntent.setClass(context.getApplicationContext(),
					SplashActivity.class);
			// NEW_TASK is needed because the splash screen is launched through the PendingIntent
			// from outside an activity.
			toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification notification = new Notification();
			notification.icon = R.drawable.app_logo;
			notification.tickerText = "您有一条提醒未处理，请立刻去处理哦";
			// Request code 0 with FLAG_UPDATE_CURRENT makes all reminders share one PendingIntent;
			// toIntent has no extras, so each notification opens the splash screen.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					toIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "超校联盟",
					"您有一条提醒未处理，请立刻去处理哦", pendingIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(remindId, 0, notification);
		} else {
			mNotificationManager.cancel(remindId, 0);
		}
	}
	
	/**
	 * Returns true only when the top activity of the most recent task belongs to this package; an
	 * empty task list gives false.
	 */
	public boolean isAppOnTop(Context context) {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName cn = taskInfo.get(0).topActivity;
			if (cn.getPackageName().equals(context.getPackageName()))
				isTop = true;
		}
		return isTop;
	}
}
