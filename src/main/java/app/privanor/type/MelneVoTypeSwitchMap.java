/*
 * Maps each MelneVoType constant, by its ordinal, to a fixed case number so code can branch on a
 * plain int: LOCATION is 1, PERSON is 2 and DEVICE is 3. Any constant not listed reads 0. Both
 * arrays get identical contents, filled once when the class initializes.
 */
package app.privanor.type;

import com.zenlafen.plume.presentation.privaNor.MelneVoType;

public final class MelneVoTypeSwitchMap {
    public static final int[] $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType = new int[MelneVoType.values().length];
    /**
     * A blank final, so it must be created inside the static block before its entries are written.
     */
    public static final int[] $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType$;

    static {
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType[MelneVoType.LOCATION.ordinal()] = 1;
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType[MelneVoType.PERSON.ordinal()] = 2;
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType[MelneVoType.DEVICE.ordinal()] = 3;
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType$ = new int[MelneVoType.values().length];
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType$[MelneVoType.LOCATION.ordinal()] = 1;
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType$[MelneVoType.PERSON.ordinal()] = 2;
        $SwitchMap$com$zenlafen$plume$presentation$privaNor$MelneVoType$[MelneVoType.DEVICE.ordinal()] = 3;
    }
}
