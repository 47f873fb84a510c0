/*
 * Drives one password row. bindViews looks up the row's views in a root view. bind then fills them
 * from a Password and its AccessZone, wires the share, click and long-press handlers, and calls
 * showPopupMenu to style the row as enabled or disabled and build its overflow menu. User actions
 * change the Password's enable and expiresAt fields directly, pass the nested event objects to
 * LogHelper.logError and record analytics tracks. bindViews must run before bind or showPopupMenu,
 * or their view fields are null.
 */
package app.home.alerts;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Password;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import com.segment.analytics.Properties;
import app.animation.ClipboardHelper;
import app.animation.TimeFormat;
import app.animation.UiHelper;
import app.core.notification.LogHelper;

public class PasswordCard {
    public Context context;
    public RelativeLayout container;
    public TextView passwordText;
    public TextView devicesOnlineText;
    public TextView autoDeleteText;
    public ImageView overflowButton;
    public ImageView shareButton;

    public PasswordCard(Context context) {
        this.context = context;
    }

    /**
     * The root must contain all six views, or later calls fail on a null field.
     */
    public void bindViews(View rootView) {
        container = rootView.findViewById(R.id.RelativeLayout_password);
        passwordText = rootView.findViewById(R.id.TextView_password);
        devicesOnlineText = rootView.findViewById(R.id.TextView_devicesOnline);
        autoDeleteText = rootView.findViewById(R.id.TextView_autoDelete);
        overflowButton = rootView.findViewById(R.id.ImageView_overflow);
        shareButton = rootView.findViewById(R.id.ImageView_share);
    }


    /**
     * @param password password to show
     * @param zone     zone associated with this password
     */
    public void bind(Password password, AccessZone zone) {
        passwordText.setText(password.encryptionKey);
        // Each bind replaces the previous listeners, so only the latest password's handlers stay
        // attached.
        shareButton.setOnClickListener(view -> {
            LogHelper.logError(new SharePasswordEvent(password));
            Analytics.getInstance(context).track("Homepass - PW Share");
        });

        container.setOnLongClickListener(view -> {
            copyPassword(container, password);
            return true;
        });

        container.setOnClickListener(view -> {
            // Clicks on a password with no devices do nothing; password.devices must be non-null.
            if (!password.devices.isEmpty()) {
                LogHelper.logError(new ShowDevicesEvent(password));
                Analytics.getInstance(context).track("Homepass - PW Devices");
            }
        });

        // Show Auto delete info for guest and internet only networks
        if (zone.type == AccessZone.Type.GUEST || zone.type == AccessZone.Type.INTERNET_ONLY) {
            // For other zone types, bind leaves this view's visibility as the layout or an earlier
            // bind set it.
            autoDeleteText.setVisibility(View.VISIBLE);
            autoDeleteText.setText(context.getString(R.string.expires_x,
                    TimeFormat.formatDateLabel(context, password.expiresAt)));
        }

        // Popup menu
        showPopupMenu(password, zone);

    }

    public final void showPopupMenu(final Password password, final AccessZone zone) {
        // A new menu anchored to the overflow button and aligned to its end is built on each call,
        // and the click listener at the bottom replaces the previous one.
        final PopupMenu menu = new PopupMenu(context, overflowButton, Gravity.END);
        MenuInflater inflater = menu.getMenuInflater();

        if (password.enable) {

            // countKeys counts a null key list as zero, so such a home zone also gets the
            // last-password menu.
            if (zone.type == AccessZone.Type.HOME && countKeys(zone) < 2) {
                // no disable for single password home zones
                inflater.inflate(R.menu.last_home_password, menu.getMenu());
            } else {
                inflater.inflate(R.menu.enabled_password, menu.getMenu());
            }

            // Style for enabled
            passwordText.setAlpha(1.0f);
            String inUse =
                    context.getString(R.string.in_use_by_x_devices, password.getDeviceCount());
            devicesOnlineText.setText(inUse);
            devicesOnlineText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            shareButton.setAlpha(1.0f);
            shareButton.setEnabled(true);

        } else {

            // show a reduced menu
            inflater.inflate(R.menu.disabled_password, menu.getMenu());

            // Style for disabled
            passwordText.setAlpha(0.4f);
            devicesOnlineText.setText(context.getString(R.string.disabled));
            devicesOnlineText.setTextColor(ContextCompat.getColor(context, R.color.sore));
            shareButton.setAlpha(0.4f);
            shareButton.setEnabled(false);
            // Disabled rows always hide the auto-delete text, guest zones included.
            autoDeleteText.setVisibility(View.GONE);
        }

        menu.setOnMenuItemClickListener(item -> {
            // One Properties object carrying the zone type is shared by the generic action track
            // and the specific track in each case.
            Properties properties = new Properties();
            properties.put("Access zone type", zone.type.name());
            Analytics.getInstance(context).track("Homepass - PW Action Home", properties);

            // spell out actions
            switch (item.getItemId()) {
                case R.id.enable:
                    // Enabling also clears the expiry and rebinds the whole card, so the styling,
                    // auto-delete text and menu all reflect the new state.
                    password.enable = true;
                    password.expiresAt = null;
                    LogHelper.logError(new EnablePasswordEvent(password));
                    bind(password, zone);

                    Analytics.getInstance(context).track("Homepass - PW Enable", properties);

                    return true;
                case R.id.disable:
                    // Only flips the flag, posts the event and tracks it; the card is not rebound
                    // here.
                    password.enable = false;
                    LogHelper.logError(new DisablePasswordEvent(password));

                    Analytics.getInstance(context).track("Homepass - PW Disable", properties);

                    return true;
                case R.id.delete:

                    // Guest deletions carry the zone in their event; other zones send only the
                    // password.
                    if (zone.type == AccessZone.Type.GUEST) {
                        LogHelper.logError(new DeleteGuestPasswordEvent(zone, password));
                    } else {
                        LogHelper.logError(new DeletePasswordEvent(password));
                    }

                    Analytics.getInstance(context).track("Homepass - PW Delete", properties);

                    return true;
                case R.id.copy:
                    copyPassword(container, password);

                    Analytics.getInstance(context).track("Homepass - PW Copy", properties);

                    return true;
                case R.id.edit:
                    LogHelper.logError(new EditPasswordEvent(zone, password));

                    Analytics.getInstance(context).track("Homepass - PW Edit", properties);

                    return true;
            }
            // Unrecognised items return false, so the menu treats them as not handled.
            return false;
        });

        overflowButton.setOnClickListener(view -> menu.show());
    }

    public int countKeys(final AccessZone zone) {
        return zone.keys == null ? 0 : zone.keys.size();
    }

    /**
     * Copies the raw encryption key to the clipboard and confirms with a short snackbar attached
     * to the given view.
     */
    public final void copyPassword(View container, Password password) {
        ClipboardHelper.copyToClipboard(password.encryptionKey, false);
        UiHelper.makeSnackbar(context, container, R.string.password_copied, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Sets visibility for the password only.
     *
     * @param visibility a {@link View} visibility value
     */
    public void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    /**
     * Non-static, so each instance also holds a reference to the PasswordCard that created it.
     */
    public class EditPasswordEvent {
        public Password password;
        public AccessZone zone;

        public EditPasswordEvent(AccessZone zone, Password password) {
            this.password = password;
            this.zone = zone;
        }
    }

    public static class DeleteGuestPasswordEvent {
        public AccessZone zone;
        public Password password;

        public DeleteGuestPasswordEvent(AccessZone zone, Password password) {
            this.zone = zone;
            this.password = password;
        }
    }

    /**
     * Also non-static, so each instance keeps its creating PasswordCard reachable.
     */
    public class DeletePasswordEvent {
        public Password password;

        public DeletePasswordEvent(Password password) {
            this.password = password;
        }
    }

    public static class EnablePasswordEvent {
        public Password password;

        public EnablePasswordEvent(Password password) {
            this.password = password;
        }
    }

    public static class DisablePasswordEvent {
        public Password password;

        public DisablePasswordEvent(Password password) {
            this.password = password;
        }
    }

    public static class SharePasswordEvent {
        public Password password;

        public SharePasswordEvent(Password password) {
            this.password = password;
        }
    }

    public static class ShowDevicesEvent {
        public Password password;

        public ShowDevicesEvent(Password password) {
            this.password = password;
        }
    }
}
