/*
 * Reads and writes the privacy screen's consent flag and first-visit time in DataStore, and reads
 * a remote switch. The refresh methods load the stored values and post them to agreedState and
 * firstTimeState for observers, while setAgree and setFirstTimeInThisPage write on viewModelScope.
 * Consent is stored as the int 1, and a missing value reads as 0, meaning not agreed.
 */
package guide

import analytics.CloudConfigure
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.DataStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PrivacyGuideViewModel() : ViewModel() {

    val agreedState: MutableLiveData<Boolean> = MutableLiveData()
    val firstTimeState: MutableLiveData<Long> = MutableLiveData()
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val remoteSwitchKey = "remote_new_user_guide_switch"

    private suspend fun readFirstTimeStamp(): Long {
        return DataStoreHelper.getLong("appFirstInPrivacy", 0L)
    }

    private suspend fun isAgreed(): Boolean {
        val result = DataStoreHelper.getInt("isAgree", 0)
        return result == 1
    }

    fun refreshFirstTimeInThisPage() {
        scope.launch(Dispatchers.Main) {
            firstTimeState.postValue(readFirstTimeStamp())
        }
    }

    fun refreshIsAgreed() {
        scope.launch(Dispatchers.Main) {
            agreedState.postValue(isAgreed())
        }
    }

    fun setAgree() {
        viewModelScope.launch {
            DataStoreHelper.putInt("isAgree", 1)
        }
    }

    fun setFirstTimeInThisPage() {
        viewModelScope.launch {
            val firstTimeStamp = readFirstTimeStamp()
            // Zero stands for "never recorded", so only the first call stores a time and later
            // calls keep the original one.
            if (firstTimeStamp == 0L) {
                DataStoreHelper.putLong("appFirstInPrivacy", System.currentTimeMillis())
            }
        }
    }

    // The remote value under remoteSwitchKey is read as a set of bit flags.
    fun isRemoteBitOneSet(): Boolean {
        // Example: a remote value of 3 sets both bits; a value of 2 makes this false and
        // isRemoteBitTwoSet true; a missing key gives 0, so both checks are false.
        return (CloudConfigure.getInt(remoteSwitchKey, 0) and 1) > 0
    }

    fun isRemoteBitTwoSet(): Boolean {
        return (CloudConfigure.getInt(remoteSwitchKey, 0) and 2) > 0
    }

}
