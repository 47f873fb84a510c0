/*
 * Pages DeviceListFragment instances by access zone. Position 0 is HOME, 1 is GUEST and 2 is
 * INTERNET_ONLY, and both fragments and tab titles come from that mapping. With showAllZones
 * false, only the HOME page exists.
 */
package app.device.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenlafen.plume.network.model.AccessZone;

public class ZonePagerAdapter extends FragmentStatePagerAdapter {

    public boolean showAllZones;

    public ZonePagerAdapter(FragmentManager fm, boolean showAllZones) {
        super(fm);
        this.showAllZones = showAllZones;
    }

    public final DeviceListFragment createZoneFragment(AccessZone.Type zone) {

        return DeviceListFragment.newInstance(zone);
    }

    @Override
    public Fragment getItem(int position) {

        return createZoneFragment(zoneTypeAt(position));
    }

    /**
     * Positions outside 0–2 map to null; getPageTitle then returns an empty title.
     */
    public final AccessZone.Type zoneTypeAt(int position) {
        switch (position) {
            case 0:
                return AccessZone.Type.HOME;
            case 1:
                return AccessZone.Type.GUEST;
            case 2:
                return AccessZone.Type.INTERNET_ONLY;
        }

        return null;
    }

    @Override
    public int getCount() {
        // The count of 3 matches the three positions mapped in zoneTypeAt; a count of 1 keeps only
        // position 0, HOME.
        if (showAllZones) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final AccessZone.Type zone = zoneTypeAt(position);

        if (zone != null) {
            return zone.toString();
        } else {
            return "";
        }

    }
}
