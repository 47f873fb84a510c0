/*
 * Hosts a swipeable troubleshooting walkthrough in which a ViewPager shows the fragments from
 * getFragments through a TitledFragmentAdapter, and a PageIndicatorView tracks the current page.
 * start launches it from a Context. onCreate first injects dependencies through the application's
 * component, then sets up the toolbar, the pager and the indicator.
 */
package com.zenlafen.plume.presentation.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.pod.troubleshoot.KingPodNotConnectedFragment;
import app.pod.troubleshoot.KingPodNotPoweredFragment;
import app.ui.adapter.TitledFragmentAdapter;
import app.ui.screen.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class PlumeDownTroubleshootingActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PlumeDownTroubleshootingActivity.class));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_plume_down_troubleshooting;
    }

    /**
     * Builds new fragment instances on every call; list order is page order, so
     * KingPodNotConnectedFragment is the first page and KingPodNotPoweredFragment the second.
     */
    public final List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new KingPodNotConnectedFragment());
        fragmentList.add(new KingPodNotPoweredFragment());
        return fragmentList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().configureComponent(this);
        setHomeButtonEnabled(true);
        configureActionBar();

        ViewPager viewPager = findViewById(R.id.ViewPager_troubleshooting);
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);

        PageIndicatorView indicator = findViewById(R.id.PageIndicatorView_troubleshooting);
        // The adapter is set first, so the pager already holds its two pages when the indicator is
        // attached.
        indicator.setViewPager(viewPager);
    }

}
