/*
 * Exposes upIconContent, a composable lambda drawing drawable zqeqjxe as a white icon in a 40dp
 * box with 8dp padding, identical to guIconContent.
 */
package cv

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ra.cfall.R

val upIconContent = 
    @Composable {
        Icon(painterResource(R.drawable.zqeqjxe), null, Modifier.size(40.dp).padding(8.dp), Color.White)
    }
