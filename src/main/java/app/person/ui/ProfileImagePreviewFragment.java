/*
 * Shows a large profile image: either one of two built-in pictures chosen by image id, or an image
 * loaded from a URI with Glide and cropped to a circle. Instances come from forUri or newInstance,
 * which store their value in the arguments. onCreate reads both keys back, and onCreateView picks
 * the picture. Once the view exists, loadImage can replace the shown image from a new URI.
 */
package app.person.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vodafone.superwifi.R;

import app.home.alerts.CircleCropTransform;

import org.parceler.Parcels;

/**
 * A fragment that shows a large preview of a profile image.
 */
public class ProfileImagePreviewFragment extends Fragment {


    /**
     * Set in onCreateView; loadImage uses it as the load target, so call loadImage only after the
     * view is created.
     */
    public ImageView profileImageView;
    public String imageId;
    public Uri imageUri;

    /**
     * @param  imageUri - URI to the profile image
     * @return A new instance of ProfileImagePreviewFragment.
     */
    public static ProfileImagePreviewFragment forUri(Uri imageUri) {
        ProfileImagePreviewFragment fragment = new ProfileImagePreviewFragment();
        Bundle args = new Bundle();
        // The URI is wrapped with Parcels, so onCreate unwraps it with Parcels under the same key.
        args.putParcelable("EXTRA_PROFILE_IMAGE_URI", Parcels.wrap(imageUri));
        fragment.setArguments(args);
        return fragment;
    }
    public static ProfileImagePreviewFragment newInstance(String imageId) {
        ProfileImagePreviewFragment fragment = new ProfileImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_PROFILE_IMAGEID", imageId);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadImage(Uri uri) {
        imageUri = uri;
        // Requests a half-size thumbnail, a circle crop and disk caching of both source and
        // transformed data, then loads into profileImageView; the new URI is also kept in
        // imageUri.
        RequestBuilder<Drawable> gifThumbnailRequest = Glide.with(this).load(uri);
        gifThumbnailRequest.thumbnail(0.5f);
        gifThumbnailRequest.transform(new CircleCropTransform(getContext()));
        gifThumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        gifThumbnailRequest.into(profileImageView);
    }

    public ProfileImagePreviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both keys are read whichever factory built the fragment; getString on a key that was
            // never set returns null.
            imageUri = (Uri) Parcels.unwrap(getArguments().getParcelable("EXTRA_PROFILE_IMAGE_URI"));
            imageId = getArguments().getString("EXTRA_PROFILE_IMAGEID");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_preview_large, container, false);
         profileImageView = view.findViewById(R.id.profileImage);
        ImageView backgroundImageView = view.findViewById(R.id.backgroundImage);
        // Each known id shows a built-in drawable in the background view and loads nothing. Any
        // other id, or none, loads imageUri through Glide. Example: newInstance("PROFILE_MAN")
        // shows the man picture, while a fragment from forUri has a null imageId and takes the
        // else branch.
        if (imageId != null && imageId.equals("PROFILE_MAN")) {
            backgroundImageView.setImageResource(R.drawable.profile_man);
        } else if (imageId != null && imageId.equals("PROFILE_WOMAN")) {
            backgroundImageView.setImageResource(R.drawable.profile_woman);
        } else {
            RequestBuilder<Drawable> gifThumbnailRequest = Glide.with(this).load(imageUri);
            gifThumbnailRequest.thumbnail(0.5f);
            gifThumbnailRequest.transform(new CircleCropTransform(getContext()));
            gifThumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            gifThumbnailRequest.into(profileImageView);
        }
         return view;
    }
}
