/*
 * Subclasses LocationsFragment without adding behavior; onDestroyView only calls the parent's
 * version.
 */
package com.zenlafen.plume.presentation.account

import app.di.factory.LocationsFragment

class AccountFragment : LocationsFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
