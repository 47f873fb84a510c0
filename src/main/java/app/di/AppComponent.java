package app.di;

import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity;
import com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity;

import app.config.DefaultFeatureConfig;

/**
 * Entry points for field injection into the two activities, plus direct access to the shared
 * feature config.
 */
public interface AppComponent extends AppComponent2 {
    void  injectNameEmail(EnterNameEmailActivity enterNameEmailActivity);

    void  injectSerialNumber(EnterSerialNumberActivity enterSerialNumberActivity);

    DefaultFeatureConfig getAppSettings();

}
