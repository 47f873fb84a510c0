/*
 * Describes one node by nickname, channel, id, parent id and radio label, and picks an icon and a
 * display form of the radio label for it.
 */
package com.zenlafen.plume.network.model;

import com.vodafone.superwifi.R;

import app.prefs.AppPreferences;

import java.io.Serializable;

public class LeafToRoot implements Serializable {
    public String nickname;
    public int channel;
    public String id;
    public String parentId;
    public String radio;

    /**
     * The login flag picks the icon set, and a null parentId picks the root icon within that set,
     * giving four possible drawables.
     */
    public int getNodeDrawable(AppPreferences appPreferences) {
        if (appPreferences.isSamsungLogin()) {
            if (parentId == null) {
                return R.drawable.icon_path_samsung_hub_king;
            } else {
                return R.drawable.icon_path_samsung_hub;
            }
        } else {
            if (parentId == null) {
                return R.drawable.king_pod_icon;
            } else {
                return R.drawable.pod_empty_icon;
            }
        }
    }

    // Drops the last character when the radio label does not end in "G".
    public String getCorrectRadioFormat(){
        // For example, a three-character label not ending in G comes back as its first two
        // characters; null is returned unchanged.
        if (radio != null && !radio.endsWith("G")){
            return radio.substring(0, radio.length() - 1);
        } else {
            return radio;
        }
    }
}
