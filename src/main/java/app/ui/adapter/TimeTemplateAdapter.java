/*
 * Shows time templates as tabs and tracks one selected index in selectedPosition. setTemplates
 * copies the list and sets which index is selected. A tap on another row emits that template
 * through selectionSubject, which outsiders see only through observeSelection, then moves the
 * highlight and rebinds every row. Selected and unselected rows differ only in text color and
 * background.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.TimeTemplate;
import com.vodafone.superwifi.R;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for list of time templates
 */

public class TimeTemplateAdapter extends RecyclerView.Adapter<TimeTemplateAdapter.TemplateViewHolder> {

    public final List<TimeTemplate> templates;
    public PublishSubject<TimeTemplate> selectionSubject = PublishSubject.create();
    /**
     * Starts at 0, so the first template is highlighted unless setTemplates chooses another index.
     */
    public int selectedPosition = 0;
    public Context context;

    public TimeTemplateAdapter(Context context) {
        this.context = context;
        templates = new ArrayList<>();
    }

    public Observable<TimeTemplate> observeSelection() {
        // hide() returns a read-only Observable, so subscribers cannot push selections themselves.
        return this.selectionSubject.hide();
    }

    @Override
    public int getItemCount() {
        return (templates != null? templates.size() : 0);
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setTemplates runs again.
     */
    public void setTemplates(List<TimeTemplate> templates, int selectedItemPosition) {
        this.templates.clear();
        this.templates.addAll(templates);
        selectedPosition = selectedItemPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_template_item, parent, false);
        return new TemplateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TemplateViewHolder holder, final int position) {
        holder.nameText.setText(templates.get(position).getName(context));
        holder.nameText.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing, so no duplicate selection is
            // emitted.
            if (selectedPosition != holder.getAdapterPosition()) {
                selectionSubject.onNext(templates.get(position));
                selectedPosition = holder.getAdapterPosition();
                // Rebinds every row so the old highlight is cleared and the new one is drawn.
                notifyDataSetChanged();
            }
        });

        // The highlight is chosen again on every bind, because holders are reused between rows.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorCustomFreezeDefault));
            holder.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner_freeze_selected));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.set_freeze_bottom_sheet_template_tabs_tab_text_color));
            holder.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_corner_freeze_unselected));
        }
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public TemplateViewHolder(View v) {
            super(v);
            nameText = (TextView)v.findViewById(R.id.TextView_templateName);
        }
    }
}
