/*
 * Removes the saved ride rating from shared preferences; apply writes in the background, so the
 * call returns at once.
 */
package app.res.attrs.mainscreen.feedback

import android.content.SharedPreferences

/** The rating state kept for the current ride. */
class UserFeedbackInteractor(private val preferences: SharedPreferences) {

    fun resetUserFeedback() = preferences.edit().remove(RIDE_RATING).apply()

    private companion object {
        const val RIDE_RATING = "ride_rating"
    }
}
