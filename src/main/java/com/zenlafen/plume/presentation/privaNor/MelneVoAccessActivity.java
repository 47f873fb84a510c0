/*
 * Shows blocked and approved website pages for one device, one person or a whole location, chosen
 * by the MelneVoType extra that each createIntent overload sets. onCreate unwraps whichever target
 * was passed and builds a ViewPager with MelneVoPagerAdapter, linked to a TabLayout. The
 * target-name and everyone labels act as a two-way toggle: the tapped label is disabled and
 * highlighted, and the pager's fragments are paused or resumed. A MotionLayout listener shows the
 * protected page's FAB on reaching the end state, and openAccessDialog sends the layout back to
 * its start state.
 */
package com.zenlafen.plume.presentation.privaNor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import org.parceler.Parcels;

import app.core.PlumeApplication;
import app.animation.BundleUtils;
import app.prefs.AppPreferences;
import app.onboarding.ui.BlockedRequestsFragment;
import app.ui.screen.BaseActivity;
import app.privanor.ui.MelneVoPagerAdapter;
import app.privanor.ui.MotionListenerAdapter;

import javax.inject.Inject;

public class MelneVoAccessActivity extends BaseActivity implements BlockedRequestsFragment.Host {

    public MelneVoType manageType;
    public SecurityPolicy locationPolicy;
    public UserDevice userDevice;
    public Person person;
    public MotionLayout motionLayout;
    public MelneVoPagerAdapter pagerAdapter;
    public int selectedTab;

    /**
     * Each overload puts only its own target extra plus the type. The other targets are absent
     * when onCreate reads them.
     */
    public static Intent createIntent(Context context, Person person) {
        Intent intent = new Intent(context, MelneVoAccessActivity.class);
        intent.putExtra("person", Parcels.wrap(person));
        intent.putExtra("manage_website_type", MelneVoType.PERSON);
        return intent;
    }

    public static Intent createIntent(Context context, UserDevice device) {
        Intent intent = new Intent(context, MelneVoAccessActivity.class);
        intent.putExtra("device", Parcels.wrap(device));
        intent.putExtra("manage_website_type", MelneVoType.DEVICE);
        return intent;
    }

    public static Intent createIntent(Context context, SecurityPolicy locationSecurity) {
        Intent intent = new Intent(context, MelneVoAccessActivity.class);
        intent.putExtra("manage_website_type", MelneVoType.LOCATION);
        intent.putExtra("EXTRA_LOCATION_SECURITY", Parcels.wrap(locationSecurity));
        return intent;
    }

    @Inject
    public AppPreferences tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        // An intent without a type is treated as LOCATION.
        manageType = BundleUtils.getExtraOrDefault("manage_website_type", getIntent().getExtras(), MelneVoType.LOCATION);
        userDevice = (UserDevice) Parcels.unwrap((Parcelable) BundleUtils.getExtra("device", getIntent().getExtras()));
        person = (Person) Parcels.unwrap((Parcelable) BundleUtils.getExtra("person", getIntent().getExtras()));
        locationPolicy = (SecurityPolicy) Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_LOCATION_SECURITY", getIntent().getExtras()));
        TextView targetName = findViewById(R.id.targetName);
        // getTargetName depends on manageType and the target object, so it must come after they
        // are read.
        targetName.setText(getTargetName());
        TextView everyoneTitle = findViewById(R.id.everyoneTitle);
        // Tapping the target name selects it and pauses the pager's fragments, and the everyone
        // title does the reverse. The selected label is disabled so a second tap does nothing.
        targetName.setOnClickListener(v -> {
            targetName.setEnabled(false);
            everyoneTitle.setEnabled(true);
            targetName.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            everyoneTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            pagerAdapter.pauseFragments();
        });
        everyoneTitle.setOnClickListener(v -> {
            everyoneTitle.setEnabled(false);
            targetName.setEnabled(true);
            everyoneTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            targetName.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            pagerAdapter.resumeFragments();
        });
        Toolbar toolbar = findViewById(R.id.Toolbar_manageAccess);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Listeners above call pagerAdapter only on tap, so the pager is still built before they
        // can fire.
        setupPager();

        // A location with a policy has no separate target, so the name label is hidden and the
        // everyone title stays selected.
        if (manageType == MelneVoType.LOCATION && locationPolicy != null) {
            everyoneTitle.setEnabled(false);
            everyoneTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            targetName.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            targetName.setVisibility(View.GONE);
        }
        motionLayout = findViewById(R.id.motionLayout);
        motionLayout.setTransitionListener(new MotionListenerAdapter() {
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                // Once the layout reaches its end state, make sure the page's FAB is shown
                if (motionLayout.getCurrentState() == motionLayout.getEndState()) {
                    BlockedRequestsFragment fragment = pagerAdapter.getProtectedPage();
                    if (fragment != null) {
                        fragment.showFabIfHidden();
                    }
                }
            }
        });
    }

    public void setupPager() {
        ViewPager viewPager = findViewById(R.id.ViewPager_manageAccess);
        pagerAdapter = new MelneVoPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setupPages(manageType, person, userDevice, locationPolicy);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = findViewById(R.id.TabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void openAccessDialog() {
        // Returns the layout to its start state. The transition listener only reacts to the end
        // state, so this does not touch the FAB.
        motionLayout.transitionToStart();
    }

    /**
     * LOCATION has no single target and gets an empty name.
     */
    public final String getTargetName() {
        if (manageType == MelneVoType.DEVICE) {
            return userDevice.name;
        } else if (manageType == MelneVoType.PERSON) {
            return person.nickname;
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_websites_access;
    }

    /**
     * Returns selectedTab, which this class does not assign, so the offset is its default of 0.
     */
    @Override
    public int getScrollOffset() {
        return selectedTab;
    }
}
