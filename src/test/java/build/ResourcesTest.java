package build;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource apk that aapt builds is the one the app reads its resources from. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appStringsComeFromTheBuiltResources() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Call Themes", context.getString(ra.cfall.R.string.app_name));
    }
}
