/*
 * Shows setup help cards for existing home equipment, each card paging through images picked by
 * whether the configured product is a superpod or a pod, followed by a call-us row and an FAQ
 * link. onCreate injects the feature config and the string provider before anything else, because
 * every image choice, text override and the support row depend on them. Cards are filled in layout
 * order, and the call-us and FAQ rows are wired last.
 */
package com.zenlafen.plume.presentation.setUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenlafen.plume.presentation.common.WebActivity;
import com.zenlafen.plume.presentation.view.ModemHelpCardView;
import com.vodafone.superwifi.R;

import app.animation.UiHelper;
import app.config.DefaultFeatureConfig;
import app.config.RegionConfig;
import app.core.PlumeApplication;
import app.ui.StringProvider;

import com.segment.analytics.Analytics;
import app.ui.screen.BaseActivity;

import javax.inject.Inject;

public class ModemHelpActivity extends BaseActivity {

    /**
     * Each array feeds one card's image pager; superpod sets are longer than their pod
     * counterparts, for example four wired-device images against two.
     */
    public static final int[] WIRED_DEVICE_SUPERPOD_IMAGES = { R.drawable.gfx_keep_existing_wired_devices_modem_superpod,
                                     R.drawable.gfx_keep_existing_wired_devices_modem_router_superpod,
                                     R.drawable.gfx_keep_existing_wired_devices_modem,
                                     R.drawable.gfx_keep_existing_wired_devices_modem_router };

    public static final int[] MULTIPLE_ROOMS_SUPERPOD_IMAGES = { R.drawable.gfx_switch_superpod_do, R.drawable.gfx_switch_superpod_dont };

    /**
     * Has no pod variant, so it is used for both product types, but only in the US.
     */
    public static final int[] VERIZON_MODEM_IMAGES = { R.drawable.gfx_fios_superpod, R.drawable.gfx_fios };

    public static final int[] AIRPORT_SUPERPOD_IMAGES = { R.drawable.gfx_airport_superpod, R.drawable.gfx_airport };

    public static final int[] VOIP_SUPERPOD_IMAGES = { R.drawable.gfx_voip_superpod, R.drawable.gfx_voip };

    public static final int[] WIRED_DEVICE_POD_IMAGES = { R.drawable.gfx_keep_existing_wired_devices_modem_pod,
                                     R.drawable.gfx_keep_existing_wired_devices_modem_router_pod };

    public static final int[] MULTIPLE_ROOMS_POD_IMAGES = { R.drawable.gfx_switch_pod };

    public static final int[] AIRPORT_POD_IMAGES = { R.drawable.gfx_airport_pod };

    public static final int[] VOIP_POD_IMAGES = { R.drawable.gfx_voip_pod };

    @Inject
    public DefaultFeatureConfig config;
    @Inject
    public StringProvider productStrings;

    @Override
    public int getLayoutId() {
        return R.layout.modem_help_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject
        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);

        ModemHelpCardView mhc1 = findViewById(R.id.View_wiredDevice);

        // Each inflateCard call pairs a card layout with its image set and its own pager container
        // id, so the card pagers don't share a container.
        mhc1.inflateCard(R.layout.modem_help_wired_device, getSupportFragmentManager(),
                (config.isSuperpodProduct()) ? WIRED_DEVICE_SUPERPOD_IMAGES : WIRED_DEVICE_POD_IMAGES, R.id.ViewPager_container1);

        ModemHelpCardView mhc2 = findViewById(R.id.View_multipleRooms);

        mhc2.inflateCard(R.layout.modem_help_multiple_rooms, getSupportFragmentManager(),
                (config.isSuperpodProduct()) ? MULTIPLE_ROOMS_SUPERPOD_IMAGES : MULTIPLE_ROOMS_POD_IMAGES, R.id.ViewPager_container2);

        // Pod products replace the card's instruction text, while superpod products keep the text
        // from the layout.
        if (!config.isSuperpodProduct())
            ((TextView) mhc2.findViewById(R.id.instruction)).setText(R.string.plume_setup_can_be_started_pod);

        // This card is inflated only when the configured country is the US; elsewhere its view
        // stays as declared in the layout.
        if (config.getCountry() == RegionConfig.Country.US) {
            ModemHelpCardView mhc3 = findViewById(R.id.View_verizonModem);

            mhc3.inflateCard(R.layout.modem_help_verizon, getSupportFragmentManager(), VERIZON_MODEM_IMAGES, R.id.ViewPager_container3);
        }

        ModemHelpCardView mhc4 = findViewById(R.id.View_airportTimeCapsule);

        mhc4.inflateCard(R.layout.modem_help_airport_time_capsule, getSupportFragmentManager(),
                (config.isSuperpodProduct()) ? AIRPORT_SUPERPOD_IMAGES : AIRPORT_POD_IMAGES, R.id.ViewPager_container4);

        if (!config.isSuperpodProduct())
            ((TextView) mhc4.findViewById(R.id.instruction)).setText(R.string.connect_your_first_plume_pod);

        // The VoIP card's instruction always comes from the string provider, whatever the product
        // type.
        ModemHelpCardView mhc5 = findViewById(R.id.View_voipPhone);

        mhc5.inflateCard(R.layout.modem_help_voip_phone, getSupportFragmentManager(),
                (config.isSuperpodProduct()) ? VOIP_SUPERPOD_IMAGES : VOIP_POD_IMAGES, R.id.ViewPager_container5);

        // update instructions
        ((TextView) mhc5.findViewById(R.id.instruction)).setText(productStrings.getVoipPhonesDesc());
        setupCallUs();
        setupFaq();
    }

    public final void setupCallUs() {
        View callUs = findViewById(R.id.LinearLayout_callUs);
        // When call-us is disabled the whole row is hidden; otherwise the displayed number comes
        // from the Firebase Remote Config key call_us_display_number, while the tap itself goes
        // through UiHelper.callSupport.
        if (config.isCallUsEnabled()) {
            TextView supportPhoneNumber = findViewById(R.id.supportNumberTextView);
            supportPhoneNumber.setText(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("call_us_display_number"));
            callUs.setOnClickListener((view) -> {
                UiHelper.callSupport(this);
                Analytics.with(this).track("Onboarding - Call us");
            });
        } else
            callUs.setVisibility(View.GONE);
    }

    public final void setupFaq() {
        TextView faq = findViewById(R.id.TextView_faq);
        faq.setOnClickListener((view) -> {
            // Opens the configured FAQ URL in WebActivity with the FAQ string as its title.
            WebActivity.launch(this, getString(R.string.faq), config.getFaqLink());
            Analytics.with(this).track("Support - FAQ");
        });
    }

    /**
     * Passes no extras; the screen needs only the injected config.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ModemHelpActivity.class));
    }
}
