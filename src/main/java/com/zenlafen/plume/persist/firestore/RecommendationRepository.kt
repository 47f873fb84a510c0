/*
 * Streams the Firestore recommendation for a device kind and picks its text for the current
 * locale. When the document does not map to an object, it builds a search-link fallback instead.
 */
package com.zenlafen.plume.persist.firestore

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.zenlafen.plume.network.model.DeviceKind
import app.ui.extensions.getCurrentLocale
import com.vodafone.superwifi.R
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.Flowable

class RecommendationRepository(val context: Context) {
  companion object {
    @JvmStatic
    var RECOMMENDATION_PATH = "recommendations"
      private set
  }

  fun getAnomalyRecommendation(kind: DeviceKind): Flowable<AnomalyRecommendation> {
        val firestore = FirebaseFirestore.getInstance()
        // kind.id must not be null, because the !! throws otherwise.
        val reference = firestore.collection(RECOMMENDATION_PATH)
                .document(kind.id!!)
        val single = RxFirestore.observeDocumentRef(reference)

        return single.map { snapshot ->
            val recommendation = snapshot.toObject(AnomalyRecommendation::class.java)
            // The locale becomes language_country, for example de_DE, to match the map keys.
            val localeString = context.resources.configuration.getCurrentLocale(
                    recommendation?.localizedStrings?.keys?.toTypedArray()).let { locale ->
                "${locale.language}_${locale.country}"
            }

            // Mutates the deserialized object. If neither the locale key nor en_US exists,
            // recommendationString becomes null.
            recommendation?.let {
                it.apply {
                    // Try to get locale recommendation, otherwise default to English
                    recommendationString = it.localizedStrings[localeString]
                            ?: it.localizedStrings["en_US"]
                }
            } ?: AnomalyRecommendation(null, null,
                    context.getString(R.string.google_search_url,
                            "${kind.brand} ${kind.model}"), mapOf(),
                    context.getString(R.string.default_recommendation))
        }
  }
}
