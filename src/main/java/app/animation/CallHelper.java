package app.animation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.DialogFragment;

import com.vodafone.superwifi.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.onboarding.ui.MessageDialogFragment;

public class CallHelper {

    /**
     * Shows a dialer with the prefilled sales number
     *
     * @param fragmentManager required for fragment transactions
     *                        for when the device can't place calls
     * @return true if the dialer could be shown, otherwise false
     */
    static public boolean callSalesNumber(Context context, FragmentManager fragmentManager) {
        final String salesNumber = context.getString(R.string.sales_number);
        // Nothing is added to sales_number, so the resource must hold the whole URI including its
        // scheme. The support number, by contrast, gets "tel:" prepended.
        final Uri temp = Uri.parse(salesNumber);

        return dialUri(context, fragmentManager, temp);
    }

    /**
     * Shows a dialer with the prefilled support number
     *
     * @param fragmentManager required for fragment transactions
     *                        for when the device can't place calls
     * @return true if the dialer could be shown, otherwise false
     */
    static public boolean callSupportNumber(Context context, FragmentManager fragmentManager) {
        final String supportNumber = FirebaseRemoteConfig.getInstance().getString("call_us_number");
        final Uri temp = Uri.parse("tel:" + supportNumber);

        return dialUri(context, fragmentManager, temp);
    }

    static public void showCallUnavailableDialog(Context context, FragmentManager fragmentManager) {
        String unableToCallMessage = context.getString(R.string.this_device_is_not_able_to_make_calls);
        DialogFragment dialogFragment = MessageDialogFragment.newInstance(unableToCallMessage, R.string.ok);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager, "not_able_to_make_call_dialog");
    }

    /**
     * Shows the default android dialler app with a pre-populated number.
     *
     * @return true if the dialler could be shown, otherwise false.
     */
    static public boolean dialUri(Context context, FragmentManager fragmentManager, Uri uri) {
        final Intent dialIntent = new Intent(Intent.ACTION_DIAL);

        dialIntent.setData(uri);

        // resolveActivity gives null when no app handles ACTION_DIAL. In that case a dialog is
        // shown instead of starting an activity that would throw ActivityNotFoundException.
        if (dialIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(dialIntent);
            return true;
        } else {
            showCallUnavailableDialog(context, fragmentManager);
            return false;
        }
    }
}
