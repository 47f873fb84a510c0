package app.ui.extensions

import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * Returns the current locale for android devices depending on api level
 * @param supportedLocales array of locales available
 * @return matching locale or the configuration's first locale if no match is found
 */
fun Configuration.getCurrentLocale(supportedLocales: Array<String>?) : Locale {
  // LocaleList and Configuration.locales exist only from API 24.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
    // With null supportedLocales no matching is done and the configuration's first locale is
    // returned.
    supportedLocales?.let { supported ->
      //default locale list
      val localeList = LocaleList.getDefault()
      //compare available locales with default ones and fall back to the configuration's first locale if none matches
      localeList.getFirstMatch(supported) ?: locales[0]
    } ?: locales[0]
  } else {
    //Older android version
    locale
  }
}
