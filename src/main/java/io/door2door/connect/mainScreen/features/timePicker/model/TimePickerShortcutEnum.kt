/*
 * Six preset offsets for the time picker; each pairs a departure or arrival direction with a
 * number of minutes from now, which TimeInteractor adds to the clock's current time.
 */
package io.door2door.connect.mainScreen.features.timePicker.model

import io.door2door.connect.utils.time.TimeDirection

enum class TimePickerShortcutEnum(val timeDirection: TimeDirection, val minutes: Int) {
    DEPART_FIRST(TimeDirection.DEPARTURE, 15),
    DEPART_SECOND(TimeDirection.DEPARTURE, 30),
    DEPART_THIRD(TimeDirection.DEPARTURE, 60),
    ARRIVE_FIRST(TimeDirection.ARRIVAL, 15),
    ARRIVE_SECOND(TimeDirection.ARRIVAL, 30),
    ARRIVE_THIRD(TimeDirection.ARRIVAL, 60)
}
