/*
 * Pairs the latest device list with the latest person list so a combined stream emits both at
 * once, devices first and persons second.
 */
package app.topology.presenter

import androidx.core.util.Pair
import com.zenlafen.plume.network.model.Person
import com.zenlafen.plume.network.model.UserDevice
import io.reactivex.functions.BiFunction

object ListPairCombiner : BiFunction<MutableList<UserDevice>, MutableList<Person>, Pair<MutableList<UserDevice>, MutableList<Person>>> {
    override fun apply(t1: MutableList<UserDevice>, t2: MutableList<Person>): Pair<MutableList<UserDevice>, MutableList<Person>> = Pair(t1, t2)
}
