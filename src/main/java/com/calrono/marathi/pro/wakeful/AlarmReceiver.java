/*
 * Handles the alarm broadcast. Each delivery first re-registers the repeating alarm through a
 * listener class named in manifest metadata. Then, if the collective data sheet repository accepts
 * today's date, it loads today's notification entries and posts one notification built from them.
 * The shared Helper field is set at the start of onReceive and used by every later database step.
 * After posting, the entries for the first item's day and month are marked as fired.
 */
package com.calrono.marathi.pro.wakeful;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.domain.NotificationDetails;
import com.calrono.marathi.pro.observers.DailyNotificationObservable;
import com.calrono.marathi.pro.utils.ConvertDate;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Extra key set to "Receiver" on the intent this receiver builds for MainActivity.
     */
    public static final String KEY_FROM_RECEIVER = "receiverDefault";
    public static final String KEY_NOTIFICATION_DATE = "notification";
    /**
     * Serves as both the PendingIntent request code and the notification id, so each post replaces
     * the previous notification and its pending intent.
     */
    private static final int REQ_NOTIFICATION = 4569;
    /**
     * Name of the meta-data entry on this receiver's manifest declaration that points to the XML
     * naming the alarm listener.
     */
    private static final String WAKEFUL_META_DATA = "com.melayer.calrono.wakeful";
    private Helper helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first, because isDateValid, getCurrentMonth, getMonth and the observables all
        // read this field.
        helper = Helper.getInstance(context);
        // Re-registers the alarms on every delivery, before the date check, so scheduling goes on
        // even on days with no notifications.
        WakefulIntentService.scheduleAlarms(getListener(context), context, true);
        if (isDateValid()) {
            getNotificationFromDataBase(context);
        }
    }

    /**
     * Reads the XML resource attached to this receiver's meta-data and walks it event by event to
     * the first WakefulIntentService start tag. It then creates the class named in that tag's
     * listener attribute through its public no-argument constructor. The receiver must carry that
     * meta-data, and the class must implement AlarmListener or the cast fails. Any lookup, parse
     * or reflection failure is rethrown as a RuntimeException. If no such tag exists, the result
     * is null.
     */
    private WakefulIntentService.AlarmListener getListener(Context context) {

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, getClass());
        XmlResourceParser xmlResourceParser = null;

        try {
            ActivityInfo activityInfo = packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            xmlResourceParser = activityInfo.loadXmlMetaData(packageManager, WAKEFUL_META_DATA);

            while (xmlResourceParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xmlResourceParser.getEventType() == XmlResourceParser.START_TAG) {
                    String strNode = xmlResourceParser.getName();

                    if (strNode.equals("WakefulIntentService")) {
                        String listenerClassName = xmlResourceParser.getAttributeValue(null,
                                "listener");

                        return (WakefulIntentService.AlarmListener) Class.forName(listenerClassName)
                                .newInstance();
                    }
                }

                // Advances to the next parser event, skipping other tags and text.
                xmlResourceParser.next();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Cannot find own info???", e);
        } catch (XmlPullParserException e) {
            throw new RuntimeException("Malformed metadata resource XML", e);
        } catch (IOException e) {
            throw new RuntimeException("Could not read resource XML", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Listener class not found", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Listener is not public or lacks public constructor", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Could not create instance of listener", e);
        } finally {
            // Closes the parser on every exit, including the early return with the listener.
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
        return null;
    }

    private void getNotificationFromDataBase(Context context) {
        // Queries by day of month and month name. Each emitted list is passed to showNotification,
        // and the subscription has no error handler.
        DailyNotificationObservable.dailyNotifications(helper, getCurrentDate(), getCurrentMonth())
                .doOnNext(list -> showNotification(list, context)).subscribe();
    }

    private String getCurrentMonth() {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(helper);
        // Calendar.MONTH is zero-based, so it indexes the repository's month list directly. The
        // list must therefore start with January: April gives index 3, the fourth name.
        Integer month = Calendar.getInstance().get(Calendar.MONTH);
        return repoMonthDetails.getMonthList().get(month);
    }

    private Integer getCurrentDate() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    private Boolean isDateValid() {
        RepoImplCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(helper);
        // The check uses today's date in yyyy-MM-dd form, built with the default locale.
        return repoCollectiveDataSheet.isDateValid(getCurrentDates());
    }

    private String getCurrentDates() {
        String thisDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        thisDate = sdf.format(currentDate);
        return thisDate;
    }

    private void showNotification(List<NotificationDetails> notificationDetails, Context base) {
        Intent intent = new Intent(base, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of its task instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String date = null;

        for (NotificationDetails details : notificationDetails) {
            // The year is the current one. Days and months are zero-padded to two digits, for
            // example 5 and March give "05/03/2023" in 2023. Every pass overwrites the same
            // extras, so only the last entry's date reaches the intent.
            date = (details.getDateEnglish() > 9 ? details.getDateEnglish().toString() : "0" + details.getDateEnglish()) + "/" + getMonth(details.getMonth()) + "/" + Calendar.getInstance().get(Calendar.YEAR);
            intent.putExtra(KEY_FROM_RECEIVER, "Receiver");
            intent.putExtra(KEY_NOTIFICATION_DATE, ConvertDate.convertDateToMarathi(base, date));
        }
        // FLAG_UPDATE_CURRENT replaces the extras of any pending intent already held under this
        // request code, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(base, REQ_NOTIFICATION,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        StringBuilder message = new StringBuilder();

        for (NotificationDetails details : notificationDetails) {
            // Messages are joined with no separator, and each comma inside one becomes a line
            // break. So "a,b" followed by "c" gives "a", then "bc" on the next line.
            if (details.getMessage().contains(",")) {
                message.append(details.getMessage().replace(",", "\n"));
            } else {
                message.append(details.getMessage());
            }
        }

        String NOTIFICATION_CHANNEL_ID = "Calrono Notification";
        // Pads to two digits, so day 7 formats as "07".
        NumberFormat numberFormat = new DecimalFormat("00");
        String curTime = null;
        Date notificationTime = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Calrono";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Recreating the channel with the same id on each post is allowed by the platform. The
            // importance set here only takes effect when the channel is first created.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            NotificationManager notificationManager = (NotificationManager)base.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder notificationBuilder = new Notification.Builder(base, NOTIFICATION_CHANNEL_ID);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            try {
                Calendar cur_cal = Calendar.getInstance();
                // Builds today's date with the month index plus one, fixed at hour 10. For
                // example, day 7 of month index 0 in year Y gives "07-01-Y 10:00:00".
                curTime = numberFormat.format(cur_cal.get(Calendar.DATE)) + "-" + numberFormat.format(cur_cal.get(Calendar.MONTH) + 1) + "-" + cur_cal.get(Calendar.YEAR)+" "+ 10 + ":00:00";
                Log.i("@notifier", "Str Date: " +curTime);
                // today at 10:00:00, shown as the notification time
                notificationTime = sdf.parse(curTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, notificationTime is still null and this line throws.
            Log.i("@notifier", "Notif Date: " + notificationTime.toString());

            // The title comes from the first entry only, so the list must hold at least one entry.
            notificationBuilder.setAutoCancel(true)//Dismiss From Notification Bar On Click
                    .setShowWhen(true)
                    .setWhen(notificationTime.toInstant().toEpochMilli())

                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setContentTitle(notificationDetails.get(0).getDateMarathi() + " " + notificationDetails.get(0).getMonth())
                    .setContentText(message.toString())
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setColor(Color.parseColor("#83c3ed"))
                    .setOngoing(false);

            notificationManager.notify(REQ_NOTIFICATION, notificationBuilder.build());
        } else {

            // Older platforms have no channels, so sound, vibration and lights come from the
            // notification defaults and builder settings instead.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(base);
            builder.setSmallIcon(R.drawable.ic_notification_small);
            builder.setLargeIcon(
                    BitmapFactory.decodeResource(base.getResources(),
                            R.mipmap.ic_launcher));
            builder.setContentTitle(notificationDetails.get(0).getDateMarathi() + " " + notificationDetails.get(0).getMonth())
                    .setContentText(message.toString())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message.toString()))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setColor(Color.parseColor("#83c3ed"))
                    .setLights(Color.RED, 1000, 500)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);//Dismiss From Notification Bar On Click

            Notification notification = builder.build();

            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) base.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(REQ_NOTIFICATION, notification);

        }
        // Marks the entries for the first item's English day and month as fired and logs how many
        // rows changed. This runs on both platform paths.
        DailyNotificationObservable.updateFiredNotifications(helper, notificationDetails.get(0).getDateEnglish(), notificationDetails.get(0).getMonth()).
                doOnNext(integer -> Log.i("@rowsUpdate", integer + " Rows updated")).subscribe();
    }

    /**
     * Returns the 1-based position of the month name in the repository list as two digits, so the
     * third name gives "03". The name must be in the list, since an unmatched name leaves monthNo
     * null and unboxing it throws.
     */
    private String getMonth(String month) {
        Integer monthNo = null;
        List<String> monthList = new RepoImplMonthDetails(helper).getMonthList();
        for (String mon : monthList) {
            if (month.equals(mon)) {
                monthNo = monthList.indexOf(mon) + 1;
            }
        }

        return monthNo > 9 ? monthNo.toString() : "0" + monthNo;
    }
}
