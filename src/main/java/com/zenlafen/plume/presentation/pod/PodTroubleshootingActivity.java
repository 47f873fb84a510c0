/*
 * Shows troubleshooting help for a pod with a weak connection, based on an alert card passed in
 * the intent. start wraps the card with Parceler under "EXTRA_ALERT_CARD" and logs an analytics
 * event. onCreate unwraps it, shows the pod name and how long the alert has been going on, and
 * fills a pager with advice pages linked to a page indicator. Each page gets the same alert card.
 */
package com.zenlafen.plume.presentation.pod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.rd.PageIndicatorView;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import app.ui.adapter.TitledFragmentAdapter;
import app.ui.screen.BaseToolbarActivity;
import app.onboarding.ui.BuyPodFragment;
import app.onboarding.ui.PodTooCloseFragment;
import app.onboarding.ui.PodTooFarFragment;
import app.animation.TimeFormat;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class PodTroubleshootingActivity extends BaseToolbarActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pod_troubleshooting;
    }

    /**
     * Use this to open the screen, since onCreate reads the card from the extra it writes.
     */
    public static void start(Context context, NodeAlertCard alertCard) {
        Intent intent = new Intent(context, PodTroubleshootingActivity.class);
        intent.putExtra("EXTRA_ALERT_CARD", Parcels.wrap(alertCard));
        context.startActivity(intent);
        // The event is logged right after the activity is started, using the caller's context.
        Analytics.getInstance(context).trackEvent("Troubleshooting", "Troubleshooting for Poor Pod Connection");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.poor_pod_connection);
        setHomeButtonEnabled(true);
        // The card is read under the same key start writes it to.
        final NodeAlertCard alertCard = (NodeAlertCard)
                Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_ALERT_CARD"));
        TextView title = (TextView) findViewById(R.id.TextView_title);
        title.setText(getString(R.string.pod_has_weak_connection, alertCard.podName));
        TextView ongoingSince = (TextView) findViewById(R.id.TextView_ongoingSince);
        // The relative label is computed from the moment the alert last changed, in milliseconds.
        ongoingSince.setText(TimeFormat.getRelativeTimeLabel(alertCard.alert.alertChangedAt.getTime(), false));
        ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPager_troubleshooting);
        viewPager.setAdapter(
                new TitledFragmentAdapter(getSupportFragmentManager(), buildPages(alertCard)));
        PageIndicatorView pageIndicator = (PageIndicatorView) findViewById(R.id.PageIndicatorView_troubleshooting);
        // The indicator follows the pager, so its dots match the pages that buildPages returns.
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Page order sets the swipe order: too far first, then too close, then buying another pod. All
     * three are built from the same alert card.
     */
    public final List<Fragment> buildPages(NodeAlertCard alertCard) {
        List<Fragment> pages = new ArrayList<>();
        pages.add(PodTooFarFragment.newInstance(alertCard));
        pages.add(PodTooCloseFragment.newInstance(alertCard));
        pages.add(BuyPodFragment.newInstance(alertCard));
        return pages;
    }
}
