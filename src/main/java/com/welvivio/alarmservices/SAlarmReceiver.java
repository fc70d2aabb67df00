/*
 * Schedules one daily repeating alarm per time and shows a notification when one fires. Alarm i
 * uses request code i on a broadcast to this receiver. The count kept in default shared
 * preferences lets cancelAlarm rebuild the same PendingIntents later, even from a new instance.
 * The notification opens the app's launch activity when the package has one.
 */
package com.welvivio.alarmservices;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.selnovel.logic.LQ;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Daily reminders of the lucky hours. The server's "notischedule" event sends them as a JSON array of
 * "HH:mm" times (the form of LQ.luckyHours); setAlarm sets one repeating alarm for each, cancelAlarm
 * takes them all back, and each alarm ends up in onReceive, which shows a notification.
 */
public class SAlarmReceiver extends BroadcastReceiver {

	private static final String ALARM_COUNT = "alarm_count";
	private static final String CHANNEL = "luckyhours";
	private static final int FLAG_IMMUTABLE = 0x04000000; // PendingIntent.FLAG_IMMUTABLE, API 23

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Channels exist only from API 26; creating an existing channel again with the same
			// values does nothing, so repeating it on each alarm is harmless.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, LQ.getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Falls back to a system icon when the app reports none, since a notification needs a
		// small icon.
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
				.setContentTitle(LQ.getAppName())
				.setContentText("Đã đến giờ may mắn, vào chơi ngay!")
				.setAutoCancel(true);
		if (open != null)
			builder.setContentIntent(PendingIntent.getActivity(context, 0, open, FLAG_IMMUTABLE));
		// The same id 1 every time, so a new reminder replaces one still showing.
		nm.notify(1, builder.getNotification());
	}

	public void setAlarm(Context context, String data) throws JSONException {
		JSONArray times = new JSONArray(data);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < times.length(); i++) {
			String time = times.getString(i);
			Calendar when = Calendar.getInstance();
			// Expects two-digit "HH:mm": "09:30" gives hour 9, minute 30; a shape like "9:30"
			// throws NumberFormatException.
			when.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
			when.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
			when.set(Calendar.SECOND, 0);
			when.set(Calendar.MILLISECOND, 0);
			// A time already passed today, or exactly now, moves to tomorrow so the first alarm
			// does not fire at once.
			if (when.getTimeInMillis() <= System.currentTimeMillis())
				when.add(Calendar.DAY_OF_MONTH, 1);
			// The Intents are all identical, so the request code i is what keeps each alarm's
			// PendingIntent distinct.
			am.setRepeating(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent(context, i));
		}
		// cancelAlarm reads this count to know how many request codes to cancel.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ALARM_COUNT, times.length()).commit();
	}

	public void cancelAlarm(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		int count = prefs.getInt(ALARM_COUNT, 0);
		for (int i = 0; i < count; i++) {
			am.cancel(pendingIntent(context, i));
		}
		// Reset to zero, so a second cancel finds nothing to do.
		prefs.edit().putInt(ALARM_COUNT, 0).commit();
	}

	private PendingIntent pendingIntent(Context context, int i) {
		// The same index always rebuilds a matching PendingIntent, which AlarmManager.cancel needs
		// in order to find the alarm.
		return PendingIntent.getBroadcast(context, i, new Intent(context, SAlarmReceiver.class), FLAG_IMMUTABLE);
	}
}
