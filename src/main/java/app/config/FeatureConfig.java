/*
 * Declares the partner brand name getter and the enums for the API environment and the message
 * display style.
 */
package app.config;

/**
 * Partner feature switches and the API environment.
 */
public interface FeatureConfig {

    enum Environment {
        PROD,
        STAG,
        DOGFOOD,
        CI
    }

    enum DisplayMode {
        NONE,
        DIALOG,
        TOAST
    }

    String getPartnerBrandName();
}
