/*
 * Holds name and email as LiveData, exposes read-only views and writes through setters. init sets
 * both to empty strings, so observers never start from null. The setters assign value, so they
 * must run on the main thread.
 */
package app.onboarding.nameemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NameEmailViewModel : ViewModel() {

    private val _nameData: MutableLiveData<String> = MutableLiveData()
    private val _emailData: MutableLiveData<String> = MutableLiveData()

    fun getNameData(): LiveData<String> {
        return _nameData
    }

    fun getEmailData(): LiveData<String> {
        return _emailData
    }

    fun setName(name: String) {
        _nameData.value = name
    }

    fun setEmail(email: String) {
        _emailData.value = email
    }

    init {
        _nameData.value = ""
        _emailData.value = ""
    }
}
