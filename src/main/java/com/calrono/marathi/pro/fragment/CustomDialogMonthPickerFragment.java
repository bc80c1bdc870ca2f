/*
 * Lists month names from a string-array resource inside an alert dialog, with the current month
 * preselected. Tapping a month reports it to an optional listener and then closes the dialog.
 * onCreateDialog inflates the layout and hands it to setMonthToSpinner, which attaches the adapter
 * and the item-click handler. The listener is registered separately through
 * setMonthDialogDismissListener.
 */
package com.calrono.marathi.pro.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrono.marathi.pro.R;

import java.util.Calendar;

public class CustomDialogMonthPickerFragment extends DialogFragment {

    private MonthDialogDismissListener listener;
    public static final String KEY_FRAGMENT_NAME = "fragment_name";

    public CustomDialogMonthPickerFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View views = getActivity().getLayoutInflater().inflate(R.layout.fragment_custom_dialog_month_picker, null);
        setMonthToSpinner(views);
        return new AlertDialog.Builder(getActivity())
                .setView(views)
                .create();
    }

    private void setMonthToSpinner(View views) {
        // Calendar.MONTH is zero-based, with January as 0, so it equals the list position of the
        // matching array entry.
        Integer currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.month_picker_dialog,
                getResources().getStringArray(R.array.months));
        getList(views).setAdapter(adapter);
        // This moves the list to the current month: in June (5) the sixth entry is selected.
        getList(views).setSelection(currentMonth);
        adapter.notifyDataSetChanged();
        getList(views).setOnItemClickListener(this::listClick);
    }

    private void listClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast relies on each month_picker_dialog row being a TextView itself.
        TextView textView = (TextView) view;
        if (listener != null)
            listener.onDismiss(textView.getText().toString(), i + 1);
        dismiss();
    }

    private ListView getList(View views) {
        return views.findViewById(R.id.listMonths);
    }

    public void setMonthDialogDismissListener(MonthDialogDismissListener listener) {
        this.listener = listener;
    }

    public interface MonthDialogDismissListener {
        void onDismiss(String monthName, int monthNo);
    }
}
