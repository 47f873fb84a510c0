/*
 * Presenter actions for the blocked-events screen: whitelisting an event's site, handling
 * inbound/outbound events, turning the policy on or off, and checking whether a slider day had
 * blocks.
 */
package app.onboarding.ui;

import com.zenlafen.plume.network.model.SecureAndProtectInboundOutboundEventData;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;

import app.ui.screen.ManagedPresenter;

public interface BlockedRequestsPresenter extends ManagedPresenter {
    void whitelistSite(SecurityEvent item, MelneVoType melneVoType);

    void onInboundOutboundEvent(SecureAndProtectInboundOutboundEventData data, SecurityEvent item);

    void enable();

    void disable();

    boolean isBlockedOnDay(int dayIndex);
}
