/*
 * Handles the date step of a custom expiry pick. It stores the chosen year, month and day in the
 * shared selectedCalendar, then opens a time picker whose ExpiryTimeSetListener completes the same
 * calendar. The date dialog's dismiss handler is cleared before the time dialog gets its own.
 * Without that, closing the date dialog after a date is set would reset the spinner, because no
 * custom date is stored yet. Cancelling the time dialog still resets it.
 */
package com.zenlafen.plume.presentation.settings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;

import com.vodafone.superwifi.R;

import java.util.Calendar;

public class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final ExpiryItemSelectedListener listener;
    /**
     * Shared with ExpiryTimeSetListener, which adds hour and minute to it and reads the finished
     * Date from it.
     */
    public final Calendar selectedCalendar;
    /**
     * Row view of the spinner; ExpiryTimeSetListener casts it to TextView to show the chosen date
     * and time.
     */
    public final View view;
    /**
     * Holds the moment the custom item was picked; here it only supplies the time picker's
     * starting hour and minute.
     */
    public final Calendar initialCalendar;

    public ExpiryDateSetListener(ExpiryItemSelectedListener expiryItemSelectedListener, Calendar selectedCalendar, View view, Calendar initialCalendar)
    {
        this.listener = expiryItemSelectedListener;
        this.selectedCalendar = selectedCalendar;
        this.view = view;
        this.initialCalendar = initialCalendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
    {
        selectedCalendar.set(Calendar.YEAR, year);
        // Calendar.MONTH and the picker's month are both zero-based, so the value is stored as
        // received, e.g. March arrives as 2.
        selectedCalendar.set(Calendar.MONTH, month);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The clock style follows the device's 24-hour setting, and the start time is taken from
        // initialCalendar.
        TimePickerDialog timePickerDialog = new TimePickerDialog(listener.passwordActivity, R.style.DateTimePicker, new ExpiryTimeSetListener(this), initialCalendar.get(Calendar.HOUR_OF_DAY), initialCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(listener.passwordActivity));

        // handle canceled date selection
        PasswordActivity.getDatePickerDialog(listener.passwordActivity).setOnDismissListener(null);
        timePickerDialog.setOnDismissListener(listener.passwordActivity.new ExpiryDismissListener());

        timePickerDialog.show();
        // getButton returns the button only after show() has built the dialog, so the colour is
        // applied afterwards.
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(listener.passwordActivity, R.color.dialog_neg));
    }
}
