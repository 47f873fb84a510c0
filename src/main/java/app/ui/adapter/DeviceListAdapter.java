/*
 * Shows device names in a list and passes the UserDevice of a tapped row to the listener given at
 * construction. setDevices only swaps the list reference and does not notify the RecyclerView, and
 * getItemCount reads the list directly, so callers must set devices before the list is shown and
 * must refresh the adapter after each change.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    public List<UserDevice> devices;
    public OnDeviceClickListener listener;

    public DeviceListAdapter(OnDeviceClickListener listener)
    {
        this.listener = listener;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public DeviceViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.Textview_deviceName);
        }

        public void bind(UserDevice device, OnDeviceClickListener listener) {
            nameText.setText(device.name);
            // The click listener is replaced on every bind, so a reused holder always reports the
            // device it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeviceClick(device);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        holder.bind(devices.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setDevices(List<UserDevice> devices) {
        this.devices = devices;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new DeviceViewHolder(itemView);
    }



    public interface OnDeviceClickListener {
        void onDeviceClick(UserDevice device);
    }
}
