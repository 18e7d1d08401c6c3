/*
 * Builds a full-screen Compose layout with a permission prompt, one of two grids chosen by a local
 * tab index, and a bottom area holding a native ad view above a two-tab bar. currentIndex is the
 * only state here: tapping a tab writes it, and the recomposition that follows swaps the grid and
 * restyles both tabs. Item taps leave through itemClick tagged with the active Kind, and the
 * permission card reports through permissionViewClick. The small top-level helpers each return a
 * value derived from their argument.
 */
package app.ui2

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.HangupGrid
import app.ui.ThemeGrid
import ym.CustomText
import app.viewmodel.ThemeDrawerState
import coil.compose.AsyncImage
import model.ListItemModel
import ra.cfall.R
import ra.cfall.ui.theme.ThemeColor
import ra.cfall.ui.theme.White
import sections.Kind

@Composable
fun PermissionScreen(
    mainVM: ThemeDrawerState,
    adViewGroup: ViewGroup,
    itemClick: (ListItemModel, kind: Int, section: Int) -> Unit,
    permissionViewClick: () -> Unit,
) {
    // Held with remember, so the selected tab survives recomposition but starts again at
    // Kind.First.type whenever the composable leaves and re-enters composition.
    var currentIndex by remember { mutableStateOf(Kind.First.type) }
    plusOne(5428)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = White)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            appendSuffix("qmFFVkEqgXXMkThbhrTLdIvuHbehmyrhwQAuR")
            // The card is shown while hasPermissionState is false and animates out once it becomes
            // true.
            AnimatedVisibility(
                visible = !mainVM.hasPermissionState
            ) { OpenCard { permissionViewClick() } }
            nextValue(958)

            // A currentIndex of 0 shows ThemeGrid; every other value shows HangupGrid.
            if (currentIndex == 0) {
                // Each tap forwards the model and its index, with Kind.First.type as the section
                // argument.
                ThemeGrid(mainVM) { model, index ->
                    itemClick.invoke(model, index, Kind.First.type)
                }
            } else {
                HangupGrid(mainVM) { model, index ->
                    itemClick.invoke(model, index, Kind.Second.type)
                }
            }
        }
        nextLong(8008L)
        // Box draws later children on top, so this bottom-aligned column overlays the lower part
        // of the content column.
        Column(
            Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Moves the shared ad view from its previous parent into this container
            AndroidView(factory = { ctx ->
                val adContainer = FrameLayout(ctx)
                val adView = adViewGroup
                try {
                    // A view can have only one parent, and addView throws if the ad view is still
                    // attached elsewhere, so it is detached first.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adContainer.addView(adView)
                } catch (e: Exception) {
                    // On failure the error is only logged and the empty container is still
                    // returned, so the layout continues without the ad.
                    e.printStackTrace()
                }
                adContainer
            })
            // Both tabs take weight 1f, so each gets half the width of the 65dp bar.
            Row(
                modifier = Modifier
                    .height(65.dp)
                    .fillMaxWidth()
                    .background(color = White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Writing currentIndex triggers recomposition, which swaps the grid above and
                // updates the icons and label colors in both tabs.
                IconButton(
                    onClick = { currentIndex = Kind.First.type },
                    modifier = Modifier.weight(1f)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        AsyncImage(
                            model = if (Kind.First.type == currentIndex) R.drawable.ic_tab_first_selected else R.drawable.ic_tab_first_normal,
                            contentDescription = null,
                            modifier = Modifier.size(30.dp)
                        )
                        // The label takes ThemeColor when this tab is active and a fixed gray
                        // otherwise.
                        CustomText(
                            text = stringResource(R.string.tab_first_label),
                            fontSize = 11.sp,
                            color = if (Kind.First.type == currentIndex) ThemeColor else Color(
                                0xFFC9C9C9
                            )
                        )
                    }
                }
                // Mirrors the first tab, setting currentIndex to Kind.Second.type.
                IconButton(
                    onClick = { currentIndex = Kind.Second.type },
                    modifier = Modifier.weight(1f)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        AsyncImage(
                            model = if (Kind.Second.type == currentIndex) R.drawable.ic_tab_second_selected else R.drawable.ic_tab_second_normal,
                            contentDescription = null,
                            modifier = Modifier.size(30.dp)
                        )
                        CustomText(
                            text = stringResource(R.string.tab_second_label),
                            fontSize = 11.sp,
                            color = if (Kind.Second.type == currentIndex) ThemeColor else Color(
                                0xFFC9C9C9
                            )
                        )
                    }
                }
            }
            addOne(7164)
        }
        successor(7849)
    }
    increment(2361)
}

/**
 * Returns value plus one; 8008L gives 8009L.
 */
fun nextLong(value: Long): Long = value + 1L

fun addOne(value: Int): Int = value + 1

/**
 * Returns the argument with a fixed suffix concatenated after it; an empty argument yields just
 * the suffix.
 */
fun appendSuffix(value: String): String = value + "NqnB6"

fun successor(value: Int): Int = value + 1

/**
 * Returns value plus one in Int arithmetic; Int.MAX_VALUE wraps to Int.MIN_VALUE.
 */
fun plusOne(value: Int): Int = value + 1

fun nextValue(value: Int): Int = value + 1
