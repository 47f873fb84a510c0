/*
 * Packs the websites type, the Parceler-wrapped security policy, the item id and the
 * person-override flag into intent extras. When the base activity asks for its fragment, they are
 * read back and passed to AddWebsiteFragment.newInstance.
 */
package com.zenlafen.plume.presentation.protect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.network.model.SecurityPolicy;

import org.parceler.Parcels;

import app.animation.BundleUtils;
import app.melnevo.AddWebsiteFragment;
import app.melnevo.WebsitesType;
import app.ui.screen.SingleFragmentActivity;

/**
 * Hosts AddWebsiteFragment for the given websites type and security policy.
 */
public class AddNewWebsiteActivity extends SingleFragmentActivity {

    /**
     * These keys must match the ones read in createFragment, and the policy is wrapped with
     * Parcels.wrap to match the unwrap there.
     */
    public static Intent createIntent(Context context,
                                      WebsitesType websitesType,
                                      SecurityPolicy securityPolicy,
                                      String id,
                                      boolean personOverride) {
        Intent i = new Intent(context, AddNewWebsiteActivity.class);
        i.putExtra("website_type", websitesType);
        i.putExtra("security_policy", Parcels.wrap(securityPolicy));
        i.putExtra("item_id", id);
        i.putExtra("EXTRA_PERSON_OVERRIDE", personOverride);
        return i;
    }

    /**
     * Reads the extras back from the launching intent and unwraps the policy. The Boolean cast
     * relies on createIntent having put the override flag.
     */
    @Override
    public Fragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        return AddWebsiteFragment.newInstance((WebsitesType) BundleUtils.getExtra("website_type", bundle),
                (SecurityPolicy) Parcels.unwrap((Parcelable) BundleUtils.getExtra("security_policy", bundle)),
                (String) BundleUtils.getExtra("item_id", bundle),
                (Boolean) BundleUtils.getExtra("EXTRA_PERSON_OVERRIDE", bundle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
