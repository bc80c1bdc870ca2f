/*
 * Handles an alarm broadcast by posting the day's calendar notification. onReceive first checks
 * today's yyyy-MM-dd date against the collective data sheet, then queries notifications for
 * today's day of month and month name. Because the observable emits only when rows exist,
 * showNotification always gets a non-empty list. showNotification builds one notification from all
 * the rows, with a tap intent to MainActivity that carries a Marathi date, and then marks the rows
 * as fired. The observables have no scheduler, so their queries run on the broadcast thread before
 * onReceive returns.
 */
package com.calrono.marathi.pro.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.domain.NotificationDetails;
import com.calrono.marathi.pro.observers.DailyNotificationObservable;
import com.calrono.marathi.pro.utils.ConvertDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver
{

    private static final int REQ_NOTIFICATION= 4569;
    private static final String NOTIFICATION_CHANNEL_ID = "Calrono Notification";
    public static final String KEY_FROM_RECEIVER = "receiverDefault";
    public static final String KEY_NOTIFICATION_DATE = "notification";
    /**
     * Set at the start of every onReceive and used by all the database calls below.
     */
    private Helper helper;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        helper = Helper.getInstance(context);
        // If today's date is not valid in the data sheet, no notification is queried or shown.
        if(isDateValid())
        {
            getNotificationFromDataBase(context);
        }
    }

    private String getCurrentMonth ()
    {
        RepoMonthDetails repoDetails = new RepoImplMonthDetails(helper);
        Integer monthNumber = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so January picks list entry 0; this method and getMonth
        // both rely on the list being in calendar order.
        return  repoDetails.getMonthList().get(monthNumber);

    }

    private Boolean isDateValid()
    {
        return new RepoImplCollectiveDataSheet(helper).isDateValid(getCurrentDates());
    }

    private String getCurrentDates()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private Integer getCurrentDate()
    {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    private void getNotificationFromDataBase (Context context)
    {
        DailyNotificationObservable.dailyNotifications(helper,getCurrentDate(),getCurrentMonth())
                .doOnNext(notificationDetails -> showNotification(notificationDetails, context)).subscribe();
    }

    private String getMonth(String month)
    {
        List<String> monthList = new RepoImplMonthDetails(helper).getMonthList();
        Integer monthNumber = null;
        for(String monthFromDb: monthList)
        {
            if(month.equals(monthFromDb))
            {
                // Index plus one gives the calendar month: for example, the fourth entry, at index
                // 3, gives 4, which is padded below to "04". The month is expected to be one of
                // the list's entries.
                monthNumber = monthList.indexOf(monthFromDb) + 1;
            }
        }
        return (monthNumber > 9) ? monthNumber.toString() : "0" + monthNumber;
    }

    private void showNotification(List<NotificationDetails> notificationDetails, Context context)
    {

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String date = null;
        // Each pass overwrites the same extras, so the intent carries the date of the last detail.
        for(NotificationDetails detail : notificationDetails)
        {
            String day = "";
            // Pads single-digit days, e.g. 5 becomes "05", giving "05/04/2023" in 2023 as the
            // dd/MM/yyyy text.
            if (detail.getDateEnglish() > 9)
            {
                day = detail.getDateEnglish().toString();
            }
            else
                day = "0"+detail.getDateEnglish();

            // The year always comes from the device clock, not from the detail.
            date = day + "/" + getMonth(detail.getMonth()) + "/" + Calendar.getInstance().get(Calendar.YEAR);
            notificationIntent.putExtra(KEY_FROM_RECEIVER,"Receiver");
            notificationIntent.putExtra(KEY_NOTIFICATION_DATE, ConvertDate.convertDateToMarathi(context,date));
        }


        // FLAG_UPDATE_CURRENT replaces the extras of any pending intent already held under this
        // request code, and FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQ_NOTIFICATION, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);

        StringBuilder sb = new StringBuilder();
        for(NotificationDetails detail: notificationDetails)
        {
            // Commas in a message become line breaks, and messages are appended one after another
            // with no separator between them.
            if(detail.getMessage().contains(","))
            {
                sb.append(detail.getMessage().replace(",","\n"));
            }
            else
            {
                sb.append(detail.getMessage());
            }
        }


        // From Android O on, a notification without an existing channel is not shown.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
                NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName("Calrono").build());
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.ic_notification_small);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // The title uses only the first detail's Marathi date and month, which the emitter's
        // non-empty rule guarantees exist.
        mBuilder.setContentTitle(notificationDetails.get(0).getDateMarathi() + " " + notificationDetails.get(0).getMonth())
                .setContentText(sb.toString())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(sb.toString()))
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(Color.parseColor("#83c3ed"))
                .setLights(Color.RED, 1000, 500)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, each new daily notification replaces any earlier one still
        // shown.
        manager.notify(REQ_NOTIFICATION, notification);
        // After posting, marks the rows for the first detail's date and month as fired; the
        // returned count is only logged.
        DailyNotificationObservable.updateFiredNotifications(helper, notificationDetails.get(0).getDateEnglish(), notificationDetails.get(0).getMonth())
                .doOnNext(rowsUpdated-> Log.i("@melayer",rowsUpdated +" Rows updated")).subscribe();

    }


}
