/*
 * Holds four Compose-observable flags for the permission wizard. Each flag can be read anywhere
 * but set only through its update method, so composables that read it recompose when it changes.
 * Callers set the pass flag on their own; nothing here derives it from the other three.
 */
package app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** State of the permission wizard's three steps and whether all of them passed. */
class PermissionViewModel : ViewModel() {
    var drawOverlaysState by mutableStateOf(false)
        private set
    var hasContactsPermissionState by mutableStateOf(false)
        private set
    var isDefaultCallState by mutableStateOf(false)
        private set
    var allPermissionPassState by mutableStateOf(false)
        private set

    fun updateDrawOverlaysState(granted: Boolean) { drawOverlaysState = granted }

    fun updateContactsPermissionState(granted: Boolean) { hasContactsPermissionState = granted }

    fun updateDefaultCallState(granted: Boolean) { isDefaultCallState = granted }

    fun updateAllPermissionPass(pass: Boolean) { allPermissionPassState = pass }
}
