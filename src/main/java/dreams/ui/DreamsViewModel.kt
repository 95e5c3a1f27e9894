/*
 * Reads the dream list from a bundled JSON asset on an IO coroutine and exposes it as read-only
 * LiveData. Callers observe getDreams and call loadDreamList to start a load. Results arrive
 * through postValue, so observers receive them on the main thread.
 */
package dreams.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ralveria.dasbible.module.dreams.data.Dream
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DreamsViewModel(application: Application) : AndroidViewModel(application) {
    private val dreams = MutableLiveData<List<Dream>>()
    fun getDreams(): LiveData<List<Dream>> {
        return dreams
    }

    fun loadDreamList() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val json: String =
                    getApplication<Application>().assets.open("dream.json").bufferedReader().use {
                        it.readText()
                    }
                val dreamListType = DreamListType().type
                // Gson needs the TypeToken subclass to keep the List<Dream> element type, which
                // type erasure would otherwise drop.
                dreams.postValue(Gson().fromJson(json, dreamListType))
            }.onFailure {
                // Any thrown failure, such as a missing asset or malformed JSON, publishes an
                // empty list, so observers still get a value.
                dreams.postValue(emptyList())
            }
        }
    }

    class DreamListType : TypeToken<List<Dream>>()
}
