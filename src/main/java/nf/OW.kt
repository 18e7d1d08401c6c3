/*
 * Renders one bundled drawable through Coil's AsyncImage at a fixed size.
 */
package nf

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ra.cfall.R

@Composable
fun OneWheel() {
    // The image fits within 30 dp, and null marks it decorative.
    AsyncImage(R.drawable.rsvrnoyu, null, modifier = Modifier.size(30.dp))
}
