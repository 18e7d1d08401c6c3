package app.tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity ad clicks open through: starts the intent it carries in Intent.EXTRA_INTENT, if
 * any, and closes.
 */
public class IntentForwarder extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (target != null) {
            startActivity(target);
        }
        finish();
    }
}
