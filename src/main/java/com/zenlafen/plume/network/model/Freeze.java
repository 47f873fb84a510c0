/*
 * Holds a stored frozen flag, a list of time templates, an optional auto-expire timeout and a
 * suspended template, and derives display text and frozen status from them.
 */
package com.zenlafen.plume.network.model;

import android.content.Context;

import com.vodafone.superwifi.R;

import app.animation.TimeFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Freeze implements Serializable {
    public boolean frozen;
    public ArrayList<TimeTemplate> timeTemplates;
    public TimeoutAutoExpire autoExpire;
    public TimeTemplate suspended;

    public TimeoutAutoExpire getAutoExpire() {
        return autoExpire;
    }

    /**
     * Returns an empty string when no timeout is set. With includeTime it shows the expiry time of
     * day; otherwise it shows the whole minutes left from now, as reported by the timeout.
     */
    public String getAutoExpiredDescription(Context context, boolean includeTime){
        if(autoExpire != null){
            if(includeTime){
                return context.getString(R.string.device_list_timeout_freeze, TimeFormat.formatTimeOfDay(autoExpire.getExpiresAtDate()));
            }else {
                int minutes = autoExpire.getRemainingMinutes(new Date());
                return context.getString(R.string.time_out_x_min, minutes);
            }

        }else {
            return "";
        }
    }

    /**
     * Returns the first enabled template in list order. It returns null when the list is null,
     * empty or has none enabled.
     */
    public TimeTemplate getFrozenTemplate() {
        if(timeTemplates == null){
            return null;
        }
        for(TimeTemplate timeTemplate : timeTemplates) {
            if (timeTemplate.enable) {
                return timeTemplate;
            }
        }
        return null;
    }

    public TimeTemplate getSuspended(){
        return suspended;
    }

    /**
     * This getter mutates the object: it creates the list if it is null, and appends a disabled
     * Custom template with no schedules when no entry has id CUSTOM. A second call therefore adds
     * nothing. The stored list itself is returned, so a caller's edits change this Freeze.
     */
    public ArrayList<TimeTemplate> getTimeTemplates() {
        if(timeTemplates == null){
            timeTemplates = new ArrayList<>();
        }
        //Add Custom Template if missing
        boolean existsCustom = false;
        for(TimeTemplate t : timeTemplates){
            if(t.id.equals(TimeTemplate.TemplateType.CUSTOM)){
                existsCustom = true;
                break;
            }
        }
        if(!existsCustom){
            TimeTemplate customTemplate = new TimeTemplate();
            customTemplate.id = TimeTemplate.TemplateType.CUSTOM;
            customTemplate.deleteAllExceptSuspend = false;
            customTemplate.name = "Custom";
            customTemplate.enable = false;
            customTemplate.schedules = new ArrayList<>();
            timeTemplates.add(customTemplate);
        }
        return timeTemplates;
    }

    public boolean isAutoExpiredEnabled(){
        return (autoExpire != null && autoExpire.enable);
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Derived from current data rather than from the stored frozen field, so the two can disagree.
     * It is true when any template is enabled or an enabled timeout is set.
     */
    public boolean isFrozenCalculated() {
        return (getFrozenTemplate() != null) || (getAutoExpire() != null && getAutoExpire().isEnable());
    }

    public void setAutoExpire(TimeoutAutoExpire autoExpire) {
        this.autoExpire = autoExpire;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public void setSuspended(TimeTemplate suspended) {
        this.suspended = suspended;
    }

    public void setTimeTemplates(ArrayList<TimeTemplate> timeTemplates) {
        this.timeTemplates = timeTemplates;
    }
}
