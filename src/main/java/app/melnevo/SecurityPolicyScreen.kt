/*
 * View contract for a security-policy screen. It emits the user's block-type choices as an
 * Observable and receives what it renders: the policy and its website lists, limits, counts,
 * messages and errors, plus save, list, location and progress enable or visibility states.
 */
package app.melnevo

import app.ui.BaseView
import com.zenlafen.plume.network.model.SecurityPolicy
import io.reactivex.Observable

interface SecurityPolicyScreen : BaseView {

    fun observeBlockType(): Observable<SecurityPolicy.BlockType>

    fun setSaveEnabled(enable: Boolean)

    fun showError(error: Throwable)

    fun showSecurityPolicy(securityPolicy: SecurityPolicy)

    fun showWebsites(securityPolicy: SecurityPolicy)

    fun showApprovedWebsites(securityPolicy: SecurityPolicy)

    fun showMessage(message: String)

    fun showLimits(internet: Int, apps: Int, websites: Int)

    fun showCount(count: Int)

    fun setProgressVisible(visible: Boolean)

    fun showBlockedCounts(apps: Int, services: Int, websites: Int)

    fun showPolicySummary(securityPolicy: SecurityPolicy)

    fun setListEnabled(enabled: Boolean)

    fun setLocationEnabled(enabled: Boolean)
}
