/*
 * Draws a Material divider with a configurable thickness, start indent and color.
 */
package fenbevan

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ThemeDivider(
    height: Int = 10,
    startIndent: Int = 0,
    color: Color = Color(0xFFF7F8FA)
) {
    // Both sizes are whole numbers converted with dp, so fractional dp values cannot be passed.
    Divider(color = color, thickness = height.dp, startIndent = startIndent.dp)
}
