/*
 * Time arithmetic helper; the difference drops the sub-second remainder toward zero, so 1,999 ms
 * gives 1 and -1,500 ms gives -1.
 */
package io.door2door.connect.utils

import java.util.Date

object TimeUtils {

    /** Seconds from [from] to [to]; negative when [to] is earlier. */
    fun getTimeDifference(from: Date, to: Date): Long = (to.time - from.time) / 1000
}
