/*
 * Gives the current time as a new Date on each call; TimeInteractor receives it through its
 * constructor.
 */
package io.door2door.connect.utils.time

import java.util.Date

class Clock {

    fun currentTime() = Date()
}
