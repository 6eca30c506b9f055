/*
 * Keeps the signed-in account in shared preferences: the token as plain text, and the payment
 * provider tokens and the profile as Gson JSON strings. Whether the user is logged in is derived
 * only from the stored token.
 */
package app.account.user.persistence

import android.content.SharedPreferences
import com.google.gson.Gson
import io.door2door.connect.data.account.LoginResponse
import io.door2door.connect.data.account.PaymentProviderTokens
import io.door2door.connect.data.account.Profile

/** The signed-in account, kept in shared preferences. */
class UserAccountPersisterHelper(private val preferences: SharedPreferences, private val gson: Gson) {

    /**
     * Token and payment tokens are written in one edit and applied together. apply() updates
     * memory at once and writes to disk in the background.
     */
    fun saveAccount(loginResponse: LoginResponse) {
        preferences.edit()
            .putString(TOKEN, loginResponse.token)
            .putString(PAYMENT_PROVIDER_TOKENS, gson.toJson(loginResponse.paymentProviderTokens))
            .apply()
    }

    fun saveProfile(profile: Profile) = preferences.edit().putString(PROFILE, gson.toJson(profile)).apply()

    fun getToken(): String? = preferences.getString(TOKEN, null)

    /**
     * True once saveAccount has stored a non-null token; this method does not check the profile.
     */
    fun isUserLoggedIn() = getToken() != null

    /**
     * Before anything is stored, fromJson receives null and returns null, so callers must handle a
     * missing value.
     */
    fun getPaymentProviderTokens(): PaymentProviderTokens? =
        gson.fromJson(preferences.getString(PAYMENT_PROVIDER_TOKENS, null), PaymentProviderTokens::class.java)

    private companion object {
        const val TOKEN = "token"
        const val PROFILE = "profile"
        const val PAYMENT_PROVIDER_TOKENS = "payment_provider_tokens"
    }
}
