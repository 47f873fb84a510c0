/*
 * Completes a custom expiry pick. The time picker's hour and minute are written into the calendar
 * that ExpiryDateSetListener already filled with the date. The resulting Date becomes the
 * activity's customExpiryDate, and the spinner row shows it in the household time format.
 */
package com.zenlafen.plume.presentation.settings;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import app.animation.TimeFormat;

import java.util.Calendar;

public class ExpiryTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    public final ExpiryDateSetListener dateListener;

    public ExpiryTimeSetListener(ExpiryDateSetListener dateSetListener)
    {
        this.dateListener = dateSetListener;
    }
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
    {
        // Only hour and minute are replaced; seconds and milliseconds keep the values from when
        // the calendar was created.
        dateListener.selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateListener.selectedCalendar.set(Calendar.MINUTE, minute);

        // Storing a non-null date here also stops ExpiryDismissListener from resetting the spinner
        // when this dialog closes.
        PasswordActivity.setCustomExpiryDate(dateListener.listener.passwordActivity, dateListener.selectedCalendar.getTime());
        ((TextView) dateListener.view).setText((TimeFormat.getHouseholdTimeFormat(dateListener.listener.passwordActivity.preferences2, dateListener.listener.passwordActivity).format(PasswordActivity.getCustomExpiryDate(dateListener.listener.passwordActivity))));
    }
}
