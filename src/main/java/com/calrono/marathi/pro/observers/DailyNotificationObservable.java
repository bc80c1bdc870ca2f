/*
 * Wraps two notification-table queries in RxJava Observables whose work runs only on subscription.
 * One emits the notification list for a day and month, and the other marks those rows as fired and
 * emits how many rows changed.
 */
package com.calrono.marathi.pro.observers;

import android.util.Log;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplNotification;
import com.calrono.marathi.pro.domain.NotificationDetails;

import io.reactivex.Observable;

import java.util.List;

public class DailyNotificationObservable
{

    public static Observable<List<NotificationDetails>> dailyNotifications (Helper helper, Integer date, String month)
    {
        Log.i("@2019","date:" + date);
        Log.i("@2019","month:" + month);
        // When no rows match, nothing is emitted, so a subscriber's onNext never receives an empty
        // list and can safely read element 0.
        return Observable.create(emitter -> {
            List<NotificationDetails> detailsList = new RepoImplNotification(helper).getNotification(date,month);
            if(detailsList.size() > 0)
            {
                emitter.onNext(detailsList);
            }
            Log.i("@2019","detailsList.size:" + detailsList.size());
            emitter.onComplete();
        });
    }

    public static Observable<Integer> updateFiredNotifications (Helper helper, Integer date, String month)
    {
        return Observable.create(emitter -> {
            int rowsUpdated = new RepoImplNotification(helper).updateNotificationStatus(date,month);
            // Always emits exactly one count, even 0, before completing.
            emitter.onNext(rowsUpdated);
            emitter.onComplete();
        });
    }


}
