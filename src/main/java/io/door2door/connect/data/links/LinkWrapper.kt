/*
 * Wraps the single link string that the links call answers with.
 */
package io.door2door.connect.data.links

data class LinkWrapper(val link: String)
