/*
 * Supplies a three-page pager: page 0 is a BlockedRequestsFragment, pages 1 and 2 are
 * BlockedWebsitesFragments for the approved and blocked list types of one MelneVoType, all built
 * for the same person and device. setupPages must run before resumeFragments, pauseFragments or
 * the listener callbacks, since each of them reads the fragment fields it fills. The adapter also
 * serves as the pages' listener: a string result or a policy change makes the website pages run
 * their add handler.
 */
package app.privanor.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.melnevo.BlockedWebsitesFragment;
import app.melnevo.PolicyListener;
import app.onboarding.ui.BlockedRequestsFragment;
import app.onboarding.ui.StringResultListener;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.vodafone.superwifi.R;

public class MelneVoPagerAdapter extends FragmentPagerAdapter
    implements StringResultListener, PolicyListener {

  public Context context;
  /**
   * Always three slots, so getCount returns 3 even before setupPages; until then getItem returns
   * null.
   */
  public final Fragment[] fragments = new Fragment[3];
  public BlockedRequestsFragment protectedPageFragment;
  public BlockedWebsitesFragment approvedFragment;
  public BlockedWebsitesFragment blockedFragment;

  public MelneVoPagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
  }

  public void setupPages(MelneVoType melneVoType, Person person, UserDevice userDevice, SecurityPolicy securityPolicy) {
    protectedPageFragment = BlockedRequestsFragment.newInstance(person, userDevice, melneVoType, securityPolicy);
    fragments[0] = protectedPageFragment;
    protectedPageFragment.setDomainHistory(this);

    // Each website page takes its list type from the MelneVoType and gets this adapter through
    // setHost.
    approvedFragment = BlockedWebsitesFragment.newInstance(melneVoType.getApprovedType(), person, userDevice);
    approvedFragment.setHost(this);
    fragments[1] = approvedFragment;

    blockedFragment = BlockedWebsitesFragment.newInstance(melneVoType.getBlockedType(), person, userDevice);
    blockedFragment.setHost(this);
    fragments[2] = blockedFragment;
  }

  @Override public Fragment getItem(int position) {
    return fragments[position];
  }

  @Override public int getCount() {
    return fragments.length;
  }

  /**
   * Titles follow the fixed page order set in setupPages: protected, approve, block.
   */
  @Override public CharSequence getPageTitle(int position) {

    switch (position) {
      case 0:
        return context.getString(R.string.protectedPage);
      case 1:
        return context.getString(R.string.approve);
      case 2:
        return context.getString(R.string.block);
    }

    // Any position outside 0 to 2 gets an empty title.
    return "";
  }

  public void resumeFragments() {
    protectedPageFragment.refreshRequests();
    approvedFragment.refreshWebsites();
    blockedFragment.refreshWebsites();
  }

  public BlockedRequestsFragment getProtectedPage() {
    return protectedPageFragment;
  }

  public void pauseFragments() {
    protectedPageFragment.reloadRequests();
    approvedFragment.reloadWebsites();
    blockedFragment.reloadWebsites();
  }

  /**
   * The string value is ignored; any result only triggers the approved page's add handler.
   */
  @Override public void onResult(String value) {
    approvedFragment.onAddClicked();
  }

  /**
   * A policy change refreshes both website pages, approved first, then blocked.
   */
  @Override public void onPolicyChanged() {
    approvedFragment.onAddClicked();
    blockedFragment.onAddClicked();
  }
}
