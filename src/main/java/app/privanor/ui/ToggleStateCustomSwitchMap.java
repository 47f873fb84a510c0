package app.privanor.ui;

public final class ToggleStateCustomSwitchMap {
  /**
   * Also covers CUSTOM, mapped to 3. Any other constant reads 0.
   */
  public static final int[] $SwitchMap$app$privanor$ui$ToggleState = new int[ToggleState.values().length];

  static {
    $SwitchMap$app$privanor$ui$ToggleState[ToggleState.ENABLE.ordinal()] = 1;
    $SwitchMap$app$privanor$ui$ToggleState[ToggleState.DISABLE.ordinal()] = 2;
    $SwitchMap$app$privanor$ui$ToggleState[ToggleState.CUSTOM.ordinal()] = 3;
  }
}
