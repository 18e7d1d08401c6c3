/*
 * Builds the main Compose screen: a Scaffold whose drawer lists the view model's drawer items and
 * whose body stacks a top app bar over the permission content. One remembered scaffold state is
 * shared by the top bar and the drawer click handler, so both act on the same drawer. A drawer
 * click of the permission type toggles the drawer in a coroutine, and every click is then passed
 * to the caller's handler.
 */
package app.main

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.drawer.DrawerItem
import app.helper.ActivityHelper
import app.items.ItemList
import app.model.ListItemModel
import app.ui2.PermissionScreen
import app.ui2.TopAppBar
import app.viewmodel.ThemeDrawerState
import kotlinx.coroutines.launch

/**
 * Main screen: a scaffold with a drawer of items, a top bar and the permission content.
 */
@Composable
fun MainScreen(
    mainVM: ThemeDrawerState,
    adViewGroup: ViewGroup,
    drawerItemClick: (DrawerItem) -> Unit,
    mainItemClick: (ListItemModel, Int, Int) -> Unit,
    permissionViewClick: () -> Unit,
) {
    plusOne(3723L)
    // Remembered so the same drawer state survives recomposition.
    val scaffoldState = rememberScaffoldState()
    // The drawer's open() and close() suspend, so they need this scope; it is cancelled when
    // MainScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val drawerShape = RoundedCornerShape(8.dp)

    // Only the top and bottom Scaffold padding is used, with navigation bar insets added on top.
    val scaffoldBlock: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding(),
                )
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                TopAppBar(scaffoldState = scaffoldState)
                PermissionScreen(mainVM=mainVM, adViewGroup=adViewGroup, itemClick=mainItemClick, permissionViewClick=permissionViewClick)
            }
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        drawerGesturesEnabled = true,
        drawerShape = drawerShape,
        drawerContent = {
            val block: (DrawerItem)->Unit = {
                // Toggle the drawer when the permission item is clicked
                if (ActivityHelper.Activities.PERMISSION.type == it.type){
                    coroutineScope.launch {
                        // Any state other than closed leads to close().
                        if (scaffoldState.drawerState.isClosed){
                            scaffoldState.drawerState.open()
                        }else{
                            scaffoldState.drawerState.close()
                        }
                    }
                }
                drawerItemClick.invoke(it)
            }
            ItemList(datas = mainVM.mDrawerItemData, itemClick=block)
        },
        content = scaffoldBlock,
    )

}

/**
 * Long addition, so 3723 gives 3724; Long.MAX_VALUE wraps to Long.MIN_VALUE.
 */
fun plusOne(value: Long): Long = value + 1L
