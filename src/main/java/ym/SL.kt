/*
 * Wraps Material Text in a composable that requires text and a font size. It defaults to black,
 * centre-aligned text and passes each argument straight through.
 */
package ym

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

@Composable
fun CustomText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    color: Color = Color.Black,
    textAlign: TextAlign? = TextAlign.Center,
    fontWeight: FontWeight? = null,
) {
    // A null textAlign or fontWeight leaves that property to the Text's style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        fontWeight = fontWeight,
    )
}
