// Stand-in for Pangle's ThemeStatusBroadcastReceiver: the receiver a dynamic ad view is told of
// day/night theme changes by. The project's code only hands it on.
package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
