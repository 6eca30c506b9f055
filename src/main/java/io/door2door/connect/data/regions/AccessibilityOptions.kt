/*
 * Null option lists and lists without wheelchair count as not accessible.
 */
package io.door2door.connect.data.regions

const val WHEELCHAIR = "wheelchair"

fun List<String>?.isWheelchairAccessible() = this?.contains(WHEELCHAIR) == true
