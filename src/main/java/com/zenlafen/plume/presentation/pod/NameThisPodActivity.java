package com.zenlafen.plume.presentation.pod;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.FireAndForgetNetworkCallback;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.LedMode;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.presentation.view.CustomNameEditText;
import com.zenlafen.plume.presentation.view.SelectPodView;
import com.zenlafen.plume.presentation.view.SmoothScrollLayoutManager;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.ViewAnimations;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.PodPagerAdapter;
import app.ui.screen.BaseActivity;
import app.pod.setup.ExistingPodAdapter;
import com.squareup.otto.Subscribe;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity for giving names to Pods, offering a list of suggested names.
 */
public class NameThisPodActivity extends BaseActivity implements SelectPodView.PodSelectionListener {

    public CustomNameEditText nameEditText;
    public TextView titleText;
    public TextView subTitleText;
    public TextView podCountText;
    public RecyclerView suggestedList;
    public SelectPodView podPager;
    
    public PodPagerAdapter podAdapter;

    public ArrayList<Node> nodes;
    public View sharedView;
    public boolean sharedElementReady = false;

    public AppPreferences session;

    /**
     * This intent sets no EXTRA_POD_SN, so initViews takes the serial array path.
     */
    public static Intent createIntentForSerials(Context context, String[] newPodSerials, ArrayList<Node> podNames) {
        Intent intent = new Intent(context, NameThisPodActivity.class);
        intent.putExtra("EXTRA_POD_SERIALS", newPodSerials);
        intent.putExtra("EXTRA_POD_NAMES", Parcels.wrap(podNames));
        return intent;
    }

    /**
     * initViews keys off EXTRA_POD_SN, so the single-Pod path is taken even when podName is null.
     */
    public static Intent createIntentForSn(Context context, String sn, String podName, ArrayList<Node> podNames) {
        Intent intent = new Intent(context, NameThisPodActivity.class);
        intent.putExtra("EXTRA_POD_SN", sn);
        intent.putExtra("EXTRA_POD_NAME", podName);
        intent.putExtra("EXTRA_POD_NAMES", Parcels.wrap(podNames));
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_this_pod;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);

        setupSharedElementTransition();
        initViews();

            com.segment.analytics.Analytics.with(this).screen("Personalize", "Name this Pod");
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives the node list as RESULT_OK
        // even when no name was saved.
        setResultNodes();
        finish();
    }

    /**
     * Maps the shared elements: the tapped name view after saving, otherwise the first
     * (and second, if present) Pod images.
     */
    public final void setupSharedElementTransition() {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // This is true only after a name is saved on a single-Pod screen.
                if (sharedElementReady) {
                    sharedElements.put(getString(R.string.naming_name_transition), sharedView);
                } else {
                    // The first Pod image is always mapped, so the adapter needs at least one Pod.
                    // The second image is mapped only when there are two or more.
                    sharedElements.put(
                            getString(R.string.naming_first_pod_transition),
                            podAdapter.getPodView(podPager.getPager(), 0).getPodImage()
                    );
                    if (podAdapter.getCount() > 1) {
                        sharedElements.put(
                                getString(R.string.naming_second_pod_transition),
                                podAdapter.getPodView(podPager.getPager(), 1).getPodImage()
                        );
                    }
                }
                super.onMapSharedElements(names, sharedElements);
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                suggestedList.scrollToPosition(0);
            }
        });
    }

    /**
     * Views initializers and setters.
     */
    public final void initViews() {
        final String podName = getIntent().getStringExtra("EXTRA_POD_NAME");
        nameEditText = (CustomNameEditText) findViewById(R.id.CustomEditText_customName);
        titleText = (TextView) findViewById(R.id.TextView_namePodTitle);
        subTitleText = (TextView) findViewById(R.id.TextView_subTitle);
        podCountText = (TextView) findViewById(R.id.TextView_podCount);

        final String[] podSerials;
        // A present EXTRA_POD_SN selects the single-Pod path from createIntentForSn, so the
        // pager gets only EXTRA_POD_SN. Otherwise the serial array from createIntentForSerials is
        // used.
        if (getIntent().hasExtra("EXTRA_POD_SN")) {
            podSerials = new String[] { getIntent().getStringExtra("EXTRA_POD_SN") };
        } else {
            podSerials = getIntent().getStringArrayExtra("EXTRA_POD_SERIALS");
        }
        // This list is changed by onNameSaved and handed back to the caller by setResultNodes.
        nodes = (ArrayList<Node>) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_POD_NAMES"));

        podPager = (SelectPodView) findViewById(R.id.ViewPager_pods);
        podPager.setPodSelectionListener(this);
        podAdapter = new PodPagerAdapter(this, podSerials);
        podPager.setAdapter(podAdapter);

        final String[] podNames = getResources().getStringArray(R.array.ftu_pod_names);
        suggestedList = (RecyclerView) findViewById(R.id.RecyclerView_suggestedList);
        suggestedList.setHasFixedSize(true);
        suggestedList.setLayoutManager(new SmoothScrollLayoutManager(this));
        ExistingPodAdapter adapter = new ExistingPodAdapter(this, podNames);
        suggestedList.setAdapter(adapter);
    }

    @Subscribe
    public void onCustomNameChanged(CustomNameEditText.NameSubmitEvent event) {
        // The name is saved for the Pod at the pager's current position. The edit text is passed
        // as the view used for the return transition.
        savePodName(nameEditText, event.name);
    }

    public final void setResultNodes() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_POD_NAMES", Parcels.wrap(nodes));
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current Pod's LED is put back to NORMAL whenever the screen is not in the
        // foreground. onResume switches it back to LOCATE.
        setLedMode(podPager.getCurrentPodSn(), LedMode.Mode.NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        setLedMode(podPager.getCurrentPodSn(), LedMode.Mode.LOCATE);
    }

    /**
     * Callbacks for SelectPodView.PodSelectionListener, and associated logic to update the Views.
     */
    @Override
    public void onPodSelected(int position) {
        podAdapter.getPodView(podPager.getPager(), position).startLedFlashing();
        // Only the selected Pod is in LOCATE. onPodDeselected returns the previous one to NORMAL.
        setLedMode(podAdapter.getPodId(position), LedMode.Mode.LOCATE);

        // A Pod already in the node list is treated as a rename, with its current nickname
        // prefilled. A Pod not in the list gets the plain naming header.
        Node node = findNodeById(podAdapter.getPodId(position), nodes);
        if (node != null) {
            showRenamePrompt(node.nickname);
        } else {
            updateHeaderText();
        }
    }

    @Override
    public void onPodDeselected(int position) {
        setLedMode(podAdapter.getPodId(position), LedMode.Mode.NORMAL);
        podAdapter.getPodView(podPager.getPager(), position).stopLedFlashing();
    }

    @Override
    public void onPodSwapped() {
        suggestedList.scrollToPosition(0);
    }

    /**
     * Find a Node by its ID within a list of nodes.
     * @param id Node ID to find
     * @param nodes List of nodes to search
     * @return the node if it exists, null otherwise
     */
    public final Node findNodeById(String id, List<Node> nodes) {
        for (Node node : nodes) {
            // Pod ids from the adapter are compared with node ids, and the first match wins. The
            // method returns null for an empty list or when nothing matches.
            if (node.id.equals(id)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Sets a given Pod's LED light to a given mode.
     * @param sn Hardware serial number of Pod
     * @param mode LED mode to set (e.g. Locate)
     */
    public final void setLedMode(String sn, LedMode.Mode mode) {
        // No result is handled, so a failed LED change never blocks or alters the screen.
        CustomerApiClient.putLedMode(
                session.getUserId(),
                PreferencesStore.getLocationId(),
                sn,
                mode,
                new FireAndForgetNetworkCallback(),
                this
        );
    }

    /**
     * API call for saving a Pod's custom name.
     * @param view View passed in for transition use
     * @param name Name to apply to Pod
     */
    public void savePodName(final View view, String name) {
        // The serial is captured when the request is made, so the response updates that Pod even
        // if the pager moves before the response arrives.
        final String podSn = podAdapter.getPodId(podPager.getPager().getCurrentItem());
        CustomerApiClient.putPod(
                session.getUserId(),
                PreferencesStore.getLocationId(),
                podSn,
                name,
                new NetworkCallback<Node>() {
                    @Override
                    public void success(Node response) {
                        onNameSaved(response, view, podSn);
                    }

                    @Override
                    public void apiError(CallbackApiError response) {
                        response.getMessage();
                        // API errors show the server's message. Transport failures show the
                        // generic no-internet text.
                        showMessage(null, response.getMessage());
                    }

                    @Override
                    public void failure(Throwable error) {
                        error.getMessage();
                        showMessage(R.string.no_internet, null);
                    }
                },
                this
        );
    }

    /**
     * Callback for when the API successfully updates a Pod's name. Will either reset the UI
     * if there are more Pods requiring names, or exit the screen if this is the only Pod to name.
     * @param node Pod with updated name
     * @param view View passed in for shared transition use
     * @param podSn Hardware serial number of the Pod
     */
    public final void onNameSaved(Node node, View view, String podSn) {
        // Update our list of Pods to reflect the changed name, moving it to the front.
        boolean nodeNameFound = false;
        // The saved node replaces any entry with the same id and is moved to index 0; if no entry
        // matches, it is inserted at index 0. Either way the returned list starts with the node
        // just saved.
        for (int i=0; i<=nodes.size()-1; i++){
            if (nodes.get(i).id.equals(podSn)) {
                nodes.remove(i);
                nodes.add(0, node);
                nodeNameFound = true;
            }
        }
        if (!nodeNameFound) {
            nodes.add(0, node);
        }

        // Proceed depending on if this is a single-Pod FTU, or the initial Pod of multiple.
        if (podAdapter.getCount() > 1) {
            // Setup for a user to pick a name for the next Pod
            resetNameInputs();
        } else {
            // Use the tapped view as the shared element on return
            view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.white_10));
            // The callback maps this view under the name transition once sharedElementReady is
            // true.
            sharedView = view;

            // Return the updated Nodes to the caller
            setResultNodes();

            // If Build Version is for Android 5.0 (Lollipop) and above, transition our Activity
            // back to its parent. Otherwise, just manually finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This must be set before finishAfterTransition(), because the enter callback
                // reads it when mapping shared elements. When true, the saved name view is mapped
                // instead of the Pod images.
                sharedElementReady = true;
                suggestedList.requestFocus();
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    /**
     * Prepares the inputs for naming the next Pod after a name was saved.
     */
    public final void resetNameInputs() {
        // The LED must be reset before showNextPod(), because that call changes which Pod is
        // current.
        setLedMode(podPager.getCurrentPodSn(), LedMode.Mode.NORMAL);
        podPager.animateToAdjacentPod();
        nameEditText.hideKeyboard();
        // The input is emptied so the next Pod starts without the previous name.
        nameEditText.getEditText().getText().clear();
    }

    /**
     * Primary logic for updating the words in the header of the screen, based on
     * several conditions and Pod session state.
     */
    public final void updateHeaderText() {
        // Show the Pod position in the title, unless there is only one Pod
        if (podAdapter.getCount() > 1) {
            // The pager index is 0-based, so the second of three Pods gives the arguments (2, 3).
            ViewAnimations.fadeSetText(
                    titleText,
                    getString(
                            R.string.name_this_pod_x_of_total,
                            podPager.getPager().getCurrentItem() + 1,
                            podAdapter.getCount()
                    )
            );
        } else {
            ViewAnimations.fadeSetText(titleText, getString(R.string.name_this_pod));
        }

        // Swap the Pod count line back to the subtitle if it is showing
        if (podCountText.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeSwapText(subTitleText, podCountText, getString(R.string.pick_a_name_desc));
        } else {
            ViewAnimations.fadeSetText(subTitleText, getString(R.string.pick_a_name_desc));
        }

        // The input is emptied so a newly selected unnamed Pod never shows another Pod's name.
        nameEditText.getEditText().getText().clear();
    }

    /**
     * User may tap on a Pod that already has a name assigned to it, meaning they can re-name it.
     * This method prepares the screen to be used for renaming a Pod.
     * @param title Current name of the Pod, put into the name input
     */
    public final void showRenamePrompt(String title) {
        ViewAnimations.fadeSetText(titleText, getString(R.string.rename_this_pod));

        if (podAdapter.getCount() > 1) {
            // With the first of two Pods selected, getCurrentItem() is 0, which gives the
            // arguments (1, 2).
            String currentPodIndex =
                    getString(R.string.name_this_pod_count, podPager.getPager().getCurrentItem() + 1, podAdapter.getCount());
            // If the subtitle is showing, it is swapped out for the count line. Otherwise the
            // count line is only updated.
            if (subTitleText.getVisibility() == View.VISIBLE) {
                ViewAnimations.fadeSwapText(podCountText, subTitleText, currentPodIndex);
            } else {
                ViewAnimations.fadeSetText(podCountText, currentPodIndex);
            }
        } else if (podCountText.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeSwapText(subTitleText, podCountText, getString(R.string.pick_a_name_desc));
        }

        nameEditText.getEditText().setText(title);
        nameEditText.getEditText().requestFocus();

        // Set the cursor to the end of the text, then move focus to the suggestion list.
        nameEditText.getEditText().setSelection(nameEditText.getEditText().getText().length());
        suggestedList.requestFocus();
    }
}
