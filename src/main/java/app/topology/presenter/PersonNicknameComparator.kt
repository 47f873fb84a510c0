/*
 * Orders people alphabetically by nickname, ignoring case, e.g. placing "amy" before "Bob".
 */
package app.topology.presenter

import com.zenlafen.plume.network.model.Person

object PersonNicknameComparator : Comparator<Person> {
    override fun compare(person1: Person, person2: Person): Int {
        return person1.nickname.compareTo(person2.nickname, true)
    }
}
