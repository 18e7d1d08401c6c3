/*
 * Provider component with no behavior of its own; call passes to BaseContentProvider, which
 * returns null.
 */
package provider;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallProviderOne extends BaseContentProvider {

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        return super.call(method, arg, extras);
    }

}
