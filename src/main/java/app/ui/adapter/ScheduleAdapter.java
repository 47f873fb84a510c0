/*
 * Shows one row per day in days, each holding a CustomTimeBarDay loaded with the shared
 * TimeTemplate for that day. Each bind records the row's bar in dayBars under its day.
 * collectSchedules then asks each recorded bar for its edited template and joins their schedules,
 * and resetAll collapses every recorded bar. Only days bound so far appear in dayBars, and results
 * follow HashMap order, not the order of days.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.presentation.view.CustomTimeBarDay;
import com.vodafone.superwifi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * Filled only by onBindViewHolder; the latest bar bound for a day replaces any earlier one.
     */
    public HashMap<Schedule.DayOfWeek, CustomTimeBarDay> dayBars;
    public List<Schedule.DayOfWeek> days;
    public Context context;
    public TimeTemplate template;

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        public CustomTimeBarDay timeBar;

        public ScheduleViewHolder(View v) {
            super(v);

            timeBar = (CustomTimeBarDay) v.findViewById(R.id.custom_time_bar);
        }

    }

    public ScheduleAdapter(Context context, List<Schedule.DayOfWeek> days, TimeTemplate template) {
        this.days = days;
        this.context = context;
        this.template = template;
        dayBars = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {

        // Recording the bar before loading the template lets collectSchedules and resetAll reach
        // this row later.
        dayBars.put(days.get(position), holder.timeBar);
        holder.timeBar.getPresenter().setTimeTemplate(template, days.get(position));
    }

    public List<Schedule> collectSchedules() {

        List<Schedule> result = new ArrayList<>();

        // Iteration follows HashMap order, so schedules are not grouped in weekday order.
        for(Schedule.DayOfWeek d : dayBars.keySet()) {
            View view = dayBars.get(d);
            final CustomTimeBarDay currentView = (CustomTimeBarDay) view;
            TimeTemplate template = currentView.getPresenter().getTimeTemplate(d);

            // A day whose template has a null or empty schedule list adds nothing.
            if(template.schedules != null && template.schedules.size() > 0)
                result.addAll(template.schedules);
        }

        return result;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @NonNull
    @Override
    public ScheduleAdapter.ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_custom_freeze, parent, false);
        return new ScheduleAdapter.ScheduleViewHolder(v);
    }

    public void resetAll() {
        for(CustomTimeBarDay view : dayBars.values()) {
            view.collapse();
        }
    }
}
