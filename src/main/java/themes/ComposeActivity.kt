package themes

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/**
 * Base of the Compose screens: reads the intent (initData), the permission state and runs the
 * subclass's onCreate() hook, then shows Content().
 */
abstract class ComposeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        refreshPermissionStates()
        onCreate()
        if (!isFinishing) setContent { Content() }
    }

    open fun onCreate() {}

    open fun initData() {}

    open fun refreshPermissionStates() {}

    @Composable
    open fun Content() = PermissionContent()

    @Composable
    open fun PermissionContent() {}
}
