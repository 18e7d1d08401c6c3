/*
 * Reads a theme card's kind, resource ids and index from the launching intent and previews them on
 * CallScreen with a sample caller name and number. Apply stores the choice and finishes with
 * RESULT_OK, so the launcher that started it can refresh its selection.
 */
package app.permission.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.raltara.theme.RaltaRaPrefs
import cv.CallScreen
import ra.cfall.R
import sections.Kind
import themes.ComposeActivity

/** Previews a theme card as a call screen; Apply stores it as the chosen theme or hang-up theme. */
class ThemeChooserActivity : ComposeActivity() {
    private var type = Kind.First.type
    private var bgId = 0
    private var hangupId = 0
    private var answerId = 0
    private var avatarId = 0
    private var pressIndex = 0

    /**
     * A missing extra leaves 0 in a field, or Kind.First for the type.
     */
    override fun initData() {
        type = intent.getIntExtra("type", Kind.First.type)
        bgId = intent.getIntExtra("bg_data", 0)
        hangupId = intent.getIntExtra("hu_data", 0)
        answerId = intent.getIntExtra("aw_data", 0)
        avatarId = intent.getIntExtra("avatar_data", 0)
        pressIndex = intent.getIntExtra("press_index", 0)
    }

    @Composable
    override fun Content() {
        CallScreen(
            bgId, avatarId, stringResource(R.string.preview_name), stringResource(R.string.preview_number),
            hangupId, answerId, applyBtnClick = ::applyTheme, onNavBackClick = ::finish
        )
    }

    private fun applyTheme() {
        // Only the first kind stores the background resource id as well as its index. Any other
        // kind stores just the hang-up index.
        if (type == Kind.First.type) {
            RaltaRaPrefs.setThemeBgIndex(pressIndex)
            RaltaRaPrefs.setThemeBgResId(bgId)
        } else {
            RaltaRaPrefs.setHangupBgIndex(pressIndex)
        }
        // HomeActivity's chooser launcher refreshes the selection only on RESULT_OK, so back
        // navigation through onNavBackClick changes nothing there.
        setResult(RESULT_OK)
        finish()
    }
}
