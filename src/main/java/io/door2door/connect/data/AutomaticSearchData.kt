/*
 * Turns the query of an incoming link into search parameters and hands them out through plain
 * getters.
 */
package io.door2door.connect.data

import android.net.Uri
import io.door2door.connect.utils.time.TimeDirection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A search that a link asks for, such as connect://search?from=52.52,13.41&to=52.51,13.37&at=2026-12-15T18:30&by=arrival&tariffs=berlin_ab:
 * from and to as "lat,lng"; at (local time) and by are optional, and without at the ride departs now.
 */
class AutomaticSearchData(
    private val from: String,
    private val to: String,
    private val at: Date?,
    private val by: TimeDirection?,
    private val tariffs: List<String>
) {
    fun getFrom() = from
    fun getTo() = to
    fun getAt() = at
    fun getBy() = by
    fun getTariffs() = tariffs

    companion object {

        /** Null when the link lacks from or to, or its time can't be read. */
        fun fromUri(uri: Uri): AutomaticSearchData? {
            val from = uri.getQueryParameter("from") ?: return null
            val to = uri.getQueryParameter("to") ?: return null
            // at is parsed to the minute in the device's default time zone.
            val at = uri.getQueryParameter("at")?.let {
                try {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(it)
                } catch (e: ParseException) {
                    // This return leaves fromUri itself, since let is inline, so one unreadable at
                    // rejects the whole link.
                    return null
                }
            }
            // An absent or unknown by value gives null rather than failing.
            val by = TimeDirection.values().firstOrNull { it.value == uri.getQueryParameter("by") }
            // Empty entries are dropped, so "a,,b" gives two tariffs; a missing tariffs parameter
            // gives an empty list.
            val tariffs = uri.getQueryParameter("tariffs")?.split(",")?.filter { it.isNotBlank() }.orEmpty()
            return AutomaticSearchData(from, to, at, by, tariffs)
        }
    }
}
