/*
 * Streams the Panchang rows for a month name as separate items, querying the repository again on
 * each subscription and completing after the last row.
 */
package com.calrono.marathi.pro.observers;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplPanchang;
import com.calrono.marathi.pro.domain.Panchang;

import io.reactivex.Observable;

public class PanchangObservable
{
    public static Observable<Panchang> readDb(Helper helper, String monthName)
    {
        return Observable.create(emitter -> {
            // An empty result completes without emitting any item.
            for (Panchang data: new RepoImplPanchang(helper).getPanchangInfo(monthName))
                emitter.onNext(data);

            emitter.onComplete();
        });
    }
}
