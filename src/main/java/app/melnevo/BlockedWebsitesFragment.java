/*
 * Shows one list of blocked or approved websites for a person, device or location, with the
 * variant chosen by the WebsitesType passed to newInstance. onCreateView injects dependencies,
 * unpacks the arguments, and wires the list, swipe-to-remove and a loading skeleton before it
 * builds the presenter. The presenter then calls back into the WebsiteBlockView methods below to
 * fill the list, open dialogs and report errors. Presenter work follows the lifecycle: onResume
 * starts it and onPause disposes it, so each return to the screen starts it again. Row-dialog
 * removals and swipes both end in presenter.onWebsiteSelected, and policy changes are forwarded to
 * the host given through setHost.
 */
package app.melnevo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.protect.AddNewWebsiteActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.vodafone.superwifi.R;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import app.analytics.Analytics;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.animation.AnalyticsHelper;
import app.animation.BundleUtils;
import app.animation.ColorUtils;
import app.animation.UiHelper;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import app.dialog.InputDialogFragment;
import app.onboarding.ui.MessageDialogFragment;
import app.privanor.ui.WebsiteDialogFragment;
import app.ui.adapter.SwipeActionCallback;
import app.ui.adapter.SwipeListener;
import app.ui.adapter.WebsiteListAdapter;
import app.ui.screen.BaseActivity;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;

public class BlockedWebsitesFragment extends Fragment
		implements WebsiteBlockPresenter.WebsiteBlockView {

	/**
	 * Bundle key for the WebsitesType; it is written in newInstance and read back in
	 * readWebsitesType.
	 */
	private final static String EXTRA_WEBSITES_TYPE = "websites_type";

	/**
	 * Both repositories are null until onCreateView injects them, and they are first read when the
	 * presenter factory runs further down that method.
	 */
	@Inject public DefaultFeatureConfig settingsRepository;
	@Inject public CustomerRepository customerRepository;

	/**
	 * The view references, adapter and presenter below are all assigned in onCreateView and are
	 * null before it runs.
	 */
	public RecyclerViewSkeletonScreen skeleton;
	public Group placeholderGroup;
	public AppCompatTextView placeholderText;
	public AppCompatImageView placeholderImage;
	public FloatingActionButton addButton;
	public RecyclerView recyclerView;
	public WebsiteListAdapter adapter;
	public WebsiteBlockPresenter.WebsiteBlockController presenter;
	public WebsitesType websitesType;
	public AnalyticsHelper.EventContext ownerType;
	/**
	 * Set through setHost; onPolicyChanged forwards to it without a null check, so it must be set
	 * before the presenter reports a policy change.
	 */
	public PolicyListener host;

	// Static accessors used by listeners outside this class
	public static WebsiteListAdapter getAdapter(BlockedWebsitesFragment fragment) {
		return fragment.adapter;
	}

	public static WebsitesType getWebsitesType(BlockedWebsitesFragment fragment) {
		return fragment.websitesType;
	}

	public static AnalyticsHelper.EventContext getOwnerType(BlockedWebsitesFragment fragment) {
		return fragment.ownerType;
	}

	public static WebsiteBlockPresenter.WebsiteBlockController getPresenter(BlockedWebsitesFragment fragment) {
		return fragment.presenter;
	}

	/**
	 * The keys used here must match the ones read in onCreateView. Person and device are wrapped
	 * with Parcels.wrap to go into the bundle as Parcelables.
	 */
	public static BlockedWebsitesFragment newInstance(WebsitesType websitesType, Person person, UserDevice device) {
		BlockedWebsitesFragment fragment = new BlockedWebsitesFragment();
		Bundle args = new Bundle();
		// The enum goes in as a Serializable and is cast back to WebsitesType in readWebsitesType.
		args.putSerializable(EXTRA_WEBSITES_TYPE, websitesType);
		args.putParcelable("EXTRA_PERSON", Parcels.wrap(person));
		args.putParcelable("EXTRA_DEVICE", Parcels.wrap(device));
		fragment.setArguments(args);
		return fragment;
	}

	public void onAddClicked() {
		presenter.reload();
	}

	@Nullable @Override
	public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Injection on the next line has to come before the presenter is built, because the
		// factory takes both injected repositories.
		super.onCreateView(inflater, container, savedInstanceState);
		((PlumeApplication) getContext().getApplicationContext()).getAppComponent().inject(this);
		View v = inflater.inflate(R.layout.fragment_blocked_websites, container, false);

		Bundle args = getArguments();
		websitesType = readWebsitesType(args);
		// Unwrap reverses the Parcels.wrap done in newInstance; person and device are only handed
		// on to the presenter factory.
		Person person = (Person) Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_PERSON", args));
		UserDevice device = (UserDevice) Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_DEVICE", args));
		// Owner type is cached once here for the analytics events fired by this screen and by its
		// listeners.
		ownerType = websitesType.getOwnerType();

		addButton = v.findViewById(R.id.fab_add_new_blocked_connection);
		// The add button stays hidden until showWebsites or onError shows it, so nothing can be
		// added before the first load ends.
		addButton.hide();
		// presenter is assigned further down in this method; the lambda reads it only when
		// clicked, by which time it is set.
		addButton.setOnClickListener(view -> presenter.refreshView());
		recyclerView = v.findViewById(R.id.websitesRecyclerView);
		recyclerView.setNestedScrollingEnabled(false);
		// Dividers get side margins and a one dp line, and showLastDivider also draws one under
		// the final row.
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
				getContext()).colorResId(R.color.line_divider).marginResId(R.dimen.eight_grid_double, R.dimen.eight_grid_double).showLastDivider().sizeResId(R.dimen.one_dp).build());

		placeholderGroup = v.findViewById(R.id.placholderGroup);
		placeholderText = v.findViewById(R.id.placeholderTextView);
		placeholderText.setText(websitesType.getPlaceholderText());
		placeholderImage = v.findViewById(R.id.placeholderImageVIew);
		placeholderImage.setImageResource(websitesType.getPlaceholderDrawable());

		// A row tap opens a WebsiteDialogFragment for that website, marked blocked or approved by
		// the type; its listener sends view and remove actions back through this fragment.
		adapter = new WebsiteListAdapter((website) -> {
			WebsiteDialogFragment dialogFragment = WebsiteDialogFragment.newInstance(website, websitesType.isBlocked());
			dialogFragment.setListener(new WebsiteActionListener(this));
			dialogFragment.show(getFragmentManager(), "view_website_tag");
		});

		recyclerView.setAdapter(adapter);

		// The swipe action is labelled remove, with the sore colour at 20% alpha as its background
		// and the full colour for the label.
		SwipeActionCallback swipeCallback = new SwipeActionCallback(new SwipeListener() {
			@Override
			public void onSwiped(int adapterPosition, int swipeDir) {
				// The position comes from ItemTouchHelper and indexes the adapter's current items.
				String website = adapter.getItems().get(adapterPosition);

				// The event is tracked before the null check, so a swipe is counted even when no
				// website string is found at that position.
				Analytics.getInstance(getContext()).track(
						"Content - Remove Website Swipe", AnalyticsHelper.typeParams(
								BlockedWebsitesFragment.getWebsitesType(
										BlockedWebsitesFragment.this).isBlocked()
										? AnalyticsHelper.ApprovalStatus.Blocked : AnalyticsHelper.ApprovalStatus.Approved,
								AnalyticsHelper.contextParams(
										BlockedWebsitesFragment.getOwnerType(
												BlockedWebsitesFragment.this))));

				// A swipe takes the same route as the dialog's remove action:
				// presenter.onWebsiteSelected decides what happens next.
				if (website != null) {
					BlockedWebsitesFragment.getPresenter(BlockedWebsitesFragment.this)
							.onWebsiteSelected(BlockedWebsitesFragment.getWebsitesType(BlockedWebsitesFragment.this), website);
				}
			}
		}, null, new SwipeActionCallback.SwipeAction(getString(R.string.remove), ColorUtils
				.adjustAlpha(ContextCompat.getColor(getContext(), R.color.sore), 0.2f), ContextCompat.getColor(getContext(), R.color.sore),
				ResourcesCompat.getFont(getContext(), R.font.wigrum_medium)));
		final ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
		touchHelper.attachToRecyclerView(recyclerView);
		// This decoration calls drawActiveSwipe on every list redraw; without it the remove
		// background would not be painted behind a row while it is being swiped.
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
								 @Override
								 public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
									 swipeCallback.drawActiveSwipe(c);
								 }
							 }
		);

		presenter = WebsiteBlockPresenter.WebsiteBlockPresenterFactory.createPresenter(this, customerRepository, settingsRepository, websitesType, person, device);
		// The skeleton stands in for the list until showWebsites hides it: four shimmering
		// placeholder rows built from the four layouts, with the shimmer at a 30 degree angle.
		RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
		builder.adapter(adapter);
		builder.loadArrayOfLayouts(new int[] {R.layout.skeleton_single_website_mid_long, R.layout.skeleton_single_website_short,
				R.layout.skeleton_single_website_long, R.layout.skeleton_single_website_mid_short});
		builder.shimmer(true);
		builder.color(R.color.text_almost_white);
		builder.count(4);
		builder.angle(30);
		skeleton = builder.show();

		// One screen-view event per view creation, its name picked by whether the list is blocked
		// or approved.
		if (websitesType.isBlocked()) {
			Analytics.getInstance(getContext()).track(
					"Network", "Content - Manage Website Access Block Screen", AnalyticsHelper.contextParams(ownerType));
		} else {
			Analytics.getInstance(getContext()).track(
					"Network", "Content - Manage Website Access Approve Screen", AnalyticsHelper.contextParams(ownerType));
		}

		return v;
	}

	@Override public void onPause() {
		super.onPause();
		// Disposing here and calling onStart in onResume ties presenter work to the time the
		// screen is visible.
		presenter.disposeAll();
	}

	@Override public void onResume() {
		super.onResume();
		presenter.onStart();
	}

	public final WebsitesType readWebsitesType(Bundle args) {
		return (WebsitesType) BundleUtils.getExtra(EXTRA_WEBSITES_TYPE, args);
	}

	public void setHost(PolicyListener host) {
		this.host = host;
	}

	/**
	 * Clearing first removes the old rows, so the reload fills the adapter from empty.
	 */
	public void reloadWebsites() {
		adapter.clearItems();
		presenter.reload();
	}

	/**
	 * Runs the same two steps as reloadWebsites.
	 */
	public void refreshWebsites() {
		adapter.clearItems();
		presenter.reload();
	}

	/**
	 * Opens the add dialog with title and button label taken from the type. IP input goes to
	 * onIpv4Added, website input to onFqdnAdded with its prefix removed, and both show the
	 * confirmation snackbar. The subscription lives in a local CompositeDisposable that only the
	 * DISMISS event clears; any other action is ignored.
	 */
	@Override public void showWebsitesType(WebsitesType websitesType) {
		InputDialogFragment dialogFragment =
				InputDialogFragment
						.Companion.newInstance(getString(websitesType.getAddNewDialogTitle()), getString(websitesType.getActionLabel()));
		CompositeDisposable compositeDisposable = new CompositeDisposable();
		compositeDisposable.add(
				dialogFragment.getEvents().subscribe((result) -> {
					switch (result.getAction()) {
						case ACTION_IP:
							presenter.onIpv4Added(websitesType, result.getInputValue());
							showConfirmationSnackbar();
							break;
						case ACTION_WEBSITE:
							presenter.onFqdnAdded(websitesType, result.getPrefixLessInputValue());
							showConfirmationSnackbar();
							break;
						case DISMISS:
							compositeDisposable.clear();
					}
				}));
		dialogFragment.show(getFragmentManager(), "approve/block dialog");
	}

	/**
	 * The snackbar is anchored to the add button view.
	 */
	public final void showConfirmationSnackbar() {
		UiHelper.makeSnackbar(getContext(), addButton,
				R.string.confirmation_website_desc, 0).show();
	}

	@Override public void onPolicyChanged() {
		host.onPolicyChanged();
	}

	/**
	 * The row is removed locally, then the placeholder is updated in case the list is now empty.
	 */
	@Override public void showWebsiteRemoved(WebsitesType websitesType, String website) {
		adapter.removeWebsite(website);
		updateEmptyState();
		UiHelper.makeSnackbar(getContext(), addButton,
				R.string.confirmation_website_desc, 0).show();
	}

	/**
	 * The dialog cannot be cancelled, so the user must choose: overwrite asks the presenter to
	 * remove the website with an empty path and drops the row at once, cancel asks the adapter to
	 * update that row.
	 */
	@Override public void showWebsiteSelected(WebsitesType websitesType, String website) {
		MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
				getString(R.string.update_location_dialog_title),
				getString(R.string.update_location_dialog_text),
				R.string.overwrite,R.string.cancel);
		messageDialogFragment.setListener(new MessageDialogFragment.DialogActionListener() {
			@Override public void onPositive() {
				getPresenter(BlockedWebsitesFragment.this).onWebsiteRemoved(websitesType, website, "");
				showWebsiteRemoved(websitesType, website);
			}
			@Override public void onNegative() {
				getAdapter(BlockedWebsitesFragment.this).updateWebsite(website);
			}
			@Override public void onNeutral() {

			}
		});
		messageDialogFragment.setCancelable(false);
		messageDialogFragment.show(getFragmentManager(), "Apply change");
	}

	/**
	 * Collections.sort reorders the given list in place by case-sensitive string order, so
	 * "b.com", "A.com", "a.com" becomes "A.com", "a.com", "b.com".
	 */
	@Override public void showWebsites(List<String> websites) {
		Collections.sort(websites);
		// The skeleton was shown in onCreateView; hiding it ends the loading placeholders before
		// the real items are set.
		if (skeleton != null) {
			skeleton.hide();
		}
		adapter.setItems(websites);
		updateEmptyState();
		// The add button appears only once a list has arrived or an error has been reported.
		addButton.show();
	}

	/**
	 * Same non-cancelable flow as showWebsiteSelected, but the message is rendered from HTML and
	 * apply passes the PERSON path to onWebsiteRemoved.
	 */
	@Override public void showWebsiteAdded(WebsitesType websitesType, String website) {
		MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
				getString(R.string.apply_changes_title),
				Html.fromHtml(getString(R.string.apply_changes)),
				R.string.dialog_apply,
				R.string.cancel);
		messageDialogFragment.setCancelable(false);
		messageDialogFragment.setListener(new MessageDialogFragment.DialogActionListener() {
			@Override public void onPositive() {
				getPresenter(BlockedWebsitesFragment.this).onWebsiteRemoved(websitesType, website,MelneVoType.PERSON.getPath());
				showWebsiteRemoved(websitesType, website);
			}
			@Override public void onNegative() {
				getAdapter(BlockedWebsitesFragment.this).updateWebsite(website);
			}
			@Override public void onNeutral() {
			}
		});
		messageDialogFragment.show(getFragmentManager(), "Apply change");
	}


	/**
	 * Request code 1001 is the code onActivityResult answers with the confirmation snackbar.
	 */
	@Override public void showSecurityPolicy(WebsitesType websitesType, SecurityPolicy securityPolicy, String website, boolean showErrorMessage) {
		startActivityForResult(
				AddNewWebsiteActivity
						.createIntent(getContext(), websitesType, securityPolicy, website,  showErrorMessage), 1001);
		if (websitesType.isBlocked()) {
			Analytics.getInstance(getContext()).track(
					"Content - Block Website Tap", AnalyticsHelper.contextParams(ownerType)
			);
		} else {
			Analytics.getInstance(getContext()).track(
					"Content - Manage Website Acess Approve Website Tap", AnalyticsHelper.contextParams(ownerType)
			);
		}
	}

	/**
	 * The add button is shown even on failure so the user can act again; the error is passed on
	 * only when the host activity is a BaseActivity and the throwable is not null.
	 */
	@Override public void onError(Throwable throwable) {
		addButton.show();
		BaseActivity activity = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
		if (throwable != null && activity != null) {
			activity.handleError(throwable, getView());
		}
	}

	/**
	 * Placeholder and list are always opposite: with zero items the placeholder shows and the list
	 * is gone, otherwise the reverse.
	 */
	public final void updateEmptyState() {
		placeholderGroup.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK returns here, so even unknown request codes reach super
		// only on success.
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
			case 1001:
				showConfirmationSnackbar();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
