/*
 * Resolves a phone number to a contact's display name and photo for a suspending caller.
 * loadContactInfo builds a phone-lookup filter URI, queries the contacts provider and reads the
 * first matching row. It passes that row's id to openContactPhoto, which opens the contact's
 * full-size display photo. Each failure along the way is printed and becomes a null result instead
 * of an exception, so callers only handle null.
 */
package app.raltara.theme

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Contacts
import android.provider.ContactsContract
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import model.ContactInfo

object ContactLookup {
    /**
     * The work runs on the caller's thread inside suspendCoroutine. Each branch must resume
     * exactly once, and an empty number resumes with null before any query.
     */
    suspend fun loadContactInfo(context: Context, phoneNumber: String): ContactInfo? =
        suspendCoroutine { continuation ->
            if (phoneNumber.isEmpty()) {
                continuation.resume(null)
                return@suspendCoroutine
            }
            val contentResolver = context.contentResolver
            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME
            )
            // If building the PhoneLookup URI throws, the legacy Contacts.Phones filter URL is
            // tried. When both fail the URI is null, and the outer elvis resumes with null.
            val uri: Uri? = try {
                Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    Uri.withAppendedPath(
                        Contacts.Phones.CONTENT_FILTER_URL,
                        Uri.encode(phoneNumber)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // use closes the cursor after the block, and it also accepts the null cursor left by a
            // failed query.
            uri?.let { lookupUri ->
                runCatching { contentResolver.query(lookupUri, projection, null, null, null) }
                    .onFailure { it.printStackTrace() }.getOrNull().use { cursor ->
                    cursor?.let {
                        try {
                            // Only the first row is read, so when several contacts share the
                            // number the provider's first one wins.
                            if (cursor.count > 0 && cursor.moveToFirst()) {
                                val idColumn = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID)
                                val nameColumn =
                                    cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                                val id = cursor.getLong(idColumn)
                                val inputStream = openContactPhoto(contentResolver, id)
                                // The stream is closed after decoding. A contact without a photo
                                // still yields a ContactInfo with its name and a null bitmap.
                                val bitmap = inputStream?.use {
                                    BitmapFactory.decodeStream(inputStream)
                                }
                                continuation.resume(ContactInfo(cursor.getString(nameColumn), bitmap))
                            } else {
                                continuation.resume(null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continuation.resume(null)
                        }
                    } ?: continuation.resume(null)
                }
            } ?: continuation.resume(null)
        }

    /**
     * Returns null when the photo cannot be opened, and the caller must close any stream returned.
     */
    fun openContactPhoto(resolver: ContentResolver, contactsId: Long): InputStream? {
        val contactUri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI, contactsId
        )
        val photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO)
        return try {
            val assetFd: AssetFileDescriptor? = resolver.openAssetFileDescriptor(photoUri, "r")
            assetFd?.createInputStream()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

}
