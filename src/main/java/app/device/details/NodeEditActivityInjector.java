/*
 * Static setters that assign the two injected NodeEditActivity fields directly, one per field.
 */
package app.device.details;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class NodeEditActivityInjector
{
	public static void injectAppConfig(NodeEditActivity instance, AppPreferences appConfig)
	{
		instance.appConfig = appConfig;
	}

	public static void injectFeatureFlags(NodeEditActivity instance, DefaultFeatureConfig featureFlags)
	{
		instance.featureFlags = featureFlags;
	}
}
