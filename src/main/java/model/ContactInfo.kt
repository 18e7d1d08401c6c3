/*
 * Pairs a contact's display name with an optional avatar bitmap.
 */
package model

import android.graphics.Bitmap

data class ContactInfo(val displayName: String, val avatar: Bitmap?)
