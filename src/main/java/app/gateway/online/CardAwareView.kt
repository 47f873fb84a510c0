/*
 * Declares a view type that is a StatusHolder and adds no members.
 */
package app.gateway.online

import app.ui.StatusHolder

interface CardAwareView : StatusHolder
