/*
 * Lets the user type a website and put it on the blocked or approved list of a person, device or
 * location policy, then hands the updated policy back to the host activity. onCreateView reads the
 * arguments packed by newInstance and wires a text watcher that enables the done button only while
 * the text matches Patterns.WEB_URL. A done tap goes through submitWebsite, which picks the policy
 * path, and then saveWebsite, which removes the site from the opposite list first if the current
 * policy already has it there. Success goes to finishWithPolicy and failure to showError. The
 * disposables field is disposed on each pause and replaced on each resume, so requests still
 * running when the screen pauses are dropped.
 */
package app.melnevo;

import app.analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.DnsRequest;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.view.PrefixEditText;
import com.vodafone.superwifi.R;

import java.util.regex.Matcher;

import javax.inject.Inject;

import app.core.PlumeApplication;
import app.animation.AnalyticsHelper;
import app.animation.BundleUtils;
import app.prefs.AppPreferences;
import app.ui.BaseFragment;
import app.dialog.ApproveDialog;
import app.onboarding.ui.MessageDialogFragment;
import app.ui.screen.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.parceler.Parcels;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddWebsiteFragment extends BaseFragment {

    /**
     * Filled by AddWebsiteFragment_MembersInjector when onCreateView calls inject(this), so it is
     * null before that call.
     */
    @Inject
    public AppPreferences dataStore;
    /**
     * Filled during the same inject(this) call; saveWebsite builds all its save and remove calls
     * from it.
     */
    @Inject
    public CustomerRepository customerRepository;


    /**
     * Decides the screen title, whether the site goes to the blocked or the approved list, and its
     * scope: person, device or location.
     */
    private WebsitesType websitesType;
    /**
     * Snapshot of the current policy, read only to check whether the site is already on the
     * opposite list; nothing here refreshes it.
     */
    private SecurityPolicy securityPolicy;
    /**
     * Identifier sent with the path to the person and device repository calls; the location calls
     * do not use it.
     */
    private String itemId;
    private MenuItem doneMenuItem;
    /**
     * Disposed in onPause and replaced in onResume; RxJava disposes at once any subscription added
     * to a disposed composite.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * For a device-scoped type, when true, the user is asked to confirm and the site is saved
     * under the person path instead of the device path.
     */
    private boolean personOverride;
    /**
     * Taken from websitesType.getOwnerType() and attached to every analytics event this screen
     * sends.
     */
    private AnalyticsHelper.EventContext analyticsTarget;

    /**
     * The Bundle keys here must match the ones read in onCreateView; the policy is wrapped with
     * Parcels so it can be stored as a Parcelable.
     */
    public static AddWebsiteFragment newInstance(WebsitesType websitesType, SecurityPolicy securityPolicy, String itemId, boolean extraPersonOverride) {
        AddWebsiteFragment addWebsiteFragment = new AddWebsiteFragment();
        Bundle args = new Bundle();
        args.putSerializable("websites_type", websitesType);
        args.putParcelable("security_policy", Parcels.wrap(securityPolicy));
        args.putString("item_id", itemId);
        args.putBoolean("EXTRA_PERSON_OVERRIDE", extraPersonOverride);
        addWebsiteFragment.setArguments(args);
        return addWebsiteFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_website;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((PlumeApplication) getContext().getApplicationContext()).getAppComponent().inject(this);

        View view = inflater.inflate(getLayoutId(), container, false);

        websitesType = (WebsitesType) BundleUtils.getExtra("websites_type", getArguments());
        securityPolicy = (SecurityPolicy) Parcels.unwrap((Parcelable) BundleUtils.getExtra("security_policy", getArguments()));
        itemId = (String) BundleUtils.getExtra("item_id", getArguments());
        personOverride = (boolean) BundleUtils.getExtra("EXTRA_PERSON_OVERRIDE", getArguments());

        analyticsTarget = websitesType.getOwnerType();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.Toolbar_manageAccess);
        AppCompatTextView toolbarTitle = (AppCompatTextView) view.findViewById(R.id.toolbarTitle);
        PrefixEditText editText = (PrefixEditText) view.findViewById(R.id.websiteEditText);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // matches() needs the whole text to match the URL pattern, so text that only
                // contains a URL somewhere inside it leaves the button disabled.
                Matcher matcher = Patterns.WEB_URL.matcher(charSequence);
                setDoneEnabled(matcher.matches());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        toolbarTitle.setText(websitesType.getAddNewWebsiteLabel());
        toolbar.setNavigationIcon(R.drawable.icon_close_red);
        toolbar.inflateMenu(R.menu.check_button_grey);
        doneMenuItem = toolbar.getMenu().findItem(R.id.menu_done);
        // Starts disabled, so an untouched empty field cannot be submitted; only the text watcher
        // turns it on.
        doneMenuItem.setEnabled(false);

        doneMenuItem.setOnMenuItemClickListener(item -> {

            if (websitesType.isBlocked()) {
                Analytics.getInstance(getContext()).track("Content - Block Website Screen Confirm Tap", AnalyticsHelper.contextParams(analyticsTarget));
            } else {
                Analytics.getInstance(getContext()).track("Content - Approve Website Screen Confirm Tap", AnalyticsHelper.contextParams(analyticsTarget));
            }
            // The soft keyboard is hidden before any dialog or message that submitting may show.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            String website = editText.getText().toString();
            // Extra guard for empty text; nothing is sent and the listener returns false, as it
            // does after a submit.
            if (TextUtils.isEmpty(website))
                return false;

            submitWebsite(website);
            return false;
        });

        toolbar.setNavigationOnClickListener((v) -> {

            if (websitesType.isBlocked()) {
                Analytics.getInstance(getContext()).track("Content - Block Website Screen Cancel Tap", AnalyticsHelper.contextParams(analyticsTarget));
            } else {
                Analytics.getInstance(getContext()).track("Content - Approve Website Screen Cancel Tap", AnalyticsHelper.contextParams(analyticsTarget));
            }
            // Cancel leaves through the back press without setting a result, so no policy is
            // returned.
            getActivity().onBackPressed();
        });

        // The screen-view event is sent once each time the view is created, naming the block or
        // approve variant.
        if (websitesType.isBlocked()) {
            Analytics.getInstance(getContext()).track("Network", "Content - Block Website Screen", AnalyticsHelper.contextParams(analyticsTarget));
        } else {
            Analytics.getInstance(getContext()).track("Network", "Content - Approve Website Screen", AnalyticsHelper.contextParams(analyticsTarget));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        disposables = new CompositeDisposable();
    }

    /**
     * Swaps the icon as well as the enabled state: the green check when enabled, the grey one when
     * not.
     */
    private void setDoneEnabled(boolean enabled) {
        doneMenuItem.setIcon(enabled ? R.drawable.onboarding_check : R.drawable.onboarding_check_grey);
        doneMenuItem.setEnabled(enabled);
    }

    /**
     * Picks the path by scope. A person scope uses its own path. A device scope uses its own path
     * unless personOverride is set, in which case it asks first and then saves under PERSON's
     * path. A location scope passes an empty path. A type with none of the three scopes submits
     * nothing.
     */
    private void submitWebsite(final String website) {

        if (websitesType.isPersonScoped()) {
            saveWebsite(website, websitesType.getPath());
        } else if (websitesType.isDeviceScoped()) {
            if (personOverride) {
                // Not cancelable, and only onPositive is overridden, so the save runs only if the
                // user presses Apply.
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.apply_changes_title), Html.fromHtml(getString(R.string.apply_changes)), R.string.dialog_apply, R.string.cancel);
                dialog.setListener(new MessageDialogFragment.NoOpDialogActionListener() {
                    @Override
                    public void onPositive() {
                        saveWebsite(website, MelneVoType.PERSON.getPath());
                    }
                });
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), "Apply change");
            } else {
                saveWebsite(website, websitesType.getPath());
            }
        } else if (websitesType.isLocationScoped()) {
            // The empty path is not read, because saveWebsite takes the location branch, whose
            // repository calls take no path.
            saveWebsite(website, "");
        }
    }

    /**
     * Builds both the save call and the call that removes the site from the opposite list, but
     * subscribes only to what the conflict check below needs; a location type uses the location
     * calls, and every other type uses path and itemId.
     */
    private void saveWebsite(String website, String path) {

        DnsRequest dnsRequest = new DnsRequest(website);
        Single<SecurityPolicy> saveSpo;
        Completable removeSpo;
        if (websitesType.isLocationScoped()) {
            if (websitesType.isBlocked()) {
                saveSpo = customerRepository.setLocationBlockedWebsite(dnsRequest);
                removeSpo = customerRepository.removeLocationApprovedWebsite(website);
            } else {
                saveSpo = customerRepository.setLocationApprovedWebsite(dnsRequest);
                removeSpo = customerRepository.removeLocationBlockedWebsite(website);
            }
        } else {
            if (websitesType.isBlocked()) {
                saveSpo = customerRepository.setBlockedWebsite(path, itemId, dnsRequest);
                removeSpo = customerRepository.removeApprovedWebsite(path, itemId, website);
            } else {
                saveSpo = customerRepository.setApprovedWebsite(path, itemId, dnsRequest);
                removeSpo = customerRepository.removeBlockedWebsite(path, itemId, website);
            }
        }

        // A website already on the opposite list is removed from it before it is saved
        if (websitesType != null && websitesType.isBlocked() && securityPolicy.containsDnsOnWhiteList(website)) {
            // Example: blocking a site for a person while it is on the approved list opens
            // confirmOverride; if Block is pressed, the site is removed from the approved list and
            // then blocked. A location scope skips the dialog.
            if (websitesType.isLocationScoped()) {
                saveSecurityPolicy(saveSpo, removeSpo);
            } else {
                confirmOverride(saveSpo, removeSpo, website);
            }
        } else if (websitesType != null && (!websitesType.isBlocked() && securityPolicy.containsDnsOnBlackList(website))) {
            // Approving a site that is currently blocked needs no confirmation: it is removed from
            // the blocked list, then approved.
            showMessage(R.string.saving_settings_toast, null);
            disposables.add(removeSpo.andThen(saveSpo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishWithPolicy, this::showError));
        } else {
            // No conflict with the opposite list, so only the save runs.
            showMessage(R.string.saving_settings_toast, null);
            disposables.add(saveSpo.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishWithPolicy, this::showError));
        }
    }

    /**
     * The dialog result is held in a local composite that is disposed when the dialog is
     * dismissed. The save started by a Block press is added to the fragment's field composite, so
     * it follows the pause and resume rules.
     */
    private void confirmOverride(Single<SecurityPolicy> saveSpo, Completable removeSpo, String website) {
        String title = getString(R.string.approved_website);
        String message = getString(R.string.approved_website_message, website);
        String positiveButtonTitle = getString(R.string.block);
        String negativeButtonTitle = getString(R.string.cancel);
        final ApproveDialog dialog = ApproveDialog.Companion.newInstance(title, message, positiveButtonTitle, negativeButtonTitle);
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(dialog.observeResult()
                .subscribe(result -> {
                    switch (result) {
                        case PositiveClicked: {
                            saveSecurityPolicy(saveSpo, removeSpo);
                            break;
                        }
                        case DialogDismissed: {
                            disposables.dispose();
                            break;
                        }
                    }
                }));
        dialog.show(getActivity().getSupportFragmentManager(), "confirmation_dialog");
    }

    private void saveSecurityPolicy(Single<SecurityPolicy> saveSpo, Completable removeSpo) {
        showMessage(R.string.saving_settings_toast, null);
        // andThen starts the save only after the removal completes; if the removal fails, the save
        // never runs and the error goes to showError.
        disposables.add(removeSpo.andThen(saveSpo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishWithPolicy, this::showError));
    }

    /**
     * A server error id of 422 is tracked and shown as a limit-reached dialog with the server's
     * message. Any other error goes to BaseActivity.handleError when the host is a BaseActivity,
     * and is not shown at all otherwise.
     */
    private void showError(Throwable e) {

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;

            switch (apiException.getCallbackApiError().getErrorId()) {
                case 422:
                    Analytics.getInstance(getContext())
                            .track("Alert - Website Limit Reached");
                    String message = ((ApiException) e).getCallbackApiError().getMessage();
                    MessageDialogFragment.newInstance(getString(R.string.maximum_limit_reached_title), message, R.string.dialog_okay)
                            .show(getFragmentManager(), getString(R.string.maximum_limit_reached_title));
                    return;
            }
        }

        BaseActivity baseActivity = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
        if (baseActivity != null)
            baseActivity.handleError(e, getView());
    }

    /**
     * Puts the returned policy under "returned_security_policy" with RESULT_OK and finishes the
     * host activity, so the launching screen receives the updated policy.
     */
    private void finishWithPolicy(SecurityPolicy policy) {
        Intent data = new Intent();
        data.putExtra("returned_security_policy", Parcels.wrap(policy));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
