/*
 * One item type, Divider, carried as the integer code 3.
 */
package types

enum class ItemType(val type: Int) { Divider(3) }
