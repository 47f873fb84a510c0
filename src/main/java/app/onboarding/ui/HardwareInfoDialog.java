/*
 * Bottom sheet that lists a node's hardware details: firmware or platform version, MAC addresses,
 * serial id, LAN IP and WAN IP. newInstance wraps the node into the arguments; onCreateView
 * unwraps it, injects the preferences, then fills each row in turn. A row and its divider are
 * hidden when its value is null or, for some rows, when the login flag from the preferences is
 * set. setCopyableText fills each value and makes a tap copy it to the clipboard.
 */
package app.onboarding.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlafen.plume.network.model.Node;
import com.vodafone.superwifi.R;

import javax.inject.Inject;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.prefs.AppPreferences;
import app.animation.ClipboardHelper;
import app.core.PlumeApplication;

import org.parceler.Parcels;

public class HardwareInfoDialog extends BottomSheetDialogFragment {
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String ARG_POD = "EXTRA_POD";

    /**
     * Injected in onCreateView; it must be filled before isSamsungLogin is read just below the
     * injection.
     */
    @Inject
    public AppPreferences repository;

    /**
     * The node is wrapped with Parcels.wrap here and unwrapped with Parcels.unwrap in onCreateView.
     */
    public static HardwareInfoDialog newInstance(Node pod) {
        HardwareInfoDialog fragment = new HardwareInfoDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_POD, Parcels.wrap(pod));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hardware_dialog, container, false);
        // The arguments must hold a node, so the dialog has to be built through newInstance.
        Node node = (Node) Parcels.unwrap(getArguments().getParcelable(ARG_POD));

        // Bind dependencies
        ((PlumeApplication) view.getContext().getApplicationContext()).getAppComponent().inject(this);

        // The flag switches the version label and value and hides the 2_4 and 5 radio MAC rows.
        boolean isPlatform = repository.isSamsungLogin();

        TextView firmwareVersionLabel = (TextView) view.findViewById(R.id.TextView_FirmwareVersion);
        if ((repository.isSamsungLogin())) {
            firmwareVersionLabel.setText(R.string.platform_version);
        }

        TextView firmwareVersion = (TextView) view.findViewById(R.id.BottomSheet_firmwareVersion);
        String fv = node.getFirmwareVersion();
        // With the flag set the platform version is shown under the platform label; otherwise the
        // firmware version under the default label.
        String fvTxt = repository.isSamsungLogin()? node.getPlatformVersion() : fv;
        setCopyableText(firmwareVersion, fvTxt);

        TextView macETH1 = (TextView) view.findViewById(R.id.TextView_ethernet1Mac);
        setCopyableText(macETH1, node.getMac());

        // The getEthernet1Mac value fills the row with ethernet2Mac ids; a null value hides that
        // row and its divider.
        if (node.getEthernet1Mac() == null) {
            view.findViewById(R.id.LinearLayout_ethernet2Mac).setVisibility(View.GONE);
            view.findViewById(R.id.TextView_ethernet2MacDivider).setVisibility(View.GONE);
        } else {
            TextView macETH2 = (TextView) view.findViewById(R.id.TextView_ethernet2Mac);
            setCopyableText(macETH2, node.getEthernet1Mac());
        }

        TextView serialNumber = (TextView) view.findViewById(R.id.BottomSheet_serialNumber);
        // The node id is shown as the serial number.
        setCopyableText(serialNumber, node.getId());

        // This row is hidden whenever the flag is set, whatever the value; otherwise it is shown
        // even if the value is null.
        if (isPlatform) {
            view.findViewById(R.id.LinearLayout_2_4_mac).setVisibility(View.GONE);
            view.findViewById(R.id.ethernet_mac_24_divider).setVisibility(View.GONE);
        } else {
            TextView eth24Mac = (TextView) view.findViewById(R.id.TextView_2_4_mac);
            setCopyableText(eth24Mac, node.getRadioMac24());
        }

        // Hidden when the value is null or the flag is set; either condition is enough.
        if (node.getRadioMac50() == null || isPlatform) {
            view.findViewById(R.id.LinearLayout_5_mac).setVisibility(View.GONE);
            view.findViewById(R.id.TextView_ethernet5MacDivider).setVisibility(View.GONE);
        } else {
            TextView eth5Mac = (TextView) view.findViewById(R.id.TextView_5_mac);
            setCopyableText(eth5Mac, node.getRadioMac50());
        }

        // The 5U row, like the 5L row below, depends only on its own value being null, not on the
        // flag.
        if (node.getRadioMac50U() == null) {
            view.findViewById(R.id.LinearLayout_5U_mac).setVisibility(View.GONE);
            view.findViewById(R.id.TextView_ethernet5uMacDivider).setVisibility(View.GONE);
        } else {
            TextView eth5uMac = (TextView) view.findViewById(R.id.TextView_5U_mac);
            setCopyableText(eth5uMac, node.getRadioMac50U());
        }

        if (node.getRadioMac50L() == null) {
            view.findViewById(R.id.LinearLayout_5L_mac).setVisibility(View.GONE);
            view.findViewById(R.id.TextView_ethernet5lMacDivider).setVisibility(View.GONE);
        } else {
            TextView eth5lMac = (TextView) view.findViewById(R.id.TextView_5L_mac);
            setCopyableText(eth5lMac, node.getRadioMac50L());
        }


        TextView lanIp = (TextView) view.findViewById(R.id.TextView_lan_ip);
        // The LAN IP row is never hidden; a null IP is simply set as the text.
        setCopyableText(lanIp, node.getIp());

        // A null WAN IP hides both its row container and the TextView_public_ip view itself.
        if (node.getWanIp() == null) {
            view.findViewById(R.id.LinearLayout_wanIp).setVisibility(View.GONE);
            view.findViewById(R.id.TextView_public_ip).setVisibility(View.GONE);
        } else {
            TextView publicIp = (TextView) view.findViewById(R.id.TextView_public_ip);
            setCopyableText(publicIp, node.getWanIp());
        }

        return view;
    }

    public void setCopyableText(TextView textView, String text) {
        textView.setText(text);
        // The text is read when tapped rather than captured here, so a later setText on the view
        // copies the new value.
        textView.setOnClickListener(v -> ClipboardHelper.copyToClipboard(textView.getText().toString()));
    }
}
