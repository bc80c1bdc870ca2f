/*
 * A dialog for creating a one-time reminder on a date passed in the arguments. The user picks a
 * time in a TimePickerDialog and a sound from either the system ringtone picker or the device
 * audio library, and may type a note. Picked sounds arrive in onActivityResult, which stores them
 * in the uri field and writes their title into a text view. On save, the empty state of the time
 * and music text views decides whether the user is prompted to choose again. Otherwise the
 * displayed date and time go through ConvertDate, the reminder is stored with the host's database
 * helper, and a wake-up alarm is set that broadcasts to ReminderReceiver.
 */
package com.calrono.marathi.pro.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoImplReminder;
import com.calrono.marathi.pro.domain.Reminder;
import com.calrono.marathi.pro.receiver.ReminderReceiver;
import com.calrono.marathi.pro.utils.ArrangeDate;
import com.calrono.marathi.pro.utils.CalUtil;
import com.calrono.marathi.pro.utils.ConvertDate;

import java.util.Calendar;

public class CustomDialogRerminderFragment extends DialogFragment {

    /**
     * Request code that marks results coming back from the system ringtone picker.
     */
    private static final int KEY_RINGTONE = 1515;
    /**
     * Request code that marks results coming back from the audio-library picker.
     */
    private static final int KEY_FILE = 1616;
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    public static final String KEY_DATE = "date";
    /**
     * Starts as the system default notification sound and is replaced by each URI that
     * onActivityResult receives. Its string form is what gets saved.
     */
    private Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
    /**
     * Extra key put on the alarm's broadcast intent, holding the value "Reminder".
     */
    private static final String KEY_NOTIFICATION_FOR = "notificationFor";

    public CustomDialogRerminderFragment() {
    }


    /**
     * The date string is shown unchanged and parsed back through convertDateToEnglish on save, so
     * it must be in a form that method accepts.
     */
    public static CustomDialogRerminderFragment newInstance(String date) {
        CustomDialogRerminderFragment fragment = new CustomDialogRerminderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME, "CustomDialogRerminderFragment");
        bundle.putString(KEY_DATE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_dialog_rerminder, container, false);
        showDate(view);
        textViewSelectTimeClick(view);
        textViewSelectMusicClick(view);
        buttonSaveReminderClick(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two pickers return the URI differently: the ringtone picker uses the
        // EXTRA_RINGTONE_PICKED_URI extra and the media picker uses getData. Both branches then
        // show the sound's title.
        if (requestCode == KEY_RINGTONE && resultCode == Activity.RESULT_OK) {
            uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            getTextViewShowSelectedMusic().setVisibility(View.VISIBLE);
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(), uri);
            getTextViewShowSelectedMusic().setText(ringtone.getTitle(getContext()));
        }
        if (requestCode == KEY_FILE && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
            getTextViewShowSelectedMusic().setVisibility(View.VISIBLE);
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(), uri);
            getTextViewShowSelectedMusic().setText(ringtone.getTitle(getContext()));
        }
    }

    private void showDate(View view) {
        getTextViewDayDate(view).setText(getArguments().getString(KEY_DATE));
    }

    private void buttonSaveReminderClick(View view) {
        getButtonSaveReminder(view).setOnClickListener((View v) -> {
            // Only the TimePickerDialog callback fills this text, so empty text means no time has
            // been chosen yet.
            if (getTextViewShowSelectedTime(view).getText().toString().isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Please select time");
                builder.setNegativeButton("Close", (DialogInterface dialog, int which) ->
                {
                    // Dismissal of this fragment is only hooked once Close is pressed, on the
                    // alert that Close then dismisses.
                    ((Dialog) dialog).setOnDismissListener((DialogInterface dialog1) ->
                            {
                                dismiss();
                            }
                    );
                });
                builder.show();
            } else if (((TextView) (getView().findViewById(R.id.textViewShowSelectedMusic))).getText().toString().isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Please select music");
                builder.setNegativeButton("Close", (DialogInterface dialog, int which) ->
                {
                    ((Dialog) dialog).setOnDismissListener((DialogInterface dialog1) ->
                            {
                                dismiss();
                            }
                    );
                });
                builder.show();
            } else {
                dismiss();
                Reminder reminder = new Reminder();
                // A blank note falls back to a fixed Marathi label as the stored name.
                reminder.setFestivalName(!getEditTextAddNote(view).getText().toString().isEmpty() ? getEditTextAddNote(view).getText().toString() : "स्मरणपत्र");
                // The displayed time was produced by convertTimeToMarathi, so it is passed through
                // convertTimeToEnglish before it is stored.
                reminder.setTime(ConvertDate.convertTimeToEnglish(getContext(), getTextViewShowSelectedTime(view).getText().toString()));
                reminder.setMusic(uri.toString());
                // The displayed date goes through convertDateToEnglish and then
                // databaseFormatString. This yields the year-month-day string that getAlarmTime
                // later splits on "-".
                reminder.setDate(ArrangeDate.databaseFormatString(ConvertDate.convertDateToEnglish(getContext(), getTextViewDayDate(view).getText().toString())));
                new RepoImplReminder(getParent().getDbHelper()).saveDainikReminderData(reminder);
                // Rebuilds from the same views the same date and time strings that were just
                // stored, so the alarm matches the saved reminder.
                startReminderNotifications(ArrangeDate.databaseFormatString(ConvertDate.convertDateToEnglish(getContext(), getTextViewDayDate(view).getText().toString())), ConvertDate.convertTimeToEnglish(getContext(), getTextViewShowSelectedTime(view).getText().toString()));
                snack(view, "माहिती जतन करा !!");
            }
        });
    }

    /**
     * @param date date in database format (year-month-day)
     * @param time time as hour:minute
     */
    private void startReminderNotifications(String date, String time) {
        Intent intent = new Intent(getContext(), ReminderReceiver.class);
        intent.putExtra(KEY_NOTIFICATION_FOR, "Reminder");
        // The request code is the current time truncated to int, so reminders created at different
        // moments get separate PendingIntents instead of replacing one another. FLAG_ONE_SHOT
        // limits each one to a single use.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        ((AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, getAlarmTime(date, time), pendingIntent);
    }

    /**
     * @param date date in database format (year-month-day)
     * @param time time as hour:minute
     * @return alarm time in milliseconds
     */
    private Long getAlarmTime(String date, String time) {
        // Example: a date whose month part is 03 and day part is 15, with time "18:30", reaches
        // getReminderMilis as month 2, day 15, hour 18, minute 30. The month is passed one lower
        // than written.
        String[] dates = date.split("-");
        String[] times = time.split(":");
        return CalUtil.getReminderMilis(Integer.parseInt(dates[0]),
                Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]),
                Integer.parseInt(times[0]), Integer.parseInt(times[1]));
    }

    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    public void snack(View layout, String message) {
        Snackbar snackbar = Snackbar.make(layout, message,
                Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        // Only the Snackbar's background colour is changed; the text and short duration stay as
        // given.
        sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snack));
        snackbar.show();
    }

    private void textViewSelectMusicClick(View view) {
        getTextViewSelectMusic(view).setOnClickListener((View v) -> {
                    openRingtoneIntent();
                }
        );
    }

    private EditText getEditTextAddNote(View view) {
        return view.findViewById(R.id.edtTextAddNote);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the dialog's title bar so that only the inflated layout is shown.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    private void textViewSelectTimeClick(View view) {
        getTextViewSelectTime(view).setOnClickListener((final View v) -> {
                    // The picker opens at the current time. The final false argument selects
                    // 12-hour display in the picker.
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                            (TimePicker view1, int hourOfDay, int minute1) -> {
                                        getTextViewShowSelectedTime(view).setVisibility(View.VISIBLE);
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append("");
                                        // hourOfDay is always 0–23 whatever the display mode.
                                        // Values below 10 are zero-padded, so hour 7 and minute 5
                                        // become "07:05", while hour 14 stays "14".
                                        stringBuilder.append(hourOfDay > 9 ? hourOfDay : (new StringBuilder()).append("0").append(hourOfDay).toString());
                                        stringBuilder.append(":");
                                        stringBuilder.append(minute1 > 9 ? minute1 : (new StringBuilder()).append("0").append(minute1).toString());
                                        // The text is shown in the form convertTimeToMarathi
                                        // returns; saving reverses this with convertTimeToEnglish.
                                        getTextViewShowSelectedTime(view).setText(ConvertDate.convertTimeToMarathi(getContext(), stringBuilder.toString()));
                                    }, hour, minute, false);
                    timePickerDialog.setTitle("Set time");
                    timePickerDialog.show();
                }
        );
    }

    private TextView getTextViewSelectTime(View view) {
        return view.findViewById(R.id.textViewSelectTime);
    }

    private TextView getTextViewShowSelectedTime(View view) {
        return view.findViewById(R.id.textViewShowSelectedTime);
    }

    private TextView getTextViewSelectMusic(View view) {
        return view.findViewById(R.id.textViewSelectMusic);
    }

    /**
     * Unlike the other getters, this one reads from getView(), because onActivityResult calls it
     * and has no view to pass.
     */
    private TextView getTextViewShowSelectedMusic() {
        return getView().findViewById(R.id.textViewShowSelectedMusic);
    }

    private TextView getTextViewDayDate(View view) {
        return view.findViewById(R.id.textViewDayDate);
    }

    /**
     * @return button
     */
    private Button getButtonSaveReminder(View view) {
        return view.findViewById(R.id.btnSaveReminder);
    }

    private void openRingtoneIntent() {
        // The click handler finds the tapped choice by comparing its label with these same string
        // resources.
        final CharSequence[] items = {getResources().getString(R.string.choose_ringtone), getResources().getString(R.string.choose_from_songs)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.select_music_title));
        builder.setItems(items, (DialogInterface dialog, int item) -> {
            if (items[item].equals(getResources().getString(R.string.choose_ringtone))) {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // Removes the "silent" entry from the system ringtone picker.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                startActivityForResult(intent, KEY_RINGTONE);
            } else if (items[item].equals(getResources().getString(R.string.choose_from_songs))) {
                // Picks from external audio media; the chosen item's URI comes back under
                // KEY_FILE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, KEY_FILE);
            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }

        });
        builder.show();
    }


}
