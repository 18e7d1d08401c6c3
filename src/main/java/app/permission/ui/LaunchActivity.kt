/*
 * Acts only as a pass-through: it calls CoreManager.hideAd, starts HomeActivity and finishes at
 * once, so its Content draws nothing.
 */
package app.permission.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import themes.ComposeActivity
import app.core.CoreManager

class LaunchActivity : ComposeActivity() {
    override fun onCreate() {
        CoreManager.hideAd(this)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    @Composable
    override fun Content() = Unit
}
