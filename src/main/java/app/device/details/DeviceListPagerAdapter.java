/*
 * Supplies the device list tabs. All fragments are built up front in the constructor: HOME, GUEST
 * and INTERNET_ONLY when isHomepassAvailable is true, and HOME alone otherwise. getItem returns
 * those same instances.
 */
package app.device.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenlafen.plume.network.model.AccessZone;

import app.config.DefaultFeatureConfig;

import java.util.ArrayList;
import java.util.List;

public class DeviceListPagerAdapter extends FragmentStatePagerAdapter
{
	public final List<DeviceListFragment> fragments = new ArrayList<>();

	public DeviceListPagerAdapter(FragmentManager fm, DefaultFeatureConfig featureFlags)
	{
		super(fm);

		if(featureFlags.isHomepassAvailable())
		{
			fragments.add(createFragment(AccessZone.Type.HOME));
			fragments.add(createFragment(AccessZone.Type.GUEST));
			fragments.add(createFragment(AccessZone.Type.INTERNET_ONLY));
		}
		else
		{
			DeviceListFragment fragment = createFragment(AccessZone.Type.HOME);
			fragments.add(fragment);
		}
	}

	public final DeviceListFragment createFragment(AccessZone.Type zoneType)
	{
		return DeviceListFragment.newInstance(zoneType);
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Titles are fixed by position to match the constructor's order, and positions past 2 get
		// an empty title.
		switch(position)
		{
			case 0:
				return AccessZone.Type.HOME.toString();
			case 1:
				return AccessZone.Type.GUEST.toString();
			case 2:
				return AccessZone.Type.INTERNET_ONLY.toString();
		}
		return "";
	}

}
