/*
 * Handles the actions picked in the website dialog for one BlockedWebsitesFragment, reading its
 * state through the fragment's static accessors. Viewing opens the site in a web screen; removing
 * logs an analytics event and hands the website to the presenter, the same step a swipe takes.
 */
package app.melnevo;

import com.zenlafen.plume.presentation.common.WebActivity;

import app.privanor.ui.WebsiteDialogFragment;
import app.animation.AnalyticsHelper;
import app.analytics.Analytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebsiteActionListener implements WebsiteDialogFragment.WebsiteDialogListener {

  /**
   * The fragment's context, type, owner type and presenter are read at each callback, not when the
   * listener is built.
   */
  public final BlockedWebsitesFragment fragment;

  public WebsiteActionListener(@NotNull BlockedWebsitesFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onViewWebsite(@NotNull String website) {
    WebActivity.launch(fragment.getContext(), website, "http://" + website);
  }

  @Override public void onRemoveWebsite(@Nullable String website) {
    // The event's approval status follows the fragment's type: Blocked for a blocked list,
    // Approved otherwise.
    Analytics.getInstance(fragment.getContext()).track(
            "Content - Manage Access Remove Site Tap", AnalyticsHelper.typeParams(
                    BlockedWebsitesFragment.getWebsitesType(fragment).isBlocked()
                            ? AnalyticsHelper.ApprovalStatus.Blocked : AnalyticsHelper.ApprovalStatus.Approved,
            AnalyticsHelper.contextParams(
                    BlockedWebsitesFragment.getOwnerType(fragment)
            )));
    BlockedWebsitesFragment.getPresenter(fragment)
            .onWebsiteSelected(BlockedWebsitesFragment.getWebsitesType(fragment), website);
  }
}
