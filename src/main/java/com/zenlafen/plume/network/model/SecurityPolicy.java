/*
 * Holds security settings: IoT protection with anomaly lists, secure-and-protect with website
 * lists and quarantine, and a content list of options. The content list mixes one web content
 * limit with the AD_BLOCKING flag, and the limit and ad-blocking accessors read and rewrite that
 * one list, so changing one can alter what the other sees. The website lists answer membership
 * checks and feed blocked-request rows. The two enums tie each option and block category to its
 * string, icon and filter text.
 */
package com.zenlafen.plume.network.model;

import com.zenlafen.plume.presentation.fragments.BlockedRequestsContract;
import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;
import app.animation.TimeFormat;
import app.animation.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityPolicy {

    //IoTProtect
    public boolean iotProtect;
    public List<AnomalyListItem> anomalyBlacklist;
    public AppliesToAllDevices appliesToAllDevices;
    public List<AnomalyListItem> anomalyWhitelist;

    public boolean secureAndProtect;
    public Websites websites;
    public Quarantine quarantine;
    /**
     * May be null or hold any mix of options; the methods below treat null and empty alike.
     */
    public List<SecurityOption> content;

    /**
     * returns user limit access to web - kids, teen, adult
     *
     * @return option
     */
    public SecurityOption getLimitAccessOption() {
        // Null or empty content means no limit.
        if (ListUtils.isNullOrEmpty(content)) {
            return SecurityOption.NO_LIMIT;
        }

        // Checked from the strictest limit down, so a list holding both ADULT and KIDS yields
        // KIDS. ADOLESCENT and KIDS_AND_TEENAGERS are not checked, so a list holding only those
        // yields NO_LIMIT.
        if (content.contains(SecurityOption.KIDS)) {
            return SecurityOption.KIDS;
        } else if (content.contains(SecurityOption.TEENAGERS)) {
            return SecurityOption.TEENAGERS;
        } else if (content.contains(SecurityOption.ADULT)) {
            return SecurityOption.ADULT;
        }

        return SecurityOption.NO_LIMIT;
    }

    /**
     * sets option for limit access
     *
     * @param option option for limit access: kid
     */
    public void setLimitAccessOption(SecurityOption option) {
        // Builds a new list that replaces content, carrying over only ad-blocking. For example,
        // [AD_BLOCKING, TEENAGERS, SECURE_AND_PROTECT] set to KIDS becomes [AD_BLOCKING, KIDS].
        List<SecurityOption> selectedOptionList = new ArrayList<>();
        // Reads the old content, so this check must run before the assignment below.
        if (getAdBlocking()) {
            selectedOptionList.add(SecurityOption.AD_BLOCKING);
        }
        // NO_LIMIT is stored as the absence of any limit entry.
        if (option != SecurityOption.NO_LIMIT) {
            selectedOptionList.add(option);
        }
        content = selectedOptionList;
    }

    /**
     * returns is ad-blocking enabled
     *
     * @return true - enabled
     */
    public boolean getAdBlocking() {
        if (ListUtils.isNullOrEmpty(content)) {
            return false;
        }
        return content.contains(SecurityOption.AD_BLOCKING);
    }

    /**
     * sets add blocking is enabled or not
     *
     * @param adBlocking true - enabled
     */
    public void setAdBlocking(boolean adBlocking) {
        // Creating the list lazily lets the add below work when content came in as null.
        if (content == null) {
            content = new ArrayList<>();
        }
        if (adBlocking) {
            content.add(SecurityOption.AD_BLOCKING);
        } else if (getAdBlocking()) {
            content.remove(SecurityOption.AD_BLOCKING);
        }
    }

    /**
     * if is dns on black list
     */
    public boolean containsDnsOnBlackList(String dns) {
        // Null websites or an empty blacklist means no match. The check is an exact String.equals
        // comparison, so case must match.
        if (websites == null || ListUtils.isNullOrEmpty(websites.blacklist)) {
            return false;
        }
        return websites.blacklist.contains(dns);
    }

    /**
     * if is dns on white list
     */
    public boolean containsDnsOnWhiteList(String dns) {
        // The same rules as the blacklist check, applied to the whitelist.
        if (websites == null || ListUtils.isNullOrEmpty(websites.whitelist)) {
            return false;
        }
        return websites.whitelist.contains(dns);
    }

    /**
     * returns list of allowed websites
     *
     * @return list
     */
    public List<String> getApprovedWebsites() {
        // Returns a new empty list when there is nothing to show; otherwise it returns the
        // policy's own whitelist, so a caller that edits a non-empty result edits the policy.
        List<String> approvedWebsites = new ArrayList<>();
        if (websites == null || ListUtils.isNullOrEmpty(websites.whitelist)) {
            return approvedWebsites;
        }
        return websites.whitelist;
    }

    /**
     * returns all blocked websites
     */
    public List<String> getBlockedWebsites() {
        List<String> blockedWebsites = new ArrayList<>();
        if (websites == null || ListUtils.isNullOrEmpty(websites.blacklist)) {
            return blockedWebsites;
        }

        return websites.blacklist;
    }

    /**
     * returns list of blocked dns
     *
     * @return objects
     */
    public List<BlockedRequestsContract.BlockedRequest> getBlockedRequests() {
        // Turns each auto-blocked DnsWebsite into one BlockedRequest row, in list order. Null
        // websites or an empty list give an empty result.
        List<BlockedRequestsContract.BlockedRequest> blockedRequestList = new ArrayList<>();

        if (websites == null || ListUtils.isNullOrEmpty(websites.autoBlocked)) {
            return blockedRequestList;
        }

        for (DnsWebsite dnw : websites.autoBlocked) {
            BlockedRequestsContract.BlockedRequest br = new BlockedRequestsContract.BlockedRequest();
            br.setDeviceId(dnw.mac);
            // reportedAt is parsed with a pattern that expects milliseconds and a trailing Z,
            // which is matched as literal text rather than read as a zone.
            br.setTimeStamp(TimeFormat.parseDate(dnw.reportedAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            br.setSiteName(dnw.topLevelDnsAddress);
            br.setBlockType(dnw.getBlockType());
            // Keeps the source entry on the row alongside the copied fields.
            br.dnsWebsite = dnw;
            blockedRequestList.add(br);
        }
        return blockedRequestList;
    }

    /**
     * Block categories, each pairing a main icon with a dot icon. NONE, ALL and UNKNOWN carry 0
     * for both, so no icon is set.
     */
    public enum BlockType {
        NONE(0, 0),
        SECURITY(R.drawable.icon_eh_online_protection_dark, R.drawable.icon_eh_online_protection),
        ADS(R.drawable.icon_eh_adblock_dark, R.drawable.icon_eh_adblock),
        CONTENT(R.drawable.icon_eh_content_access_dark, R.drawable.icon_eh_content_access),
        ALL(0, 0),
        ANOMALY_DETECTED(R.drawable.icon_eh_iot_protection_dark, R.drawable.icon_eh_advanced_iot_protection),
        UNKNOWN(0, 0);

        public int mainImageRes = 0;
        public int dotImageRes = 0;

        BlockType(int imgRes, int dotIcon) {
            mainImageRes = imgRes;
            dotImageRes = dotIcon;
        }

        /**
         * returns comma separated string for Block type
         *
         * @return string
         */
        @Override
        public String toString() {
            // Returns the comma-separated filter keys for the category instead of the constant
            // name, so string concatenation shows these keys. NONE, ALL and UNKNOWN all fall to
            // the default, which lists every key.
            switch (this) {
                case ADS: {
                    return "adBlocking";
                }
                case CONTENT: {
                    return "kids,adultAndSensitive,teenagers";
                }
                case SECURITY: {
                    return "secureAndProtect,secureAndProtect.inboundIpBlocked,secureAndProtect.outboundIpBlocked";
                }
                case ANOMALY_DETECTED: {
                    return "IoTProtect.blacklistedAnomaly,IoTProtect.whitelistedAnomaly,IoTProtect.rolledbackAnomaly";
                }
                default: {
                    return "IoTProtect.blacklistedAnomaly,IoTProtect.whitelistedAnomaly,secureAndProtect,adBlocking,kids,adultAndSensitive,teenagers,IoTProtect.rolledbackAnomaly,secureAndProtect.inboundIpBlocked,secureAndProtect.outboundIpBlocked";
                }
            }

        }

    }

    /**
     * Each option names its label string and its block category. The SerializedName values set the
     * JSON names Gson uses, while UNKNOWN and NO_LIMIT have none and keep their constant names.
     */
    public enum SecurityOption {
        @SerializedName("adultAndSensitive")
        ADULT(R.string.no_adult_content, BlockType.CONTENT),
        @SerializedName("teenagers")
        TEENAGERS(R.string.teenager_friendly, BlockType.CONTENT),
        @SerializedName("adolescent")
        ADOLESCENT(R.string.teenager_friendly, BlockType.CONTENT),
        @SerializedName("kidsAndTeenagers")
        KIDS_AND_TEENAGERS(R.string.teenager_friendly, BlockType.CONTENT),
        @SerializedName("kids")
        KIDS(R.string.kid_appropriate, BlockType.CONTENT),
        @SerializedName("adBlocking")
        AD_BLOCKING(BlockType.ADS),
        @SerializedName("secureAndProtect")
        SECURE_AND_PROTECT(BlockType.SECURITY),
        UNKNOWN(BlockType.UNKNOWN),
        @SerializedName("anomaly")
        ANOMALY_DETECTED(BlockType.ANOMALY_DETECTED),
        NO_LIMIT(R.string.no_limits, BlockType.NONE);

        public final int stringRes;
        public final BlockType blockType;

        SecurityOption() {
            stringRes = 0;
            blockType = BlockType.NONE;
        }

        /**
         * Options built with only a category get stringRes 0, meaning no label.
         */
        SecurityOption(BlockType blockType) {
            stringRes = 0;
            this.blockType = blockType;
        }

        SecurityOption(int stringResId, BlockType blockType) {
            stringRes = stringResId;
            this.blockType = blockType;
        }

        public int getStringRes() {
            return stringRes;
        }

        public BlockType getBlockType() {
            return blockType;
        }
    }
}
