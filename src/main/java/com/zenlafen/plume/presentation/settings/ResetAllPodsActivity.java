/*
 * Screen for deleting all pods. Its reset button only opens a warning dialog, and what happens
 * after the user confirms is handled by DeleteAllPodsDialog. The screen is started without extras
 * or a result request and uses the toolbar base with elevation turned off.
 */
package com.zenlafen.plume.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.vodafone.superwifi.R;

import app.onboarding.ui.DeleteAllPodsDialog;
import app.ui.screen.BaseToolbarActivity;

public class ResetAllPodsActivity extends BaseToolbarActivity
{
    public static void start(Context context)
    {
        // Plain startActivity is used, so no result comes back to the caller.
        context.startActivity(new Intent(context, ResetAllPodsActivity.class));
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_reset_all_pods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ((MaterialButton) findViewById(R.id.Button_resetFactory)).setOnClickListener(view -> showResetWarningDialog());

        setTitle2(getString(R.string.delete_all_pods));
        disableToolbarElevation();
    }

    public final void showResetWarningDialog()
    {
        final DeleteAllPodsDialog dialog = DeleteAllPodsDialog.newInstance();
        // Each tap creates a new dialog instance, and the tag lets the fragment manager find it
        // again.
        dialog.show(getSupportFragmentManager(), "RESET_WARNING_DIALOG");
    }
}
