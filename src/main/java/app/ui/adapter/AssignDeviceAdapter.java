/*
 * Shows a list of user devices in which rows can be checked, each with an avatar of the person the
 * device belongs to or will be assigned to. updateDevices must run first: it sorts the list by
 * name, stores the persons and rebuilds selectedFlags from either selectedDevice or
 * selectedPerson, depending on which constructor was used. A row click emits the row's position
 * through selectionSubject (read via observeSelections), flips that row's flag and redraws the
 * row. getSelectedMacs reads the flags back as MAC addresses. Checked rows draw the avatar named
 * by profileImageId, which updateDevices or observeProfileImage supplies.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewUtils;
import app.photo.PhotoPicker;
import app.home.alerts.CircleCropTransform;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssignDeviceAdapter extends RecyclerView.Adapter<AssignDeviceAdapter.AssignDeviceViewHolder> {

    /**
     * Sorted in place by updateDevices; each index lines up with the same index in selectedFlags.
     */
    public List<UserDevice> devices;
    public final Context context;
    /**
     * One flag per row position, true when the row shows a check mark; rebuilt by updateDevices
     * and flipped by row clicks.
     */
    public boolean[] selectedFlags;

    /**
     * Set only by the device constructor; updateDevices then pre-checks the entries equal to this
     * device.
     */
    public UserDevice selectedDevice;
    public PhotoPicker imageUrlProvider;
    public String profileImageId;
    /**
     * Set only by the person constructor; updateDevices then pre-checks this person's devices, and
     * bind hides the avatar on their unchecked devices.
     */
    public Person selectedPerson;

    public List<Person> persons;
    /**
     * Carries the position of each clicked row; observeSelections exposes it read-only.
     */
    public PublishSubject<Integer> selectionSubject = PublishSubject.create();


    public class AssignDeviceViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout layout;
        public ImageView deviceIcon;
        public TextView deviceName;
        public ImageView checkMark;
        public ImageView backgroundImage;
        public ImageView profileImage;

        public AssignDeviceViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.profileLayout);
            deviceIcon = itemView.findViewById(R.id.deviceIcon);
            deviceName = itemView.findViewById(R.id.deviceName);
            checkMark = itemView.findViewById(R.id.checkMark);
            backgroundImage = itemView.findViewById(R.id.backgroundImage);
            profileImage = itemView.findViewById(R.id.profileImage);

            // PublishSubject delivers synchronously, so subscribers run before the flag flips and
            // still read the row's old state.
            itemView.setOnClickListener( view -> {
                int position = getAdapterPosition();
                // The holder has no position while its row is being removed or laid out, so the
                // click is ignored rather than indexing the arrays with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectionSubject.onNext(position);
                selectedFlags[position] = !selectedFlags[position];
                notifyItemChanged(position);
            });


        }

        /**
         * Checked rows show the avatar named by profileImageId; unchecked rows show the current
         * owner's avatar, or hide the profile layout when there is no owner or the owner is
         * selectedPerson.
         */
        public void bind(UserDevice device) {
            device.setDeviceImage(deviceIcon, ViewUtils.IconStyle.DETAILS, false);
            deviceName.setText(device.getName());
            // The flag is read at the holder's current adapter position, which matches the device
            // passed in while onBindViewHolder runs.
            if(selectedFlags[getAdapterPosition()]) {
                checkMark.setVisibility(View.VISIBLE);
                // The two built-in avatar ids use bundled drawables and hide the loaded-image
                // view.
                if(profileImageId.equals("PROFILE_MAN")){
                    backgroundImage.setImageResource(R.drawable.profile_man);
                    profileImage.setVisibility(View.GONE);
                }else if(profileImageId.equals("PROFILE_WOMAN")){
                    backgroundImage.setImageResource(R.drawable.profile_woman);
                    profileImage.setVisibility(View.GONE);
                }else{
                    // Any other id is first tried as a local file path; if no file exists, the
                    // image comes from the URL imageUrlProvider builds from
                    // selectedPerson.imageId.
                    File profileImageFile = new File(profileImageId);
                    if (profileImageFile.exists()) {
                        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(Uri.fromFile(profileImageFile));
                        request.thumbnail(0.5f);
                        request.transform(new CircleCropTransform(context));
                        request.diskCacheStrategy(DiskCacheStrategy.ALL);
                        request.into(profileImage);
                    }else{
                        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(Uri.parse(imageUrlProvider.buildFilestackUrl(selectedPerson.imageId)));
                        request.thumbnail(0.5f);
                        request.transform(new CircleCropTransform(context));
                        request.diskCacheStrategy(DiskCacheStrategy.ALL);
                        request.into(profileImage);
                    }
                    profileImage.setVisibility(View.VISIBLE);
                }
                layout.setVisibility(View.VISIBLE);
            }
            else {
                checkMark.setVisibility(View.GONE);

                if(device.personId != null){
                    // An unchecked device of the selected person keeps its row space (INVISIBLE,
                    // not GONE) but shows no avatar.
                    if(selectedPerson != null && device.personId.equals(selectedPerson.id)){
                        layout.setVisibility(View.INVISIBLE);
                    }else {
                        // Linear search for the owner; the first person whose id matches supplies
                        // the avatar.
                        for(Person person : persons){
                            if(person.id.equals(device.personId)){
                                if(person.imageId.equals("PROFILE_MAN")){
                                    backgroundImage.setImageResource(R.drawable.profile_man);
                                    profileImage.setVisibility(View.GONE);
                                }else if (person.imageId.equals("PROFILE_WOMAN")){
                                    backgroundImage.setImageResource(R.drawable.profile_woman);
                                    profileImage.setVisibility(View.GONE);
                                }else{
                                    RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(Uri.parse(imageUrlProvider.buildFilestackUrl(person.imageId)));
                                    request.thumbnail(0.5f);
                                    request.transform(new CircleCropTransform(context));
                                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    request.into(profileImage);
                                    profileImage.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                        layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A device with no owner has no avatar to show.
                    layout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public AssignDeviceAdapter(Context context, Person selectedPerson, PhotoPicker imageUrlProvider) {
        this.context = context;
        this.selectedPerson = selectedPerson;
        this.imageUrlProvider = imageUrlProvider;
    }


    public AssignDeviceAdapter(Context context, UserDevice selectedDevice, PhotoPicker imageUrlProvider) {
        this.context = context;
        this.selectedDevice = selectedDevice;
        this.imageUrlProvider = imageUrlProvider;
    }


    /**
     * Each emitted id replaces profileImageId; no redraw is requested, so rows pick up the new
     * avatar the next time they bind.
     */
    public void observeProfileImage(Observable<String> imageIdObservable) {

        imageIdObservable.subscribe(imageId -> {
            profileImageId = imageId;

        });
    }


    /**
     * Sorts the caller's own list, since it is stored by reference; for example, names "b", "A",
     * "c" become "A", "b", "c". The flags are built after sorting, so they follow display order,
     * and notifyDataSetChanged then redraws every row.
     */
    public void updateDevices(List<UserDevice> devices, List<Person> persons) {
        this.devices = devices;// make it sorted
        Collections.sort(this.devices, (device, other) -> device.getName().compareToIgnoreCase(other.getName()));
        this.persons = persons;
        selectedFlags = new boolean[devices.size()];
        if(selectedDevice != null){
            for(int i = 0; i < devices.size(); i++){
                // Matching uses UserDevice.equals, so every entry equal to selectedDevice is
                // checked.
                if(devices.get(i).equals(selectedDevice)){
                    selectedFlags[i] = true;
                }
            }
        } else if(selectedPerson != null){
            // Seeds the checked-row avatar with the person's own image id.
            profileImageId = selectedPerson.imageId;
            for(int i = 0; i <devices.size(); i++){
                if(devices.get(i).personId != null && devices.get(i).personId.equals(selectedPerson.id)){
                    selectedFlags[i] = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero until updateDevices supplies a list, so no row is bound before the flags
        // exist.
        return devices == null ? 0 : devices.size();
    }

    public Observable<Integer> observeSelections() {
        // hide() returns a plain Observable, so callers cannot push values into the subject.
        return selectionSubject.hide();
    }

    @NonNull
    @Override
    public AssignDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.list_assign_device_list, parent, false);
        return new AssignDeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AssignDeviceViewHolder holder, int position) {
        holder.bind(devices.get(position));
    }

    /**
     * MACs come out in display order, read from the flags as they stand after any clicks.
     */
    public List<String> getSelectedMacs() {
        List<String> macs = new ArrayList<>();
        for(int i = 0; i < devices.size(); i++){
            if(selectedFlags[i])
                macs.add(devices.get(i).mac);
        }
        return macs;
    }

}
