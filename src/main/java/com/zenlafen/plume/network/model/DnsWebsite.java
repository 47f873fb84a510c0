/*
 * Describes a website lookup tied to a device mac, a SecurityOption profile and a category index.
 * getBlockType and getWebsiteDescription both derive their result from profile.
 * getWebsiteDescription also looks up categoryId in WebsiteCategory and turns both into localized
 * text through the given Context.
 */
package com.zenlafen.plume.network.model;

import android.content.Context;

import com.vodafone.superwifi.R;

import com.crashlytics.android.Crashlytics;

import java.util.Date;

public class DnsWebsite {
    public String mac;
    public String reportedAt;
    public Date date;
    public String topLevelDnsAddress;
    public SecurityPolicy.SecurityOption profile;
    public int categoryId;

    /**
     * A null profile yields UNKNOWN; otherwise the profile decides the block type.
     */
    public SecurityPolicy.BlockType getBlockType() {
        if(profile == null) return SecurityPolicy.BlockType.UNKNOWN;

        return profile.getBlockType();
    }

    /**
     * AD_BLOCKING returns only the ads text. KIDS, TEENAGERS and ADULT give their profile text, a
     * space and the block reason. SECURE_AND_PROTECT gives just the block reason. Any other
     * profile, including null, adds nothing here. For example, KIDS with a category that has text
     * yields kid text, a space, the block reason, a space, then the category text.
     */
    public String getWebsiteDescription(Context context){
        StringBuilder description = new StringBuilder();

        if (profile == SecurityPolicy.SecurityOption.AD_BLOCKING) {
            description.append(context.getString(R.string.website_description_ads_blocked));
            return description.toString();
        } else if (profile == SecurityPolicy.SecurityOption.KIDS) {
            description.append(context.getString(R.string.website_description_kid));
            description.append(" ");
            description.append(context.getString(R.string.website_description_block_reason));
        } else if (profile == SecurityPolicy.SecurityOption.TEENAGERS) {
            description.append(context.getString(R.string.website_description_teen));
            description.append(" ");
            description.append(context.getString(R.string.website_description_block_reason));
        } else if (profile == SecurityPolicy.SecurityOption.ADULT) {
            description.append(context.getString(R.string.website_description_adult));
            description.append(" ");
            description.append(context.getString(R.string.website_description_block_reason));
        } else if (profile == SecurityPolicy.SecurityOption.SECURE_AND_PROTECT) {
            description.append(context.getString(R.string.website_description_block_reason));
        }

        // categoryId is used as an index into WebsiteCategory.values(). A negative or too-large id
        // throws ArrayIndexOutOfBoundsException, which is caught here, so res stays 0 and no
        // category text is added.
        int res = 0;
        try {
            res = WebsiteCategory.values()[categoryId].getStringRes();
        } catch (IndexOutOfBoundsException e) {
            Crashlytics.logException(e);
        }

        // A resource id of 0 means there is no category text. When the profile added nothing, the
        // result starts with this space.
        if(res != 0){
            description.append(" ");
            description.append(context.getString(res));
        }

        return description.toString();
    }
}
