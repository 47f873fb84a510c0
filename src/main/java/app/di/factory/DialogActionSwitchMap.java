package app.di.factory;

import app.dialog.ApproveDialog;

/**
 * Maps dialog events to the case indices used when switching over them.
 */
public final class DialogActionSwitchMap  {
    /**
     * Indexed by Event ordinal. Events left at 0 match no case and fall to default.
     */
    public static final int[] $SwitchMap$app$wifi$mobile$ui$dialog$AppDialog$Event = new int[ApproveDialog.ApproveResult.values().length];

    static {
        // Case numbers start at 1 because 0 is the array default.
        $SwitchMap$app$wifi$mobile$ui$dialog$AppDialog$Event[ApproveDialog.ApproveResult.DialogDismissed.ordinal()] = 1;
        $SwitchMap$app$wifi$mobile$ui$dialog$AppDialog$Event[ApproveDialog.ApproveResult.PositiveClicked.ordinal()] = 2;
    }
}
