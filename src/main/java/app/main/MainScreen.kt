package app.main

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.drawer.DrawerItem
import app.items.ItemList
import app.menu.DrawerMenu
import model.ListItemModel
import app.ui2.PermissionScreen
import app.ui2.TopAppBar
import app.viewmodel.ThemeDrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the main screen as a Scaffold whose drawer lists mainVM's drawer items and whose body
 * stacks the top bar above the permission screen. Clicks are passed up to the caller's callbacks,
 * except for the drawer toggle, which is also handled here.
 */
@Composable
fun MainScreen(
    mainVM: ThemeDrawerState,
    adViewGroup: ViewGroup,
    drawerItemClick: (DrawerItem) -> Unit,
    mainItemClick: (ListItemModel, Int, Int) -> Unit,
    permissionViewClick: () -> Unit
) {
    appendSuffix("EnICzIOBkLkfzGpbwqFpCjNLxRZUOZ")

    // Remembered so the drawer state survives recomposition; the drawer click handler and
    // TopAppBar share this one instance, so both act on the same drawer.
    val scaffoldState: ScaffoldState = rememberScaffoldState()

    // Opening and closing the drawer are suspend calls, so they need a scope; this one is tied to
    // the composition and is cancelled when MainScreen leaves it.
    val coScope: CoroutineScope = rememberCoroutineScope()

    val cornerShape: Shape = RoundedCornerShape(8.dp)

    Scaffold(
        scaffoldState = scaffoldState,
        drawerContent = {
            ItemList(mainVM.mDrawerItemData) {
                // The toggle item opens a closed drawer and closes an open one
                if (DrawerMenu.ItemType.TOGGLE_DRAWER.type == it.type) {
                    // The coroutine runs asynchronously, so drawerItemClick below is called before
                    // the drawer animation finishes.
                    coScope.launch {
                        if (scaffoldState.drawerState.isClosed) {
                            scaffoldState.drawerState.open()
                        } else {
                            scaffoldState.drawerState.close()
                        }
                    }
                }
                // Called for every drawer item, including the toggle item.
                drawerItemClick(it)
            }
        },
        drawerGesturesEnabled = true,
        drawerShape = cornerShape,
        content = { paddingValues ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding()
                    )
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The app bar takes its height first, and the permission screen fills the space
                // left below it.
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TopAppBar(scaffoldState = scaffoldState)
                    // The lambda forwards the item and its two integers unchanged to
                    // mainItemClick.
                    PermissionScreen(
                        mainVM,
                        adViewGroup,
                        { model, first, second -> mainItemClick(model, first, second) },
                        permissionViewClick
                    )
                }
            }
        }
    )

}

/**
 * Appends a fixed four-character tail, so a 30-character input yields 34 characters; it has no
 * side effects.
 */
fun appendSuffix(value: String): String {
    return value + "yYl6"
}
