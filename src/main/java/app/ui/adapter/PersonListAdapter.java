/*
 * Shows one row per person with an avatar, nickname, the home status of the primary device, an
 * auto-freeze widget and a horizontal list of assigned devices. Each row holder owns its own
 * CustomerPersonStore, freeze controller and device-assignment bottom sheet. Bind subscribes to
 * the store's deletion, assignment and error streams and to the sheet's device selections, and the
 * overflow menu drives edit, assign and remove. A confirmed removal reaches the server through the
 * store, and only a successful delete removes the person from the shared list and redraws all
 * rows. Subscriptions are dropped when a row leaves the window and restored by a rebind when it
 * returns.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ListUtils;
import app.animation.TimeFormat;
import app.photo.PhotoPicker;
import app.dialog.ApproveDialog;
import app.home.alerts.CircleCropTransform;
import app.person.ui.AssignDeviceBottomSheet;
import app.ui.screen.BaseActivity;
import app.form.events.PersonFreezeController;

import androidx.navigation.NavController;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.person.PersonDetailsActivity;
import com.zenlafen.plume.presentation.widget.TimeoutWidget;
import com.vodafone.superwifi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.drawable.Drawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<PersonListAdapter.PersonViewHolder> {

    /**
     * Serves as the Context for inflation, strings and Glide, as the host whose fragment manager
     * shows dialogs, and as the handler for failed calls.
     */
    private final BaseActivity activity;
    private CustomerRepository repository;
    private PhotoPicker imageResolver;
    /**
     * Stays null until setPersons is called; after a server delete, rows are removed from this
     * same list.
     */
    private List<Person> persons;
    private boolean isAutoFreezeEnabled;
    private NavController featureToggles;

    public PersonListAdapter(BaseActivity activity, CustomerRepository repository, PhotoPicker imageResolver, boolean isAutoFreezeEnabled, boolean freezeAllEnabled, NavController featureToggles) {
        this.activity = activity;
        this.repository = repository;
        this.imageResolver = imageResolver;
        this.isAutoFreezeEnabled = isAutoFreezeEnabled;
        this.featureToggles = featureToggles;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows rather than an exception.
        return (persons == null) ? 0 : persons.size();
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
        // Redraws every row, because the new list may differ in any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View views = layoutInflater.inflate(R.layout.item_person_in_person_list, parent, false);

        return new PersonViewHolder(views);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PersonViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the freeze controller and clears the row's subscriptions, so an off-screen row no
        // longer reacts to store or sheet events.
        holder.freezeController.disposeAll();
        holder.disposables.clear();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PersonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only a holder whose subscriptions a detach cleared is bound again; a fresh bind keeps its own.
        if (holder.person != null && holder.disposables.size() == 0) {
            holder.bind(holder.person);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        // Stores the person and rebuilds every subscription for this position.
        holder.bind(persons.get(position));
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {

        /**
         * The person from the last bind; onViewAttachedToWindow reuses it to rebind after a
         * detach.
         */
        private Person person;
        private View rootView;

        /**
         * Holds bind's subscriptions. Its size is zero only after a clear, and
         * onViewAttachedToWindow uses that to detect a row that was detached.
         */
        private CompositeDisposable disposables;

        final TextView noDevicesText;
        private TextView nameText;
        private TimeoutWidget autoFreezeWidget;
        private TextView homeSinceText;
        private RecyclerView devicesRecycler;
        private ImageButton overflowButton;
        private ConstraintLayout imageContainer;
        private View detailsLayout;
        private View emptyDevicesLayout;

        final PersonDeviceAdapter deviceAdapter;

        /**
         * One sheet per holder. Its selections flow back to this holder's store through the
         * subscription made in bind.
         */
        final AssignDeviceBottomSheet dialogHelper = AssignDeviceBottomSheet.create();
        private PersonFreezeController freezeController;
        PersonStore personStore;

        PersonViewHolder(View itemView) {
            super(itemView);

            disposables = new CompositeDisposable();
            rootView = itemView;

            imageContainer = itemView.findViewById(R.id.person_list_image);
            nameText = itemView.findViewById(R.id.person_list_name);
            homeSinceText = itemView.findViewById(R.id.person_list_home_since);
            autoFreezeWidget = itemView.findViewById(R.id.person_list_timeout_widget);
            overflowButton = itemView.findViewById(R.id.person_list_overflow_button);
            detailsLayout = itemView.findViewById(R.id.person_details_layout);
            devicesRecycler = itemView.findViewById(R.id.person_list_devices_recycler);
            emptyDevicesLayout = itemView.findViewById(R.id.empty_device_list_in_person_list_layout);
            noDevicesText = itemView.findViewById(R.id.person_list_no_devices_text);

            // Each holder gets its own store, so its deletion and assignment streams carry only
            // the results of calls made from this row.
            personStore = new CustomerPersonStore(repository);
            freezeController = new PersonFreezeController(autoFreezeWidget, repository);

            // Devices scroll horizontally inside the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            devicesRecycler.setLayoutManager(layoutManager);

            deviceAdapter = new PersonDeviceAdapter(activity, featureToggles);
            devicesRecycler.setAdapter(deviceAdapter);
        }

        private void showAssignDialog() {
            dialogHelper.show(activity.getSupportFragmentManager(), "PersonList");
        }

        void bind(Person person) {

            this.person = person;

            // Clearing first keeps a recycled holder from acting on the previous person's events
            // and from subscribing twice.
            disposables.clear();

            disposables.add(personStore.observeDeletions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deleted -> {
                        // Removing the deleted person from the shared list and redrawing
                        // everything shifts the positions of all later rows.
                        persons.remove(deleted);
                        notifyDataSetChanged();
                    }, throwable -> activity.handleError(throwable, rootView)));

            disposables.add(personStore.observeAssignments()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(assigned -> dialogHelper.dismiss(), throwable -> activity.handleError(throwable, rootView)));

            // Failed deletions and assignments are reported here; the two streams above stay open.
            disposables.add(personStore.observeErrors()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(throwable -> activity.handleError(throwable, rootView)));

            // Uses the person captured at this bind, so devices chosen in the sheet are assigned
            // to the row's current person.
            disposables.add(dialogHelper.getSelectedDevices()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(devices -> personStore.assignDevices(person, devices)));

            // Disposes earlier freeze work before applying this person's state and starting again,
            // so a reused holder does not keep the previous person's freeze subscriptions.
            freezeController.disposeAll();
            freezeController.applyFreeze(person);
            freezeController.onStart();

            imageContainer.setVisibility(View.VISIBLE);

            ImageView backgroundImage = rootView.findViewById(R.id.backgroundImage);
            ImageView imageView = rootView.findViewById(R.id.profileImage);
            // The two preset ids use bundled drawables and hide the photo view. Any other id is
            // loaded as an image from the URL that imageResolver builds from it.
            if (person.imageId.equals("PROFILE_MAN")) {
                backgroundImage.setImageResource(R.drawable.profile_man);
                imageView.setVisibility(View.GONE);
            }
            else if (person.imageId.equals("PROFILE_WOMAN")) {
                backgroundImage.setImageResource(R.drawable.profile_woman);
                imageView.setVisibility(View.GONE);
            } else {
                backgroundImage.setImageResource(R.drawable.gfx_person_empty);
                imageView.setVisibility(View.VISIBLE);
                // Glide shows a half-size thumbnail first, crops the image to a circle and caches
                // both the original and the transformed image on disk.
                RequestBuilder<Drawable> request = Glide.with(activity).load(Uri.parse(imageResolver.buildFilestackUrl(person.imageId)));
                request.thumbnail(0.5F);
                request.transform(new CircleCropTransform(activity));
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.into(imageView);
            }

            nameText.setText(person.nickname);

            // Shows the home status of the device whose MAC equals the primary device. If no
            // device matches, this block sets no visibility, so the text keeps whatever state the
            // view already had.
            if (person.primaryDevice != null && person.devices != null) {
                for (UserDevice device: person.devices) {
                    if (device.mac.equals(person.primaryDevice)) {
                        homeSinceText.setText(TimeFormat.getHomeStatus(device, activity));
                        homeSinceText.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                homeSinceText.setVisibility(View.GONE);
            }

            detailsLayout.setOnClickListener(view -> openDetails(view, false));
            imageContainer.setOnClickListener(view -> openDetails(view, false));

            showOverflowMenu();
            updateDeviceList();
            dialogHelper.setPerson(person);
            // Hidden when the person model asks for it or when auto-freeze is off for the adapter;
            // shown only when both allow it.
            autoFreezeWidget.setVisibility(person.shouldHideAutoFreezeWidget() || !isAutoFreezeEnabled ? View.GONE : View.VISIBLE);
        }

        private void showRemoveDialog() {

            ApproveDialog dialog = ApproveDialog.Companion.newInstance(activity.getString(R.string.remove_person_dialog_title),
                    activity.getString(R.string.remove_person_dialog_message),
                    activity.getString(R.string.remove),
                    activity.getString(R.string.cancel),
                    null,
                    ContextCompat.getColor(activity, R.color.sore),
                    null,
                    null,
                    false,
                    false);

            // These are local, not the holder's disposables, so a rebind does not drop a pending
            // dialog result. Only the DialogDismissed case calls dispose() on them.
            CompositeDisposable disposables = new CompositeDisposable();

            disposables.add(dialog.observeResult()
                    .subscribe(approveResult -> {

                        switch (approveResult) {
                            case PositiveClicked:
                                // The delete result comes back through the deletions stream
                                // subscribed in bind, not through this dialog.
                                personStore.deletePerson(person);
                                break;
                            case DialogDismissed:
                                disposables.dispose();
                                break;
                        }
                    }));

            dialog.show(activity.getSupportFragmentManager(), "deletePerson");
        }

        private void updateDeviceList() {

            // Null and empty device lists both show the empty state, with the person's nickname in
            // the text.
            if (ListUtils.isNullOrEmpty(person.devices)) {
                devicesRecycler.setVisibility(View.GONE);
                emptyDevicesLayout.setVisibility(View.VISIBLE);
                noDevicesText.setText(activity.getResources().getString(R.string.there_are_currently_no_devices_assigned_to, person.nickname));
            } else {
                devicesRecycler.setVisibility(View.VISIBLE);
                emptyDevicesLayout.setVisibility(View.GONE);
                // Sorts person.devices in place by name, ignoring case, so the person model itself
                // is reordered; for example, Router, laptop, Phone become laptop, Phone, Router.
                Collections.sort(person.devices, (device, device1) -> device.getName().compareToIgnoreCase(device1.getName()));
                deviceAdapter.setDevices(person.devices);
            }
        }

        private void openDetails(View view, boolean openInEditMode) {

            // Does nothing when no person has been bound yet.
            if (person != null) {
                PersonDetailsActivity.launch(activity, person, openInEditMode);
            }
        }

        /**
         * Builds the popup for the current bind. Opening it tints the row and the device list
         * light grey, and dismissing it resets both to white whichever item was picked.
         */
        private void showOverflowMenu() {

            Context wrapper = new ContextThemeWrapper(activity, R.style.CustomMenuOverflow);
            final PopupMenu menu = new PopupMenu(wrapper, overflowButton, Gravity.END);
            menu.getMenuInflater().inflate(R.menu.person_list_item_overflow_menu, menu.getMenu());

            menu.setOnMenuItemClickListener(item -> {

                switch (item.getItemId()) {
                    // Edit nickname opens the details screen in edit mode.
                    case R.id.person_list_overflow_edit_nickname:
                        openDetails(rootView, true);
                        return true;
                    case R.id.person_list_overflow_edit_assigned_devices:
                        showAssignDialog();
                        return true;
                    case R.id.person_list_overflow_remove:
                        showRemoveDialog();
                        return true;
                    default:
                        return false;
                }
            });

            menu.setOnDismissListener(popupMenu -> {
                rootView.setBackgroundResource(android.R.color.white);
                devicesRecycler.setBackgroundResource(android.R.color.white);
            });

            overflowButton.setOnClickListener(v -> {
                menu.show();
                rootView.setBackgroundResource(R.color.grey_supa_light);
                devicesRecycler.setBackgroundResource(R.color.grey_supa_light);
            });
        }
    }
}
