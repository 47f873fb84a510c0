/*
 * Lists devices with their name, an offline label for any device not connected, and a check mark
 * on the device whose MAC equals selectedMac. The list, selection and listener are fixed at
 * construction, and binding only reads them. A row click passes the device's MAC to the listener,
 * or, when no listener was given, logs a SelectedMac record of the row's MAC as an error.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.notification.LogHelper;

import java.util.List;

public class GuestDeviceAdapter2 extends RecyclerView.Adapter<GuestDeviceAdapter2.GuestDeviceViewHolder> {

    public List<UserDevice> devices;
    public final Context context;
    /**
     * The MAC to mark as checked; null or empty checks no row.
     */
    public final String selectedMac;

    public final OnMacSelectedListener listener;

    public interface OnMacSelectedListener {
        void onMacSelected(String mac);
    }

    public GuestDeviceAdapter2(Context context, List<UserDevice> currentDevices, String selectedMac,
                               @Nullable OnMacSelectedListener listener) {
        this.devices = currentDevices;
        this.context = context;
        this.selectedMac = selectedMac;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }


    @NonNull
    @Override
    public GuestDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.password_guest_device_item, parent, false);
        return new GuestDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuestDeviceViewHolder holder, int position) {
        UserDevice device = devices.get(position);
        // The device name goes into passwordText.
        holder.passwordText.setText(device.name);

        // Any state other than CONNECTED, including an unknown one, gets the offline label.
        if(device.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
            holder.lastConnectedText.setVisibility(View.GONE);
        }
        else {
            holder.lastConnectedText.setText(R.string.offline);
            holder.lastConnectedText.setVisibility(View.VISIBLE);
        }

        // The isEmpty guard matters because TextUtils.equals treats two nulls as equal; without
        // it, selectedMac null would check every device whose mac is also null.
        if(!TextUtils.isEmpty(selectedMac) && TextUtils.equals(device.mac, selectedMac))
        {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        // The listener path uses the device captured at bind time, while the logging path looks
        // the device up again by the holder's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(listener != null) {
                    listener.onMacSelected(device.mac);
                }
                else {
                    LogHelper.logError(new SelectedMac(devices.get(holder.getAdapterPosition()).mac));
                }
            }
        });
    }


    /**
     * Wraps a MAC so LogHelper.logError can record which device was clicked.
     */
    public class SelectedMac {
        public String mac;
        public SelectedMac(String m) {
            this.mac = m;
        }
    }

    public class GuestDeviceViewHolder extends RecyclerView.ViewHolder {

        public final TextView passwordText;
        public final TextView lastConnectedText;
        public final ImageView checkMark;

        public GuestDeviceViewHolder(View itemView) {
            super(itemView);
            passwordText = itemView.findViewById(R.id.TextView_password);
            lastConnectedText = itemView.findViewById(R.id.TextView_lastConnected);
            checkMark = itemView.findViewById(R.id.checkMark);
        }
    }
}
