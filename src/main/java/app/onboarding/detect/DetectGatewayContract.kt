/*
 * Names the detection presenter's contract, adding nothing beyond StatusHolder.
 */
package app.onboarding.detect

import app.ui.StatusHolder

interface DetectGatewayContract : StatusHolder
