/*
 * Lists every password key of one access zone, one row each, with a PasswordCard drawing the key
 * together with its zone.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.AccessZone;
import com.vodafone.superwifi.R;

import app.home.alerts.PasswordCard;

public class PasswordListAdapter
    extends RecyclerView.Adapter<PasswordListAdapter.PasswordViewHolder> {

  public AccessZone zone;
  public final Context context;

  public PasswordListAdapter(Context context, AccessZone zone) {
    this.zone = zone;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    // zone must be non-null; a null key list counts as no rows.
    return zone.keys == null ? 0 : zone.keys.size();
  }

  /**
   * Swapping the zone does not refresh rows until the adapter is notified.
   */
  public void setZone(AccessZone zone) {
    this.zone = zone;
  }

  @NonNull
  @Override
  public PasswordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.password_item, parent, false);

    return new PasswordViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull PasswordViewHolder holder, int position) {
    holder.passwordAdapter.bind(zone.keys.get(position), zone);
  }

  public class PasswordViewHolder extends RecyclerView.ViewHolder {

    public final PasswordCard passwordAdapter;

    public PasswordViewHolder(@NonNull View itemView) {
      super(itemView);
      // Each holder builds its own card with the adapter's context and binds it to the row's views
      // once; onBindViewHolder only rebinds data.
      passwordAdapter = new PasswordCard(context);
      passwordAdapter.bindViews(itemView);
    }
  }

}
