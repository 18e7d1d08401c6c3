/*
 * Two composables draw a button filled with ThemeColor and labelled with white CustomText, and
 * both forward clicks to clickCall. The first spans the width of its row, keeps fixed side margins
 * and takes its height from a parameter. The second takes its size from its label and the caller's
 * modifier.
 */
package ut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ra.cfall.ui.theme.ThemeColor
import ra.cfall.ui.theme.White
import ym.CustomText

@Composable
fun CustomThemeButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int,
    height: Int = 40,
    clickCall: () -> Unit,
) {

    // The caller's modifier is chained after fillMaxWidth, so it adds to the full-width layout
    // rather than replacing it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The two 30dp spacers are fixed, and weight(1f) gives the button the rest of the row, so
        // a 360dp row leaves a 300dp button.
        Spacer(modifier = Modifier.width(30.dp))
        Button(
            onClick = { clickCall() },
            modifier = Modifier
                .weight(1f)
                .height(height.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ThemeColor)
        ) {
            CustomText(
                text = text,
                fontSize = fontSize.sp,
                color = White
            )
        }
        Spacer(modifier = Modifier.width(30.dp))
    }
}


@Composable
fun CustomThemeButtonWarp(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int,
    clickCall: () -> Unit,
) {

    // There is no width fill or weight here, so the button wraps its label unless the caller's
    // modifier sizes it.
    Button(
        onClick = { clickCall() },
        modifier = Modifier.then(modifier),
        colors = ButtonDefaults.buttonColors(backgroundColor = ThemeColor)
    ) {
        CustomText(
            text = text,
            fontSize = fontSize.sp,
            color = White
        )
    }
}
