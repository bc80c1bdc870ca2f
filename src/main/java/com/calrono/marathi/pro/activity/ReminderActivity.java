package com.calrono.marathi.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplReminder;
import com.calrono.marathi.pro.domain.Reminder;
import com.calrono.marathi.pro.fragment.FrontPageFragment;
import com.calrono.marathi.pro.utils.ArrangeDate;
import com.calrono.marathi.pro.utils.ConvertDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved reminders. A menu choice ends the screen with RESULT_OK and the chosen item's
 * id under FrontPageFragment.KEY_REMINDER_ACTION, which the caller turns into a screen.
 */
public class ReminderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        List<String> rows = new ArrayList<>();
        for (Reminder reminder : new RepoImplReminder(Helper.getInstance(this)).getReminders()) {
            // Shown in Marathi digits, as the app shows every date: "१४/०४/२०२३ ०७:०५ note".
            rows.add(ConvertDate.convertDateToMarathi(this, ArrangeDate.reformatString(reminder.getDate())) + " "
                    + ConvertDate.convertTimeToMarathi(this, reminder.getTime()) + " " + reminder.getFestivalName());
        }
        ((ListView) findViewById(R.id.listViewReminders)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setResult(RESULT_OK, new Intent().putExtra(FrontPageFragment.KEY_REMINDER_ACTION, item.getItemId()));
        finish();
        return true;
    }
}
