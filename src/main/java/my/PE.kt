/*
 * Shows the same drawable as an untinted icon in a fixed 40 dp square.
 */
package my

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ra.cfall.R

@Composable
fun Toolbar() {
    // Color.Unspecified keeps the drawable's own colours instead of a tint, and the 8 dp padding
    // on each side leaves 24 dp.
    Icon(painter = painterResource(R.drawable.tdukph), null,
        modifier = Modifier.size(40.dp).padding(8.dp), Color.Unspecified)
}
