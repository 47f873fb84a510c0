/*
 * Reacts to picks in PasswordActivity's expiry spinner, reading and writing the activity's state
 * through its static accessors. Choosing the custom item opens a date picker, which chains into
 * ExpiryDateSetListener and then ExpiryTimeSetListener to build customExpiryDate. Any other real
 * option shows an "expires" label and clears the custom date. The first call after the listener is
 * attached is treated as restoring the stored value: it shows the saved custom date instead of
 * opening a picker and sends no analytics. Every call asks the presenter to reload once the
 * options menu exists.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlafen.plume.network.model.AccessZone;
import com.vodafone.superwifi.R;

import app.animation.TimeFormat;

import com.segment.analytics.Properties;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ExpiryItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    public final PasswordActivity passwordActivity;
    public ExpiryItemSelectedListener(PasswordActivity passwordActivity)
    {
        this.passwordActivity = passwordActivity;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Comparison by identity works because the adapter's items are the ExpiryOption constants
        // themselves.
        if (PasswordActivity.getExpirySpinner(passwordActivity).getSelectedItem() == PasswordActivity.ExpiryOption.CUSTOM)
        {
            // On the first call the stored date set by showSchedule is only formatted into the
            // row, so no picker opens when the screen restores a custom schedule.
            if (PasswordActivity.isInitialSelection(passwordActivity))
            {
                ((TextView) view).setText(TimeFormat.getHouseholdTimeFormat(passwordActivity.preferences2, passwordActivity).format(PasswordActivity.getCustomExpiryDate(passwordActivity)));
            }
            else
            {
                // initialCalendar seeds the pickers with the current date and time in the
                // household location's zone. selectedCalendar is in the same zone and receives the
                // user's choices, so the final Date is read in that zone.
                Calendar initialCalendar = Calendar.getInstance(TimeZone.getTimeZone(passwordActivity.preferences2.getLocation()));
                initialCalendar.setTimeZone(TimeZone.getTimeZone(passwordActivity.preferences2.getLocation()));
                final Calendar selectedCalendar = Calendar.getInstance(TimeZone.getTimeZone(passwordActivity.preferences2.getLocation()));
                selectedCalendar.setTimeZone(TimeZone.getTimeZone(passwordActivity.preferences2.getLocation()));
                // The dialog is stored on the activity so ExpiryDateSetListener can clear its
                // dismiss handler once a date is set.
                PasswordActivity.setDatePickerDialog(passwordActivity, new DatePickerDialog(passwordActivity, R.style.DateTimePicker, new ExpiryDateSetListener(this, selectedCalendar, view, initialCalendar), initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DAY_OF_MONTH)));

                // handle canceled date selection
                PasswordActivity.getDatePickerDialog(passwordActivity).setOnDismissListener(passwordActivity.new ExpiryDismissListener());

                PasswordActivity.getDatePickerDialog(passwordActivity).show();
                // The dialog's buttons exist only after show(), which is why the colour change
                // follows it.
                PasswordActivity.getDatePickerDialog(passwordActivity).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(passwordActivity, R.color.dialog_neg));
            }
        }
        else
        {
            // NOTHING is the placeholder entry, so picking it leaves the label and any custom date
            // untouched.
            if (PasswordActivity.getExpirySpinner(passwordActivity).getSelectedItem() != PasswordActivity.ExpiryOption.NOTHING)
            {
                // The label wraps the option's display text from its toString, e.g. ONE_HOUR's
                // string inside expires_x.
                if (view != null) ((TextView) view).setText(passwordActivity.getString(R.string.expires_x, PasswordActivity.getExpiryAdapter(passwordActivity).getItem(i)));

                // With the custom date cleared, a later custom pick that is cancelled makes
                // ExpiryDismissListener reset the spinner.
                PasswordActivity.setCustomExpiryDate(passwordActivity, (Date) null);
            }
        }

        // doneMenuItem stays null until onCreateOptionsMenu runs, and that method calls
        // loadPassword itself, so earlier picks skip the reload.
        if (PasswordActivity.getDoneMenuItem(passwordActivity) != null) PasswordActivity.getPresenter(passwordActivity).loadPassword();

        if (!PasswordActivity.isInitialSelection(passwordActivity) && PasswordActivity.getExpirySpinner(passwordActivity).getSelectedItem() != PasswordActivity.ExpiryOption.NOTHING)
        {
            Properties properties = new Properties();
            properties.putValue("PW Expiration Type", PasswordActivity.getExpirySpinner(passwordActivity).getSelectedItem());
            // A missing zone is reported as GUEST.
            properties.putValue("Access zone type", PasswordActivity.getAccessZone(passwordActivity) == null ? AccessZone.Type.GUEST : PasswordActivity.getAccessZone(passwordActivity).type);
            Analytics.getInstance(passwordActivity).track("Homepass - PW Expiration", properties);
        }

        // Reset only at the end, so both the custom branch and the analytics check above still see
        // the first call as initial.
        PasswordActivity.setInitialSelection(passwordActivity, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }
}
