/*
 * Holds the search time the user picked, its direction and the shortcut that set it, if any.
 * updateTime and resetTime set an explicit time or none and always clear the shortcut.
 * selectTimePickerShortcut computes its time from the clock at the moment of selection.
 */
package io.door2door.connect.utils.time

import app.mainscreen.calendar.mapper.RoutesCalendarMapper
import io.door2door.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import java.util.Calendar
import java.util.Date

/** The backend names the direction with [value]. */
enum class TimeDirection(val value: String) { DEPARTURE("departure"), ARRIVAL("arrival") }

/** The time of the next search: none means depart now. */
class TimeInteractor(private val clock: Clock) {

    private var time: Date? = null
    private var timeDirection = TimeDirection.DEPARTURE
    private var timePickerShortcut: TimePickerShortcutEnum? = null

    fun updateTime(at: Date?, by: TimeDirection?) {
        time = at
        timeDirection = by ?: TimeDirection.DEPARTURE
        timePickerShortcut = null
    }

    fun selectTimePickerShortcut(shortcut: TimePickerShortcutEnum) {
        // ARRIVE_SECOND chosen at 10:00 gives 10:30 with direction ARRIVAL; the Long literal keeps
        // the millisecond product in Long arithmetic.
        time = Date(clock.currentTime().time + shortcut.minutes * 60_000L)
        timeDirection = shortcut.timeDirection
        timePickerShortcut = shortcut
    }

    fun resetTime() = updateTime(null, null)

    fun isDepartNow() = time == null

    fun getTime() = time

    fun getTimeDirection() = timeDirection

    fun getTimePickerShortcut() = timePickerShortcut

    /**
     * With no time set, this formats the clock's current time instead.
     */
    fun <T> getFormattedTime(mapper: RoutesCalendarMapper<T>): T =
        mapper.mapCalendar(Calendar.getInstance().apply { time = this@TimeInteractor.time ?: clock.currentTime() })
}
