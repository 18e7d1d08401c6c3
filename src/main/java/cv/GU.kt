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

/**
 * Size 40dp minus 8dp padding per side draws a 24dp icon. A null description hides it from
 * accessibility.
 */
val guIconContent = 
    @Composable {
        Icon(painterResource(R.drawable.zqeqjxe), null, Modifier.size(40.dp).padding(8.dp), Color.White)
    }
