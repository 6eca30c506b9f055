/*
 * Checks and requests the record-audio permission and remembers whether the last request was
 * denied. A request returns a stream of the next result. That stream emits only if the owning
 * activity forwards its permission callback to onRequestPermissionsResult.
 */
package app.permissions.microphone

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The microphone permission, asked through [activity], which hands its results to [onRequestPermissionsResult]. */
class MicrophonePermissionsHandler(private val activity: Activity) {

    /**
     * A PublishSubject: results that arrive while nobody is subscribed are lost.
     */
    private val results = PublishSubject.create<Boolean>()

    fun hasMicrophonePermission() = activity.checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED

    /**
     * False until a request has completed; it reflects the last answer, not the current grant
     * state.
     */
    fun wasMicrophonePermissionDenied() = preferences().getBoolean(DENIED, false)

    /** Emits once whether the permission was granted. */
    fun requestMicrophonePermissions(): Observable<Boolean> {
        activity.requestPermissions(arrayOf(PERMISSION), REQUEST_CODE)
        return results.take(1)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        // An empty result array, as when the request is interrupted, counts as not granted.
        val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        // Stored before emitting, so a subscriber that calls wasMicrophonePermissionDenied sees
        // the new value.
        preferences().edit().putBoolean(DENIED, !granted).apply()
        results.onNext(granted)
    }

    private fun preferences() = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE)

    private companion object {
        const val PERMISSION = Manifest.permission.RECORD_AUDIO
        const val REQUEST_CODE = 7
        const val PREFERENCES = "microphone_permission"
        const val DENIED = "denied"
    }
}
