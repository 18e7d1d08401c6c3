/*
 * Shared single instance whose two methods only delegate: createExtractors returns a.OooO00o(),
 * and the Uri and Map overload passes itself with its arguments to OooO0OO.OooO00o.
 */
package app.extractor;

import android.net.Uri;

import com.applovin.exoplayer2.e.OooO0OO;
import com.applovin.exoplayer2.e.a.a;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

public final class ExtractorSupplier implements l {

    public static final ExtractorSupplier INSTANCE = new ExtractorSupplier();

    @Override
    public h_2[] a(Uri uri, Map map) {
        return OooO0OO.OooO00o(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return a.OooO00o();
    }
}
