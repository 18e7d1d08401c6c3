package app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** Progress of the splash screen, from 0 to 1. */
class ProgressState : ViewModel() {
    var startProgressValue by mutableStateOf(0f)
}
