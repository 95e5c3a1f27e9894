package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun launchOnMainCustom(block: suspend () -> Unit) {
    CoroutineLaunchers.defaultScope.launch {   // 여기서 블록 안에서 suspend 함수 호출 가능
        // The block always runs on the main dispatcher, whatever dispatcher defaultScope uses.
        withContext(Dispatchers.Main) {
            block()
        }
    }
}
