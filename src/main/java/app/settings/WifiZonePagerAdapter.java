package app.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.WiFiDashboard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager adapter with three pages, one for each type of access zone.
 */
public class WifiZonePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position: 0 home, 1 guest, 2 internet-only. Empty until setDashboard, so getItem
     * returns null before then.
     */
    public final HashMap<Integer, Fragment> fragments = new HashMap<>();
    public WiFiDashboard dashboard;

    public WifiZonePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Page count
    @Override
    public int getCount() {
        // Always three pages, whatever the dashboard holds.
        return 3;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AccessZone.Type.HOME.toString();

            case 1:
                return AccessZone.Type.GUEST.toString();

            case 2:
                return AccessZone.Type.INTERNET_ONLY.toString();
        }
        // Positions outside 0–2 get an empty title.
        return "";
    }

    // Page fragment
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Position 1 returns null because the guest page holds a list of zones. Positions 0 and 2 need
     * setDashboard first.
     */
    public AccessZone zoneAt(int position) {
        if (position == 1) {// Guest Access Zone
            return null;
        } else if (position == 2) { // INTERNET

            return dashboard.getInternetOnlyZone();
        }
        return dashboard.getHomeZone();

    }

    /**
     * The first call creates each page's fragment. Later calls push data into the existing
     * fragments, which keep it in their arguments until their views exist. Guest zones are copied
     * into a new list.
     */
    public void setDashboard(WiFiDashboard dashboard) {
        this.dashboard = dashboard;
        if (fragments.containsKey(1)) {
            // update
            GuestWifiFragment guestWifiFragment = (GuestWifiFragment) fragments.get(1);
            ArrayList<AccessZone> guestAccessZones = new ArrayList<>(dashboard.getGuestAccessZones());
            guestWifiFragment.updateDevices(guestAccessZones);
        } else {
            //create
            fragments.put(1, GuestWifiFragment.newInstance(new ArrayList<>(dashboard.getGuestAccessZones())));
        }

        if (fragments.containsKey(0)) {
            //update
            ((WifiZoneFragment) fragments.get(0)).updateZone(dashboard.getHomeZone());
        } else {
            //create
            fragments.put(0, WifiZoneFragment.newInstance(dashboard.getHomeZone()));
        }

        if (fragments.containsKey(2)) {
            //update
            ((WifiZoneFragment) fragments.get(2)).updateZone(dashboard.getInternetOnlyZone());
        } else {
            //create
            fragments.put(2, WifiZoneFragment.newInstance(dashboard.getInternetOnlyZone()));
        }
        notifyDataSetChanged();
    }
}
