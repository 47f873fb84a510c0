package com.zenlafen.plume.network.model;

import app.animation.TimeFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * Timed auto-expiry. expiresAt stays a raw string and is parsed on every use.
 */
public class TimeoutAutoExpire implements Serializable {

    public static final int TICKS_IN_MINUTE = 60000;

    public boolean enable;
    public String name;
    public String id;
    public String expiresAt;

    /**
     * Disabled when the flag is off, when expiresAt is missing or unparseable, or once the expiry
     * time has passed.
     */
    public boolean isEnable() {
        if (!enable) {
            return false;
        }
        Date expiresAtDate = getExpiresAtDate();
        return expiresAtDate != null && (System.currentTimeMillis() < expiresAtDate.getTime());
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(String expired) {
        this.expiresAt = expired;
    }

    public Date getExpiresAtDate() {
        // The pattern needs milliseconds and a literal trailing Z.
        return TimeFormat.parseDate(expiresAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /**
     * Returns 0 once expired or when the expiry date is missing
     * @param now time to use as a reference date for determining time remaining
     * @return minutes remaining on the {@link TimeoutAutoExpire}
     */
    public int getRemainingMinutes(Date now) {
        Date expiresAt = getExpiresAtDate();
        if (expiresAt == null) {
            return 0;
        }
        // before is strict, so an expiry equal to now goes on and yields 1 minute.
        if (expiresAt.before(now)) {
            return 0;
        }
        // 30000 ms left gives (30000+60000)/60000 = 1; exactly 60000 ms gives 2.
        long ticksRemaining = expiresAt.getTime() - now.getTime();
        // the started minute is counted too, so less than a minute left gives 1
        return (int) (ticksRemaining + TICKS_IN_MINUTE) / TICKS_IN_MINUTE;
    }

    /**
     * Returns 0 once expired or when the expiry date is missing
     * @param now time to use as a reference date for determining time remaining
     * @return milliseconds remaining on the {@link TimeoutAutoExpire}
     */
    public int getRemainingMilliSeconds(Date now) {
        Date expiresAt = getExpiresAtDate();
        if (expiresAt == null) {
            return 0;
        }
        if (expiresAt.before(now)) {
            return 0;
        }

        return (int) (expiresAt.getTime() - now.getTime());
    }
}
