/*
 * Keeps two selected theme indexes as Compose state, so composables that read them redraw when
 * they change. Only the update methods can set them. Both start at 0, and any Int is taken without
 * a range check.
 */
package themes

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

open class ThemeViewModel : ViewModel() {
    var mCurrentSelectThemeIndex by mutableStateOf(0)
        private set

    var mCurrentSelectHangupThemeIndex by mutableStateOf(0)
        private set

    fun updateCurrentSelectHangupThemeIndex(index: Int) {
        mCurrentSelectHangupThemeIndex = index
    }

    fun updateCurrentSelectThemeIndex(index: Int) {
        mCurrentSelectThemeIndex = index
    }
}
