/*
 * Shows a row of person avatars followed by an add button. items holds one PersonItem per person,
 * marked selected when that person has the adapter's deviceId, plus a trailing add item with no
 * person. A tap on the add item emits on addSubject. A tap on a person clears every other
 * selection, marks that person and emits its id on selectionSubject. updatePersons rebuilds items
 * and rebinds every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.Person;
import com.vodafone.superwifi.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.animation.TextTruncate;
import app.photo.PhotoPicker;
import app.home.alerts.CircleCropTransform;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

    public Context context;
    public String deviceId;
    public PhotoPicker imageUrlBuilder;
    public PublishSubject<String> selectionSubject;
    public PublishSubject<String> addSubject;
    /**
     * Once buildItems has run, the list always ends with the add-button item, so the count is one
     * more than the number of persons.
     */
    public List<PersonItem> items = new ArrayList<>();

    public PersonAdapter(Context context, String deviceId,
                         PublishSubject<String> selectionSubject,
                         PublishSubject<String> addSubject,
                         PhotoPicker imageUrlBuilder) {
        this.context = context;
        // Builds from an empty list, so only the add button shows until updatePersons is called.
        buildItems(new ArrayList<>());
        this.deviceId = deviceId;
        this.selectionSubject = selectionSubject;
        this.addSubject = addSubject;
        this.imageUrlBuilder = imageUrlBuilder;
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    /**
     * Clears and refills items in place. For example, persons A and B give [A, B, add], with size
     * 3. Selection comes from each person's devices, so any selection made by an earlier tap is
     * replaced.
     */
    public final void buildItems(List<Person> persons) {
        items.clear();
        for(Person person : persons) {
            items.add(new PersonItem(person, person.hasDevice(deviceId), false));
        }
        items.add(new PersonItem(null, false, true));
    }

    /**
     * Items with addButton set carry a null person; bind and the click listener both check
     * addButton before reading person.
     */
    public class PersonItem {
        public Person person;
        public boolean selected;
        public boolean addButton;

        public PersonItem(Person person, boolean selected, boolean addButton) {
            this.person = person;
            this.selected = selected;
            this.addButton = addButton;
        }
    }

    public void updatePersons(List<Person> persons) {
        buildItems(persons);
        notifyDataSetChanged();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_person_profile, parent, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public ImageView profileImage;
        public ImageView checkImage;
        public TextView nicknameText;
        /**
         * Set by bind and read by the click listener, so it always points at the item last bound
         * to this recycled holder.
         */
        public PersonItem item = null;

        public PersonViewHolder(View v) {
            super(v);
            backgroundImage = (ImageView)v.findViewById(R.id.backgroundImage);
            profileImage = (ImageView)v.findViewById(R.id.profileImage);
            checkImage = (ImageView)v.findViewById(R.id.checkImage);
            nicknameText = (TextView)v.findViewById(R.id.nickname);

            v.setOnClickListener(view -> {

                if (item.addButton) {
                    // Emits an empty string as the add signal.
                    addSubject.onNext("");
                } else {
                    // Clears every selection and notifies each row that was selected, so that
                    // row's check image hides when it is rebound.
                    Iterator<PersonItem> it = items.iterator();
                    while(it.hasNext()) {
                        PersonItem individual = it.next();
                        if(individual == null) {
                            continue;
                        }
                        if (individual.selected) {
                            notifyItemChanged(items.indexOf(individual));
                        }
                        individual.selected = false;
                    }
                    item.selected = true;
                    // getLayoutPosition is the position currently drawn, so this redraws the row
                    // that was tapped, now showing its check.
                    notifyItemChanged(getLayoutPosition());
                    selectionSubject.onNext(item.person.id);
                }
            });
        }

        public void bind(PersonItem item) {
            this.item = item;

            // The add item shows a centered plus icon, with the profile image, check and nickname
            // all hidden.
            if (this.item.addButton) {
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER);
                backgroundImage.setImageResource(R.drawable.icon_add_dark);
                profileImage.setVisibility(View.GONE);
                checkImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
            } else {
                backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Preset ids use bundled drawables and hide profileImage. Any other id is loaded
                // with Glide from the URL built by imageUrlBuilder: a half-size thumbnail first,
                // then a circle crop, all cached on disk.
                if (this.item.person.imageId.equals("PROFILE_MAN")) {
                    backgroundImage.setImageResource(R.drawable.profile_man);
                    profileImage.setVisibility(View.GONE);
                } else if (this.item.person.imageId.equals("PROFILE_WOMAN")) {
                    backgroundImage.setImageResource(R.drawable.profile_woman);
                    profileImage.setVisibility(View.GONE);
                } else {
                    backgroundImage.setImageResource(R.drawable.gfx_person_empty);
                    RequestBuilder<android.graphics.drawable.Drawable> profilePic = Glide.with(context).load(Uri.parse(imageUrlBuilder.buildFilestackUrl(this.item.person.imageId)));
                    profilePic.thumbnail(0.5f);
                    profilePic.transform(new CircleCropTransform(context));
                    profilePic.diskCacheStrategy(DiskCacheStrategy.ALL);
                    profilePic.into(profileImage);
                    profileImage.setVisibility(View.VISIBLE);
                }
                // The nickname is passed through TextTruncate.truncateFirstWord before display.
                String nickName = TextTruncate.truncateFirstWord(this.item.person.nickname);
                nicknameText.setText(nickName);
                nicknameText.setVisibility(View.VISIBLE);
                // The check image follows the item's selected flag on every bind, because holders
                // are reused.
                if (this.item.selected) {
                    checkImage.setVisibility(View.VISIBLE);
                } else {
                    checkImage.setVisibility(View.GONE);
                }
            }
        }
    }
}
