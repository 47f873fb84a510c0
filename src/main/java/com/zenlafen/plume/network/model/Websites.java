/*
 * Holds the website filtering data for a network: auto-blocked DNS entries, their hourly counts,
 * and lists of blocked and allowed strings. Static helpers count one profile's events for today
 * and build random sample hourly counts.
 */
package com.zenlafen.plume.network.model;

import android.text.format.DateUtils;

import app.animation.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class Websites {
    public List<DnsWebsite> autoBlocked;
    public AutoBlockedHourlyCounts autoBlockedHourlyCounts;
    public List<String> blacklist;
    public List<String> whitelist;

    /**
     * Counts the entries for the given profile whose date falls on today in the device's time
     * zone, plus the number of distinct MACs among them. An empty list gives 0 events and 0
     * devices. A matching profile whose reportedAt does not parse throws.
     */
    public static EventDevicePair getEventAndDeviceCountPerDay(SecurityPolicy.SecurityOption securityOption, List<DnsWebsite> dnsWebsites) {
        List<String> deviceList = new ArrayList<>();
        int eventCount = 0;
        for (DnsWebsite dnsWebsite : dnsWebsites) {
            // && checks the profile first, so reportedAt is parsed only for entries of the
            // requested profile.
            if (dnsWebsite.profile == securityOption && DateUtils.isToday(TimeFormat.parseDate(dnsWebsite.reportedAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").getTime())) {
                eventCount++;
                // The linear contains keeps the list distinct, so each MAC, null included, counts
                // once toward deviceCount.
                if (!deviceList.contains(dnsWebsite.mac)) {
                    deviceList.add(dnsWebsite.mac);
                }
            }
        }

        return new EventDevicePair(eventCount, deviceList.size());
    }

    /**
     * Builds 30 lists of 24 ints. Each slot is 0 unless a roll lands above 0.9 (about one in ten);
     * then a second roll times 5 is truncated to a value from 0 to 4. For example, a second roll
     * of 0.73 gives 3.
     */
    public static List<List<Integer>> mockCounts(){
        List<List<Integer>> out = new ArrayList<>();
        for(int j=0; j<30; j++){
            List<Integer> day = new ArrayList<>();
            for(int i=0; i<24; i++){
                if(Math.random() > 0.9){
                    int value = (int)(Math.random() * 5);
                    day.add(value);
                }else {
                    day.add(0);
                }
            }
            out.add(day);
        }
        return out;
    }

    /**
     * Each of the four series gets its own independent random data.
     */
    public static AutoBlockedHourlyCounts mockHourlyCounts(){
        AutoBlockedHourlyCounts out = new AutoBlockedHourlyCounts();
        out.adBlocking = mockCounts();
        out.anomaly = mockCounts();
        out.secureAndProtect = mockCounts();
        out.kids = mockCounts();

        return out;
    }

    public static class EventDevicePair {
        public int eventCount;
        public int deviceCount;

        public EventDevicePair(int eventCount, int deviceCount) {
            this.eventCount = eventCount;
            this.deviceCount = deviceCount;
        }
    }
}
