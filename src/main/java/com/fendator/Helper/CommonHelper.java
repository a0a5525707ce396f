/*
 * Static helpers with no state: a blank-field check for an EditText, today's date as text, and a
 * date picker that writes the chosen day back as text in that same format.
 */
package com.fendator.Helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Small helpers the screens share; dates are written "dd-MMM-yyyy", like Dashboard's report range.
 */
public class CommonHelper {

    public static boolean isEmptyEditText(EditText editText) {
        // Trimming makes a field that holds only spaces count as empty.
        return editText.getText().toString().trim().isEmpty();
    }

    /** Today as "dd-MMM-yyyy". */
    public static String getDate() {
        // The month abbreviation follows the device's default locale.
        return new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
    }

    /** Opens a date picker on today; the picked day is written into textView as "dd-MMM-yyyy". */
    public static void setDate(Context context, final TextView textView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, as Calendar's is, so it goes in unchanged; the
                // time of day stays the current one but is not formatted.
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                textView.setText(new SimpleDateFormat("dd-MMM-yyyy").format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
