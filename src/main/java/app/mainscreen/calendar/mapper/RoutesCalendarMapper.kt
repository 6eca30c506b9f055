/*
 * Converts a Calendar into the form a routes request needs; the backend implementation yields an
 * ISO 8601 timestamp string.
 */
package app.mainscreen.calendar.mapper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

interface RoutesCalendarMapper<T> {

    fun mapCalendar(calendar: Calendar): T
}

/** The backend's time string, ISO 8601 with the offset, e.g. 2026-12-15T10:30:00+01:00. */
class BackendTimeCalendarMapper : RoutesCalendarMapper<String> {

    /**
     * Formats in the calendar's own zone, so 10:30 in a +01:00 zone gives T10:30:00+01:00, and a
     * UTC calendar ends in Z. A new formatter per call means no SimpleDateFormat instance is
     * shared.
     */
    override fun mapCalendar(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply { timeZone = calendar.timeZone }.format(calendar.time)
}
