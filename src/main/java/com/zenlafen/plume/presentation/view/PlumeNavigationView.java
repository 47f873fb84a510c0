/*
 * Navigation drawer that builds its own content. initView injects preferences and feature config,
 * inflates a custom layout, fills in the user's name and email, shows or hides menu items by
 * feature flags, and wires up clicks. Each item's clicks become its view id, are throttled, and
 * are pushed into one shared subject that callers read through getClicksObservable. Subscriptions
 * collect in a composite that is cleared on detach, and hideMenu rebuilds everything.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import com.google.android.material.navigation.NavigationView;
import com.zenlafen.plume.presentation.debug.DebugSettingsActivity;
import com.vodafone.superwifi.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PlumeNavigationView extends NavigationView {

    @Inject public AppPreferences appPrefs;
    @Inject public DefaultFeatureConfig featureConfig;
    @Inject public app.config.AppPreferences debugPrefs;

    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Hot subject: clicks emitted before a caller subscribes are not replayed.
     */
    public PublishSubject<Integer> clicksSubject = PublishSubject.create();

    public PlumeNavigationView(Context context) {
        super(context);
        initView();
    }

    public PlumeNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public PlumeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Injection comes first because every step below reads the injected fields. In edit mode
        // nothing else is built.
        PlumeApplication.getInstance().getAppComponent().inject(this);
        if (isInEditMode()) {
            return;
        }

        // add child view
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_custom_layout, this, true);

        //update title and subtitle
        TextView name_TextView = findViewById(R.id.name_TextView);
        name_TextView.setText(appPrefs.getUserName());

        TextView email_TextView = findViewById(R.id.email_TextView);
        email_TextView.setText(appPrefs.getUserEmail());

        // For this login type the adaptive WiFi entry is reused as a hubs entry with its own icon
        // and title.
        if (appPrefs.isSamsungLogin()) {
            // show hubs in place of adaptive WiFi
            NavMenuItem adaptiveMenu = findViewById(R.id.adaptiveWiFi);
            adaptiveMenu.setIcon(R.drawable.icon_menu_hub);
            adaptiveMenu.setTitle(R.string.hubs);
        }

        boolean isHomePassAvailable = featureConfig.isHomepassAvailable();
        boolean isPhysicalSecurityEnabled = featureConfig.isPhysicalSecurityEnabled();

        // HomePass availability picks one of two exclusive sets: adaptive WiFi and HomePass when
        // it is available, otherwise legacy WiFi and pods.
        findViewById(R.id.adaptiveWiFi).setVisibility(isHomePassAvailable ? VISIBLE : GONE);
        findViewById(R.id.homePass).setVisibility(isHomePassAvailable ? VISIBLE : GONE);
        findViewById(R.id.legacyWiFi).setVisibility(isHomePassAvailable ? GONE : VISIBLE);
        findViewById(R.id.pods).setVisibility(isHomePassAvailable ? GONE : VISIBLE);

        findViewById(R.id.securityPhysical).setVisibility(isPhysicalSecurityEnabled ? VISIBLE : GONE);

        // The separator goes under whichever security item is last: the physical one when it is
        // enabled, otherwise the plain one.
        NavMenuItem last = findViewById(isPhysicalSecurityEnabled ? R.id.securityPhysical : R.id.security);
        last.setSeparatorVisibility(true);

        //Settings
        if (debugPrefs.isNonProd()) {
            // Only non-production builds get this long-press route to debug settings. Returning
            // false reports the long press as not consumed.
            findViewById(R.id.ImageView_logo).setOnLongClickListener(v -> {
                DebugSettingsActivity.start(getContext());
                return false;
            });
        }

        setupClicks();
    }

    public void hideMenu() {
        removeAllViews();
        // initView inflates the layout again, re-injects the fields and adds fresh click
        // subscriptions to the same composite.
        initView();
    }

    /**
     * A disabled item is dimmed to 20% opacity. setMenu restores full opacity.
     */
    public void setNavigationIcon(int id) {
        this.findViewById(id).setEnabled(false);
        this.findViewById(id).setAlpha(0.2f);
    }

    public void setMenu(int id) {
        this.findViewById(id).setEnabled(true);
        this.findViewById(id).setAlpha(1f);
    }

    public Observable<Integer> getClicksObservable() {
        return clicksSubject;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the current subscriptions but leaves the composite usable for a later
        // initView.
        disposables.clear();
    }

    public void setupClicks() {
        observeClicks(findViewById(R.id.adaptiveWiFi));
        observeClicks(findViewById(R.id.pods));
        observeClicks(findViewById(R.id.legacyWiFi));
        observeClicks(findViewById(R.id.homePass));
        observeClicks(findViewById(R.id.account));
        observeClicks(findViewById(R.id.security));
        observeClicks(findViewById(R.id.securityPhysical));
        observeClicks(findViewById(R.id.more));
        observeClicks(findViewById(R.id.support));
        observeClicks(findViewById(R.id.signOut));

        // Setting a listener makes the layout clickable, so taps on its empty area are consumed
        // here and only logged.
        findViewById(R.id.llNavigationLayout).setOnClickListener((v) -> {
            timber.log.Timber.d("onNavigationDrawerClicked");
        });
    }

    public final void observeClicks(View item) {
        // Each item gets its own stream, so throttling is per item. The first click passes, and
        // further clicks on that item within 1000 ms are dropped, while another item can still
        // emit at once.
        disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(item)
                .map((v) -> item.getId())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(clicksSubject::onNext)
        );
    }

}
