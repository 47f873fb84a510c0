/*
 * Builds bottom-sheet dialogs and snackbars with the app's styling, and opens the phone dialer for
 * support. Confirmation answers reach the caller through an RxJava Observer. Snackbars come in a
 * plain styled form and an action form, which replaces the default text with an inflated layout
 * holding a message and a button. The support snackbars take their button label, and callSupport
 * its dial number, from Firebase Remote Config, so both depend on those keys.
 */
package app.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.vodafone.superwifi.R;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

public class UiHelper {

    public static void showConfirmDialog(Context context, @LayoutRes int layout, Observer<Boolean> cb){
        // No scheduler is given, so the dialog is built and shown during subscribe(cb) on the
        // calling thread. The Observer gets onSubscribe and then one boolean per button click, and
        // the stream is never completed here.
        Observable.create((ObservableOnSubscribe<Boolean>) position -> {

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            View dialogLayout = View.inflate(context, layout, null);

            // Either button may be absent from the layout, and then it gets no listener; closing
            // the sheet any other way emits nothing.
            View view = dialogLayout.findViewById(R.id.Button_positive);
            if(view != null){
                view.setOnClickListener(view1 -> {
                    position.onNext(true);
                    bottomSheetDialog.cancel();
                });
            }
            view = dialogLayout.findViewById(R.id.Button_negative);
            if(view != null){
                view.setOnClickListener(view1 -> {
                    position.onNext(false);
                    bottomSheetDialog.cancel();
                });
            }
            bottomSheetDialog.setContentView(dialogLayout);
            bottomSheetDialog.show();
        }).subscribe(cb);
    }

    public static void showCallUsSnackbar(Context context, View anchorView) {
        // The action button shows the remote-config display number, and tapping it dials through
        // callSupport; the snackbar stays until dismissed because makeActionSnackbar uses an
        // indefinite duration.
        makeActionSnackbar(context, anchorView, context.getString(R.string.api_error_snackbar_description), com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("call_us_display_number"), (view) -> callSupport(context)).show();
    }

    public static void showCallUsErrorSnackbar(Context context, View anchorView) {
        // Builds the same message, label and action as showCallUsSnackbar.
        makeActionSnackbar(context, anchorView, context.getString(R.string.api_error_snackbar_description), com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("call_us_display_number"), (view) -> callSupport(context)).show();
    }

    public static void showFullScreenDialog(@NonNull Activity context, @LayoutRes int layout) {
        View toolbar = context.findViewById(R.id.toolbar);
        // Falls back to 200 px when the activity has no toolbar; a toolbar that is not yet laid
        // out reports 0.
        int toolbarHeight = toolbar == null ? 200 : toolbar.getHeight();

        int statusBarHeight = ViewUtils.getStatusBarHeight();
        // The sheet height is what remains below the toolbar and status bar, e.g. a 2000 px screen
        // with a 150 px toolbar and a 60 px status bar gives 1790 px.
        int height = ViewUtils.getScreenHeight(context) - (toolbarHeight + statusBarHeight);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View dialogLayout = View.inflate(context, layout, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        dialogLayout.setLayoutParams(layoutParams);
        bottomSheetDialog.setContentView(dialogLayout);
        bottomSheetDialog.show();
    }

    public static Snackbar makeSnackbar(@NonNull Context context, View anchorView, @StringRes int snackbarString, int duration) {
        Snackbar snackbar = makeStyledSnackbar(context, anchorView, duration);
        return snackbar.setText(snackbarString);
    }

    public static Snackbar makeSnackbar(@NonNull Context context, View anchorView, String snackbarString, int duration) {
        Snackbar snackbar = makeStyledSnackbar(context, anchorView, duration);
        return snackbar.setText(snackbarString);
    }

    public static Snackbar makeStyledSnackbar(@NonNull Context context, View anchorView, int duration) {
        // Created with empty text so that the makeSnackbar overloads can set it afterwards.
        Snackbar snackbar = Snackbar.make(anchorView, "", duration);
        snackbar.getView().setBackground(ContextCompat.getDrawable(context, R.drawable.bg_snackbar));
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // setTextAppearance(int) exists only from API 23 on; older versions need the Context
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbarTextView.setTextAppearance(R.style.LineRegular_White);
        } else {
            snackbarTextView.setTextAppearance(context, R.style.LineRegular_White);
        }
        snackbarTextView.setMaxLines(3);
        int textColor = ContextCompat.getColor(context, android.R.color.white);
        // Set after the text appearance, so white overrides any color the style carries.
        snackbar.setTextColor(textColor);
        return snackbar;
    }


    public static Snackbar makeActionSnackbar(@NonNull Context context, View anchorView, String snackbarString, String actionButtonString, final View.OnClickListener actionClickListener) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed.
        Snackbar snackbar = Snackbar.make(anchorView, "", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundResource(R.drawable.rounded_corners_transparent);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Hide the text
        View textView = snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        // INVISIBLE rather than GONE, so the hidden text view keeps its place in the layout.
        textView.setVisibility(View.INVISIBLE);

        // Inflate our custom view
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        // The cast above requires context to be an Activity. The view is inflated with the
        // snackbar layout as parent for its layout params but is not attached; addView below puts
        // it at index 0, ahead of the hidden text.
        View snackView = mInflater.inflate(R.layout.family_size_snack_bar_view, snackbarLayout, false);

        // Configure the view
        TextView textViewTop = (TextView) snackView.findViewById(R.id.TextView_message);
        textViewTop.setText(snackbarString);

        MaterialButton button = (MaterialButton) snackView.findViewById(R.id.Button_action);
        button.setOnClickListener(actionClickListener);
        button.setText(actionButtonString);

        // Add the view to the Snackbar's layout
        snackbarLayout.addView(snackView, 0);

        // SNACKBAR STYLE
        int colorId = R.color.hot_primary;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textViewTop.setTextAppearance(R.style.LineRegular_White);
            button.setTextAppearance(R.style.LineRegular_White);
        } else {
            textViewTop.setTextAppearance(context, R.style.LineRegular_White);
            button.setTextAppearance(context, R.style.LineRegular_White);
        }

        int snackbarTextColor = ContextCompat.getColor(context, colorId);
        // Passes the hot_primary color and a 4 dp radius to ViewUtils.setRoundedBackground, after
        // the transparent background resource set earlier.
        ViewUtils.setRoundedBackground(snackbar.getView(), DisplayUtils.dpToPx(4.0F), snackbarTextColor);
        return snackbar;
    }

    /**
     * This overload and the next two only resolve whichever arguments are string resource ids
     * through getString, then delegate to the String form.
     */
    public static Snackbar makeActionSnackbar(@NonNull Context context, View anchorView, @StringRes int snackbarStringID, @StringRes int actionButtonStringID, final View.OnClickListener actionClickListener) {
        return makeActionSnackbar(context,
                anchorView,
                context.getString(snackbarStringID),
                context.getString(actionButtonStringID),
                actionClickListener);
    }

    public static Snackbar makeActionSnackbar(@NonNull Context context, View anchorView, String snackbarString, @StringRes int actionButtonStringID, final View.OnClickListener actionClickListener) {
        return makeActionSnackbar(context,
                anchorView,
                snackbarString,
                context.getString(actionButtonStringID),
                actionClickListener);
    }

    public static Snackbar makeActionSnackbar(@NonNull Context context, View anchorView, @StringRes int snackbarStringID, String actionButtonString, final View.OnClickListener actionClickListener) {
        return makeActionSnackbar(context,
                anchorView,
                context.getString(snackbarStringID),
                actionButtonString,
                actionClickListener);
    }

    public static void callSupport(final Context context) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("call_us_number")));
        // Starting an activity that no app can handle would throw, so the intent is checked first
        // and only logged when it cannot be resolved.
        if (IntentUtils.INSTANCE.canResolveIntent(intent, context)) {
            context.startActivity(intent);
        } else {
            LogUtils.logException(new Exception("Intent does not exist android.intent.action.DIAL"), "failed to call support");
        }
    }

    public static View createDialogTitle(Context context, final String title) {
        // The layout's root view must be an AppCompatTextView, or the cast throws.
        TextView titleView = (AppCompatTextView) View.inflate(context, R.layout.alert_dialog_title, null);
        titleView.setText(title);
        return titleView;
    }

}
