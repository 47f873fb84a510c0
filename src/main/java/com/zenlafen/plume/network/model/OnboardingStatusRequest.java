/*
 * Request body that reports an onboarding checkpoint, along with the OS name and version and, when
 * known, how many pods were seen over BLE.
 */
package com.zenlafen.plume.network.model;

import android.os.Build;

public class OnboardingStatusRequest
{
    // Fields

    public String appOs = "Android";
    /**
     * Read from the platform each time an instance is created.
     */
    public String osVersion = Build.VERSION.RELEASE;

    public SummaryResponse.OnboardingStatus checkpoint;

    /**
     * Remains null when the single-argument constructor is used.
     */
    public Integer podsSeenByBle;

    // Constructors

    public OnboardingStatusRequest(SummaryResponse.OnboardingStatus newCheckpoint)
    {
        checkpoint = newCheckpoint;
    }

    public OnboardingStatusRequest(SummaryResponse.OnboardingStatus newCheckpoint, int newPodsSeenByBle)
    {
        checkpoint = newCheckpoint;
        podsSeenByBle = newPodsSeenByBle;
    }
}
