/*
 * A content provider that holds and serves no data: query, getType and insert return null, and
 * update and delete report zero rows. openFile and call defer to ContentProvider's defaults. Each
 * subclass overrides only call and passes it straight back here, so each declared subclass is a
 * separate provider with the same behavior.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;

public class BaseContentProvider extends ContentProvider {

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        // Zero rows are deleted whatever the URI or selection.
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues name) {
        // Nothing is stored, and no new row URI is returned.
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    @Nullable
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // ContentProvider's default throws FileNotFoundException for any URI.
        return super.openFile(uri, mode);
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1,
                        @Nullable String s1) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // ContentProvider's default returns null for every method name.
        return super.call(method, arg, extras);
    }

}
