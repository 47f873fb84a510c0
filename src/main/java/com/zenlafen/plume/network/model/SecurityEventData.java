package com.zenlafen.plume.network.model;

public class SecurityEventData {

    public String mac;
    public String fqdn;
    public String topLevelDomain;
    public String reason;

    /**
     * compare strings. returns true both are null/equals
     *
     * @param str1 first string
     * @param str2 second string
     * @return boolean
     */
    private boolean areStringsEquals(String str1, String str2) {
        //both are null
        if (str1 == null && str2 == null) {
            return true;
        }
        //one of them is null
        if (str1 == null || str2 == null) {
            return false;
        }

        return (str1.equals(str2));

    }

    /**
     * compares event data
     *
     * @param eventData event
     * @return boolean
     */
    public boolean areEventDataSame(SecurityEventData eventData) {
        if (eventData == null) return false;

        return areStringsEquals(mac, eventData.mac)
                && areStringsEquals(fqdn, eventData.fqdn)
                && areStringsEquals(topLevelDomain, eventData.topLevelDomain)
                && areStringsEquals(reason, eventData.reason);
    }

    /**
     * gets event blocking type
     *
     * @return block type
     */
    public SecurityPolicy.BlockType getBlockType() {
        return SecurityPolicy.BlockType.NONE;
    }

}
