/*
 * Looks up a child view by id and casts it to the requested type; a missing id throws instead of
 * returning null.
 */
package io.door2door.connect.utils.ui

import android.view.View

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
