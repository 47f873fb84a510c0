/*
 * Base screen for editing a node with an inline rename field. bindRenameField wires the field: a
 * tap starts editing through startRename, or sends a language broadcast when auto IP is on. The
 * Done key submits through the subclass's onRenameSubmitted when isNameChanged agrees, then ends
 * editing through cancelRename. Starting and ending a rename swap the gateway image and, when the
 * rename controller is bound, switch the node's LED to LOCATE and back to NORMAL. Both rename
 * methods use renameController, so setRenameController must be called first.
 */
package app.device.details;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.FireAndForgetNetworkCallback;
import com.zenlafen.plume.network.model.LedMode;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;
import com.vodafone.superwifi.R;

import app.animation.AppSettings;
import app.animation.InputFocusHelper;
import app.animation.UiHelper;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.screen.BaseToolbarActivity;

import javax.inject.Inject;

public abstract class NodeEditActivity extends BaseToolbarActivity
{
	@Inject
	public AppPreferences appConfig;
	@Inject
	public DefaultFeatureConfig featureFlags;

	/**
	 * True between startRename and cancelRename, and read by onStop.
	 */
	public boolean isEditing = false;
	public InputFocusHelper renameController;
	public Node node;
	public Toolbar toolbar;

	public void setRenameController(InputFocusHelper renameController)
	{
		this.renameController = renameController;
	}

	public void startRename(EditText podName, View view)
	{
		// Without a node nothing changes, so isEditing stays false.
		if(node == null)
		{
			return;
		}

		if(node.isGateway())
		{
			setPodImage(R.drawable.pod_hero_king_rename);
		}
		if(renameController.isBound())
		{
			setLedMode(LedMode.Mode.LOCATE);
		}
		isEditing = true;
		renameController.enableEditing(podName, view, node.getType() != Node.NodeType.HH3K);
	}

	public void setNode(Node node)
	{
		this.node = node;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);

		toolbar = findViewById(R.id.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setHomeAsUpIndicator(R.drawable.icon_close_dark);
			// configureActionBar runs only when an action bar exists.
			configureActionBar();
		}

		disableToolbarElevation();
	}

	public abstract void onRenameSubmitted();

	@Override
	public void onStop()
	{
		// Puts the LED back to normal if the screen stops while a rename is still open.
		if(isEditing && node != null)
		{
			setLedMode(LedMode.Mode.NORMAL);
		}
		super.onStop();
	}

	public void showMessage(int resourceId)
	{
		UiHelper.showFullScreenDialog(this, resourceId);
	}

	public final void setPodImage(int resourceId)
	{
		ImageView node_icon = findViewById(R.id.ImageView_pod);

		// A screen without the pod image view is skipped without error.
		if(node_icon != null)
		{
			node_icon.setImageResource(resourceId);
		}
	}

	public void cancelRename(EditText editText, View editView)
	{
		if(node == null)
		{
			return;
		}

		if(node.isGateway())
		{
			setPodImage(R.drawable.pod_hero_king);
		}
		if(renameController.isBound())
		{
			setLedMode(LedMode.Mode.NORMAL);
		}
		isEditing = false;
		renameController.disableEditing(editText, editView, node.getType() != Node.NodeType.HH3K);
	}

	public void bindRenameField(String name, EditText editText, View editView, AppPreferences appPreferences,
								Context context, boolean hasNote)
	{
		editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->
										   {
											   if(actionId == EditorInfo.IME_ACTION_DONE)
											   {
												   if(isNameChanged(editText))
												   {
													   onRenameSubmitted();
												   }
												   else
												   {
													   // An unchanged or empty entry restores the original
													   // name.
													   editText.setText(name);
												   }
												   // Editing ends in both cases, and returning true
												   // consumes the Done action.
												   cancelRename(editText, editView);
												   return true;
											   }

											   return false;
										   });
		editText.setText(name);
		// When AppSettings is disabled and hasNote is false, the field is put straight into its
		// non-editing state.
		if(!AppSettings.isEnabled() && !hasNote)
		{
			cancelRename(editText, editView);
		}

		editText.setOnClickListener((View v) ->
									{
										if(appPreferences.isAutoIpEnabled())
										{
											appPreferences.sendLanguageBroadcast(context.getApplicationContext());
										}
										else
										{
											startRename(editText, editView);
										}
									});
	}

	public boolean isNameChanged(EditText podName)
	{
		String newName = podName.getText().toString();
		// Only a PodDetailsActivity can report a change, and only for a non-empty name that
		// differs from node.nickname. Against nickname "Den", both "Den" and "" give false. For
		// any other subclass the result is always false, so Done always restores the name.
		return this instanceof PodDetailsActivity &&
				(!newName.isEmpty() && !newName.equals(node.nickname));
	}

	public final void setLedMode(LedMode.Mode mode)
	{
		String nodeId = node.id;
		String locationId = appConfig.getUserId();
		String machineId = PreferencesStore.getLocationId();
		// The LED request is sent fire-and-forget, and its result is not checked. It uses node.id,
		// appConfig.getUserId() and PreferencesStore.getLocationId().
		CustomerApiClient.putLedMode(locationId, machineId, nodeId, mode, new FireAndForgetNetworkCallback(), this);
	}
}
