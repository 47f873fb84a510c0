/*
 * Names the six website lists, a blocked and an approved one for each of person, device and
 * location scope, and derives what a screen needs from that pair. Every resource getter branches
 * only on isBlocked, while getOwnerType and the three scope checks branch only on scope. path
 * holds the scope segment shared by the blocked and approved constant of the same scope.
 */
package app.melnevo;

import com.vodafone.superwifi.R;

import app.animation.AnalyticsHelper;

import org.jetbrains.annotations.Nullable;

public enum  WebsitesType {
	PERSON_BLOCKED_WEBSITES("persons"),
	DEVICE_BLOCKED_WEBSITES("devices"),
	LOCATION_BLOCKED_WEBSITES("location"),
	PERSON_APPROVED_WEBSITES("persons"),
	DEVICE_APPROVED_WEBSITES("devices"),
	LOCATION_APPROVED_WEBSITES("location");

	/**
	 * Scope segment passed to the constructor; for example PERSON_BLOCKED_WEBSITES and
	 * PERSON_APPROVED_WEBSITES both hold "persons".
	 */
	public String path;

	WebsitesType(String path) {
		this.path = path;
	}

	public int getAddNewDialogTitle() {
		if (isBlocked()) {
			return R.string.add_new_block;
		} else {
			return R.string.add_new_approval;
		}
	}

	public int getActionLabel() {
		if (isBlocked()) {
			return R.string.block;
		} else {
			return R.string.approve;
		}
	}

	public int getAddNewWebsiteLabel() {
		if (isBlocked()) {
			return R.string.block_a_new_website;
		} else {
			return R.string.approve_a_new_website;
		}
	}

	public int getPlaceholderDrawable() {
		if (isBlocked()) {
			return R.drawable.blocked_tab_placeholder;
		} else {
			return R.drawable.approved_tab_placeholder;
		}
	}

	public int getPlaceholderText() {
		if (isBlocked()) {
			return R.string.blocked_tab_websites_placehodler;
		} else {
			return R.string.approved_tab_websites_placehodler;
		}
	}

	@Nullable
	public AnalyticsHelper.EventContext getOwnerType() {
		// Each scope pair maps to one event context; all six constants are listed, so none of them
		// reaches the null default.
		switch (this) {
			case PERSON_BLOCKED_WEBSITES:
			case PERSON_APPROVED_WEBSITES:
				return AnalyticsHelper.EventContext.Person;
			case DEVICE_BLOCKED_WEBSITES:
			case DEVICE_APPROVED_WEBSITES:
				return AnalyticsHelper.EventContext.Device;
			case LOCATION_BLOCKED_WEBSITES:
			case LOCATION_APPROVED_WEBSITES:
				return AnalyticsHelper.EventContext.Location;
			default:
				return null;
		}
	}

	public boolean isLocationScoped() {
		return this == LOCATION_BLOCKED_WEBSITES || this == LOCATION_APPROVED_WEBSITES;
	}

	public boolean isPersonScoped() {
		return this == PERSON_BLOCKED_WEBSITES || this == PERSON_APPROVED_WEBSITES;
	}

	public boolean isDeviceScoped() {
		return this == DEVICE_BLOCKED_WEBSITES || this == DEVICE_APPROVED_WEBSITES;
	}

	/**
	 * Any constant not listed here counts as approved, which turns every resource getter above to
	 * its approve variant.
	 */
	public boolean isBlocked() {
		return this == PERSON_BLOCKED_WEBSITES || this == DEVICE_BLOCKED_WEBSITES || this == LOCATION_BLOCKED_WEBSITES;
	}

	public String getPath() {
		return path;
	}
}
