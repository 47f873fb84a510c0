/*
 * Static lookup tables, indexed by FeatureConfig.Environment ordinal, give the label that a switch
 * over environments uses. Each array is sized to values().length, so every ordinal indexes in
 * range.
 */
package app.config;

// Case tables that map Environment ordinals to switch labels.
public final class EnvironmentSwitchMap {
    public static final int[] NON_PROD_CASES = new int[FeatureConfig.Environment.values().length];
    public static final int[] PROD_STAG_CASES;
    public static final int[] PROD_STAG_CASES_ALT;

    static {
        NON_PROD_CASES[FeatureConfig.Environment.CI.ordinal()] = 1;
        NON_PROD_CASES[FeatureConfig.Environment.DOGFOOD.ordinal()] = 2;
        NON_PROD_CASES[FeatureConfig.Environment.STAG.ordinal()] = 3;
        PROD_STAG_CASES = new int[FeatureConfig.Environment.values().length];
        PROD_STAG_CASES[FeatureConfig.Environment.PROD.ordinal()] = 1;
        PROD_STAG_CASES[FeatureConfig.Environment.STAG.ordinal()] = 2;
        PROD_STAG_CASES_ALT = new int[FeatureConfig.Environment.values().length];
        PROD_STAG_CASES_ALT[FeatureConfig.Environment.PROD.ordinal()] = 1;
        PROD_STAG_CASES_ALT[FeatureConfig.Environment.STAG.ordinal()] = 2;
    }
}
