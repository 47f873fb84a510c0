/*
 * Drives a screen that creates or edits an access zone and its password through CustomerApi,
 * choosing its behaviour from an edit state set in the constructor. onStart fills the view
 * according to the zone type and state, and fetches devices and persons when a zone still has to
 * be built. onShareClicked checks needsConfirmation and then creates a zone, creates a password,
 * updates a zone or shows the existing one. createAccessZone chains into createPassword on
 * success, and both fill the shared password field through applyPasswordFields. Every request is
 * stored in the single subscription field and delivers its result on the Android main thread.
 */
package app.settings;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.settings.PasswordActivity;

import app.prefs.AppPreferences;
import app.animation.TimeFormat;
import com.segment.analytics.Properties;
import plume.analytics.AnalyticsTracker;

import androidx.core.util.Pair;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.TimeZone;

public class AccessZonePresenter implements PasswordPresenter {

	public final PasswordView view;
	public final CustomerApi api;
	public final AppPreferences session;
	public final AnalyticsTracker analytics;
	/**
	 * Holds the latest request started; disposeAll cancels whichever request it holds at that
	 * moment.
	 */
	public Disposable subscription;
	/**
	 * Null when no zone was passed in; createAccessZone replaces it with the zone the server
	 * returns.
	 */
	public AccessZone accessZone;
	/**
	 * Null for a new password; createPassword replaces it with a fresh Password before filling it.
	 */
	public Password password;
	/**
	 * Set in the constructor and changed afterwards only by createPassword, which moves
	 * NEW_ACCESS_ZONE to NEW_PASSWORD after an API error.
	 */
	public PasswordEditState editState;

	public enum PasswordEditState {
		NEW_PASSWORD,
		NEW_ACCESS_ZONE,
		EDIT_PASSWORD,
		EDIT_ACCESS_ZONE
	}

	/**
	 * No zone gives NEW_ACCESS_ZONE whatever the password is, a zone without a password gives
	 * NEW_PASSWORD, and both together give EDIT_PASSWORD.
	 */
	public AccessZonePresenter(PasswordView view, CustomerApi api, AppPreferences session, AnalyticsTracker analyticsTracker,
	                           Password password, AccessZone accessZone) {
		this.view = view;
		this.api = api;
		this.session = session;
		this.analytics = analyticsTracker;
		this.password = password;
		this.accessZone = accessZone;

		if (accessZone == null) {
			this.editState = PasswordEditState.NEW_ACCESS_ZONE;
		} else if (password == null) {
			this.editState = PasswordEditState.NEW_PASSWORD;
		} else {
			this.editState = PasswordEditState.EDIT_PASSWORD;
		}
	}

	/**
	 * Leaves password null; a true flag selects EDIT_ACCESS_ZONE and a false one NEW_PASSWORD.
	 */
	public AccessZonePresenter(PasswordView view, CustomerApi api, AppPreferences session, AnalyticsTracker analyticsTracker,
	                           AccessZone accessZone, boolean newAccessZone) {
		this.view = view;
		this.api = api;
		this.session = session;
		this.analytics = analyticsTracker;
		this.accessZone = accessZone;

		if (newAccessZone) {
			this.editState = PasswordEditState.EDIT_ACCESS_ZONE;
		} else {
			this.editState = PasswordEditState.NEW_PASSWORD;
		}
	}

	/**
	 * With no zone, enables the access controls and loads devices so a zone can be built.
	 * Otherwise the zone type decides, and a type outside the three cases leaves the view
	 * untouched.
	 */
	@Override public void onStart() {
		if (accessZone == null) {
			view.setAccessEnabled(true);
			fetchDevicesAndPersons();
			return;
		}
		switch(accessZone.type) {
			case HOME:
				if (editState == PasswordEditState.EDIT_PASSWORD) {
					// password is non-null here because EDIT_PASSWORD is set only when the first
					// constructor received both a zone and a password.
					view.setPassword(password.encryptionKey);
				} else {
					view.dismissDialog();
				}
				break;
			case GUEST:
				if (editState == PasswordEditState.EDIT_PASSWORD) {
					view.showAccessZoneName(accessZone, password.encryptionKey);
					showExpiration();
				} else if (editState == PasswordEditState.NEW_PASSWORD) {
					view.showAccessZone(accessZone);
					showExpiration();
				} else {
					// editState == EDIT_ACCESS_ZONE || NEW_ACCESS_ZONE
					view.setAccessEnabled(true);
					fetchDevicesAndPersons();
				}
				break;
			case INTERNET_ONLY:
				if (editState == PasswordEditState.EDIT_PASSWORD) {
					view.showAccessZoneName(accessZone, password.encryptionKey);
				} else {
					view.showAccessZone(accessZone);
				}

				// Runs in both INTERNET_ONLY branches, unlike HOME, which shows no expiry.
				showExpiration();
				break;
		}
	}

	/**
	 * Does nothing when no request has been started yet.
	 */
	@Override
	public void disposeAll() {
		if (subscription != null) {
			subscription.dispose();
		}
	}

	/**
	 * Builds a GUEST zone from the view's recent-passwords list and password text, then posts it.
	 */
	public final void createAccessZone() {
		accessZone = new AccessZone();
		accessZone.accessibleDevices = view.getRecentPasswords();
		accessZone.description = view.getPasswordText();
		accessZone.type = AccessZone.Type.GUEST;

		subscription = api.createAccessZone(
						session.getUserId(), session.getLocationId(), accessZone)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(accessZone -> {
							// Replaces the locally built zone before createPassword, so
							// applyPasswordFields copies the id from the zone the server returned.
							this.accessZone = accessZone;

							createPassword();
						}, error -> {
							// The same error handling appears in every request here: an
							// ApiException shows the server's message, a ConnectionException only
							// hides the loading indicator, and anything else is printed.
							if (error instanceof ApiException) {
								ApiException exception = (ApiException) error;
								view.showMessage(exception.getCallbackApiError().getMessage());
							} else if (error instanceof ConnectionException) {
								view.hideLoading();
							} else {
								error.printStackTrace();
							}
						});
	}

	/**
	 * Needs password and accessZone to be non-null. The key comes from the view's
	 * getNetworkName(), is enabled, uses the ENCRYPTION_KEY format and is tied to the current zone
	 * id.
	 */
	public final void applyPasswordFields() {
		password.encryptionKey = view.getNetworkName();
		password.enable = true;
		password.format = Password.PasswordType.ENCRYPTION_KEY;
		password.accessZoneId = accessZone.id;

		// HOME passwords get no expiry here; their expiresAt keeps whatever value it had.
		if (accessZone.type != AccessZone.Type.HOME) {
			password.expiresAt = view.getScheduledDate();
			if (password.expiresAt != null) {
				// Subtracts the location's UTC offset at that instant; for example, with an offset
				// of +2 h (7 200 000 ms), a picked 18:00 UTC instant is stored as 16:00 UTC.
				TimeZone timeZone = TimeZone.getTimeZone(session.getLocation());
				int offset = timeZone.getOffset(password.expiresAt.getTime());
				password.expiresAt = new Date(password.expiresAt.getTime() - offset);
			}
		}
	}

	/**
	 * Uses the view's current shared and editing flags, read through needsConfirmation at the
	 * moment of the call.
	 */
	@Override
	public void loadPassword() {
		if (needsConfirmation()) {
			view.showSaveSuccess();
		} else {
			view.showEmptyState();
		}
	}

	/**
	 * zip pairs the first device result with the first person result; if either request fails, the
	 * error branch runs and nothing is shown.
	 */
	public final void fetchDevicesAndPersons() {
		subscription = Observable.zip(
						api.getDevices(session.getUserId(), session.getLocationId()),
						api.getPersons(session.getUserId(), session.getLocationId()).toObservable(),
						Pair::new)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(pair -> {
							// Only devices returned by UserDevice.getHomeDevices are offered.
							// NEW_ACCESS_ZONE shows them without a zone, NEW_PASSWORD and
							// EDIT_ACCESS_ZONE pass the current zone along, and EDIT_PASSWORD
							// shows nothing.
							if (editState == PasswordEditState.NEW_ACCESS_ZONE) {
								view.showDevices(UserDevice.getHomeDevices(pair.first.devices), pair.second);
								showExpiration();
							} else if (editState == PasswordEditState.NEW_PASSWORD) {
								view.showAccessZoneDevices(accessZone,
												UserDevice.getHomeDevices(pair.first.devices),
												pair.second);
								showExpiration();
							} else if (editState == PasswordEditState.EDIT_ACCESS_ZONE) {
								view.updateAccessZoneDevices(accessZone,
												UserDevice.getHomeDevices(pair.first.devices),
												pair.second);
							}
							// Runs for every state, so the controls enabled in onStart before the
							// fetch are disabled once results arrive.
							view.setAccessEnabled(false);
						}, error -> {
							if (error instanceof ApiException) {
								ApiException exception = (ApiException) error;
								view.showMessage(exception.getCallbackApiError().getMessage());
							} else if (error instanceof ConnectionException) {
								view.hideLoading();
							} else {
								error.printStackTrace();
							}
						});
	}

	public final void showExpiration() {
		// New passwords or zones, or a zone without a password, have no stored expiry yet, so
		// NOTHING is shown.
		if (editState == PasswordEditState.NEW_PASSWORD || editState == PasswordEditState.NEW_ACCESS_ZONE
						|| password == null) {
			view.showSchedule(PasswordActivity.ExpiryOption.NOTHING, null);
		} else {
			// A null expiry counts as never expiring. Only an exact match with
			// TimeFormat.getEndOfDay() counts as MIDNIGHT, so a value 1 ms off is shown as CUSTOM.
			if (password.expiresAt == null) {
				view.showSchedule(PasswordActivity.ExpiryOption.NEVER, null);
			} else if (password.expiresAt.getTime() == TimeFormat.getEndOfDay().getTime()) {
				view.showSchedule(PasswordActivity.ExpiryOption.MIDNIGHT, password.expiresAt);
			} else {
				view.showSchedule(PasswordActivity.ExpiryOption.CUSTOM, password.expiresAt);
			}
		}
	}

	/**
	 * Sends the zone with both device lists set to null and the description taken from the view's
	 * password text.
	 */
	public final void updateAccessZone() {
		accessZone.accessibleDevicesDecorated = null;
		accessZone.description = view.getPasswordText();
		accessZone.accessibleDevices = null;

		subscription = api.updateAccessZone(
						session.getUserId(), session.getLocationId(), accessZone.id, accessZone)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(response -> {
							// The success path shows loading and then logs the edit-done event
							// tagged with the zone type name, the same as the password requests
							// do.
							view.showLoading();

							Properties props = new Properties();
							props.putValue("Access zone type", accessZone.type.name());
							analytics.trackEventWithProperties("Homepass - Done Edit PW", props);
						}, error -> {
							if (error instanceof ApiException) {
								ApiException exception = (ApiException) error;
								view.showMessage(exception.getCallbackApiError().getMessage());
							} else if (error instanceof ConnectionException) {
								view.hideLoading();
							} else {
								error.printStackTrace();
							}
						});
	}

	/**
	 * For no zone or a GUEST zone the state decides: both password states need the password
	 * shared, NEW_ACCESS_ZONE needs editing and shared, and EDIT_ACCESS_ZONE needs editing only.
	 * Every other case falls back to isPasswordShared.
	 */
	public final boolean needsConfirmation() {
		if (accessZone == null || accessZone.type == AccessZone.Type.GUEST) {
			if (editState == PasswordEditState.EDIT_PASSWORD) {
				return view.isPasswordShared();
			} else if (editState == PasswordEditState.NEW_PASSWORD) {
				return view.isPasswordShared();
			} else if (editState == PasswordEditState.NEW_ACCESS_ZONE) {
				return view.isEditing() && view.isPasswordShared();
			} else if (editState == PasswordEditState.EDIT_ACCESS_ZONE) {
				return view.isEditing();
			}
		} else if (accessZone.type == AccessZone.Type.INTERNET_ONLY) {
			return view.isPasswordShared();
		}

		return view.isPasswordShared();
	}

	/**
	 * Does nothing unless needsConfirmation passes. EDIT_PASSWORD reaches the last branch, which
	 * sends no request and only shows the existing zone and password.
	 */
	@Override
	public void onShareClicked() {
		if (needsConfirmation()) {
			if (editState == PasswordEditState.NEW_PASSWORD) {
				createPassword();
			} else if (editState == PasswordEditState.NEW_ACCESS_ZONE) {
				createAccessZone();
			} else if (editState == PasswordEditState.EDIT_ACCESS_ZONE) {
				updateAccessZone();
			} else {
				view.showAccessZonePassword(accessZone, password);
			}
		}
	}

	@Override
	public void onResetClicked() {
		// Must run before the request, because the request path uses password.accessZoneId, which
		// this call has just copied from accessZone.id.
		applyPasswordFields();

		subscription = api.updatePassword(session.getUserId(), session.getLocationId(), password.accessZoneId, password.id, password)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(passwords -> {
							view.showLoading();

							Properties props = new Properties();
							props.putValue("Access zone type", accessZone.type.name());
							analytics.trackEventWithProperties("Homepass - Done Edit PW", props);
						}, error -> {
							if (error instanceof ApiException) {
								ApiException exception = (ApiException) error;
								view.showMessage(exception.getCallbackApiError().getMessage());
							} else if (error instanceof ConnectionException) {
								view.hideLoading();
							} else {
								error.printStackTrace();
							}
						});
	}

	/**
	 * Replaces any password held before; the request goes to the zone id that applyPasswordFields
	 * copies from the current zone.
	 */
	public final void createPassword() {
		password = new Password();
		applyPasswordFields();

		subscription = api.createPassword(session.getUserId(), session.getLocationId(), password.accessZoneId, password)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(passwords -> {
							view.showLoading();
							// Reached only after a successful creation, so preferences are
							// notified once for each created password.
							session.onPasswordCreated();

							Properties props = new Properties();
							props.putValue("Access zone type", accessZone.type.name());
							analytics.trackEventWithProperties("Homepass - Done Edit PW", props);
						}, error -> {
							if (error instanceof ApiException) {
								ApiException exception = (ApiException) error;
								view.showMessage(exception.getCallbackApiError().getMessage());
								if (editState == PasswordEditState.NEW_ACCESS_ZONE) {
									// the access zone already exists, so a retry only creates the password
									editState = PasswordEditState.NEW_PASSWORD;
								}
							} else if (error instanceof ConnectionException) {
								view.hideLoading();
							} else {
								error.printStackTrace();
							}
						});
	}

}
