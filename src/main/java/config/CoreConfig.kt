package config

import android.content.Context

/**
 * What the host app hands to CoreManager.init: its context, its tag and its servers.
 */
class CoreConfig(val context: Context, val hostTag: String, val ad: AdHelper)
