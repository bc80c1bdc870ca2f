/*
 * Builds one-shot Observables over month data, each emitting a single value and then completing.
 * Most of them first turn the month number into a stored month name with getMonthNameFromDatabase,
 * then feed that name to a second lookup. Every subscription opens new repositories on the
 * activity's database helper.
 */
package com.calrono.marathi.pro.observers;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.domain.OtherFestival;

import io.reactivex.Observable;

import java.util.List;

public class VarshikAlokanObservable
{

    public static Observable<String> readDbMonthInfo (MainActivity activity, Integer currentMonth)
    {
        return Observable.create(emitter -> {


            RepoMonthDetails repoDetails = new RepoImplMonthDetails(activity.getDbHelper());

            // Two lookups in order: the month number gives a name, and that name gives the month's
            // info text.
            emitter.onNext(repoDetails.getMonthInfoFromDatabase(repoDetails.getMonthNameFromDatabase(currentMonth)));

            emitter.onComplete();
        });


    }

    public static Observable<Integer> readDbCurrentDate (MainActivity activity, Integer currentMonth)
    {
        return Observable.create(emitter -> {

            RepoMonthDetails repoDetails = new RepoImplMonthDetails(activity.getDbHelper());
            // Emits the month number stored for the looked-up name, not a day of the month.
            emitter.onNext(repoDetails.getMonthNumberFromDatabase(repoDetails.getMonthNameFromDatabase(currentMonth)));

            emitter.onComplete();
        });
    }

    public static Observable<String> readDbCurrentMonth (MainActivity activity, Integer currentMonth)
    {
        return Observable.create(emitter -> {

            RepoMonthDetails repoDetails = new RepoImplMonthDetails(activity.getDbHelper());
            // Emits only the resolved name, with no second lookup.
            emitter.onNext(repoDetails.getMonthNameFromDatabase(currentMonth));

            emitter.onComplete();
        });
    }

    public static Observable<Integer> readDbGetAnyMonth (MainActivity activity, String monthName)
    {
        return Observable.create(emitter -> {

            RepoMonthDetails repoDetails = new RepoImplMonthDetails(activity.getDbHelper());
            // Takes a name directly, the reverse of readDbCurrentMonth.
            emitter.onNext(repoDetails.getMonthNumberFromDatabase(monthName));

            emitter.onComplete();
        });
    }


    public static Observable<List<OtherFestival>> readDbFestivalAndEvents (MainActivity activity, Integer currentMonth)
    {
        return Observable.create(emitter -> {

            RepoMonthDetails repo = new RepoImplMonthDetails(activity.getDbHelper());
            // Festival rows come from the collective data sheet, keyed by the month name resolved
            // through the month-details table.
            emitter.onNext(new RepoImplCollectiveDataSheet(activity.getDbHelper()).getFestivalListByMonth(repo.getMonthNameFromDatabase(currentMonth)));
            emitter.onComplete();
        });
    }
}
