package app.di.factory;

import app.wifi.mobile.ui.dialog.AppDialog;

/**
 * Maps dialog events to the case indices used when switching over them.
 */
public final class DialogActionSwitchMap  {
    /**
     * Indexed by Event ordinal. Events left at 0 match no case and fall to default.
     */
    public static final int[] $SwitchMap$app$wifi$mobile$ui$dialog$AppDialog$Event = new int[AppDialog.Event.values().length];

    static {
        // Case numbers start at 1 because 0 is the array default.
        $SwitchMap$app$wifi$mobile$ui$dialog$AppDialog$Event[AppDialog.Event.DialogDismissed.ordinal()] = 1;
        $SwitchMap$app$wifi$mobile$ui$dialog$AppDialog$Event[AppDialog.Event.PositiveClicked.ordinal()] = 2;
    }
}
