/*
 * Shows the guide text as the activity's whole content: one start-aligned 16sp text in a column
 * kept clear of the status bar.
 */
package app.permission.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ra.cfall.R
import themes.ComposeActivity
import ym.CustomText

/** How to use the app. */
class GuideActivity : ComposeActivity() {
    @Composable
    override fun Content() {
        // The 20dp padding is added inside the status-bar inset, so the text starts 20dp below the
        // status bar and 20dp from the other edges.
        Column(Modifier.statusBarsPadding().padding(20.dp)) {
            CustomText(text = stringResource(R.string.guide_text), fontSize = 16.sp, textAlign = TextAlign.Start)
        }
    }
}
