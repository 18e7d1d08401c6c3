/*
 * Draws the permission page as a Compose column: a back button, a bold heading and one row for
 * each permission. Each row gets a granted flag from the view model and an action lambda from the
 * caller. The screen requests nothing itself. The host supplies the lambdas that open each system
 * setting or dialog. Leaving the page always goes through closePage.
 */
package my

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.viewmodel.PermissionViewModel
import cv.ThemeBackDrawable
import ra.cfall.R
import ut.CustomThemeButtonWarp
import ym.CustomText

/** The permission wizard: overlay, contacts and default dialer; closes once all three pass. */
@Composable
fun PermissionScreen(
    vm: PermissionViewModel,
    closePage: () -> Unit,
    openDrawOverlays: () -> Unit,
    askContactsPermission: () -> Unit,
    openDefaultDialer: () -> Unit,
) {
    // The effect is keyed on the combined flag, so it runs on first composition and again each
    // time the flag changes. A page opened with everything already granted therefore closes at
    // once.
    LaunchedEffect(vm.allPermissionPassState) {
        if (vm.allPermissionPassState) closePage()
    }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        // checked is fixed at true and the new state is ignored, so any tap simply calls
        // closePage.
        IconToggleButton(checked = true, onCheckedChange = { closePage() }) {
            ThemeBackDrawable(tint = Color.Black)
        }
        CustomText(
            modifier = Modifier.padding(20.dp), text = stringResource(R.string.o0000Oo),
            fontSize = 20.sp, fontWeight = FontWeight.Bold
        )
        // The three rows share one layout and differ only in title, granted flag and action.
        PermissionStep(R.string.perm_overlay, vm.drawOverlaysState, openDrawOverlays)
        PermissionStep(R.string.perm_contacts, vm.hasContactsPermissionState, askContactsPermission)
        PermissionStep(R.string.perm_dialer, vm.isDefaultCallState, openDefaultDialer)
    }
}

@Composable
private fun PermissionStep(title: Int, granted: Boolean, click: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(20.dp, 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all width the button leaves, which keeps the button at the
        // row's right edge.
        CustomText(
            modifier = Modifier.weight(1f), text = stringResource(title), fontSize = 16.sp,
            textAlign = TextAlign.Start
        )
        // The label switches between done and allow with granted, but the click stays attached
        // either way, so tapping a granted row still runs its action.
        CustomThemeButtonWarp(
            text = stringResource(if (granted) R.string.perm_done else R.string.perm_allow), fontSize = 14,
            clickCall = click
        )
    }
}
