/*
 * Builds view intents from links, and checks through the package manager that some activity can
 * take an intent before it is started.
 */
package io.door2door.connect.utils.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class IntentHelper(private val packageManager: PackageManager) {

    fun canHandleIntent(intent: Intent) = intent.resolveActivity(packageManager) != null

    fun getIntentForLink(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))
}
