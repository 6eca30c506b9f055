/*
 * Login request and response shapes; the payment client token sits three nullable levels deep, so
 * reaching it takes null checks.
 */
package io.door2door.connect.data.account

data class LoginRequest(val email: String, val password: String)

data class Profile(val email: String, val name: String)

data class Tokens(val clientToken: String?)

/** The payment provider's tokens that come with the login. */
data class PaymentProviderTokens(val tokens: Tokens?)

data class LoginResponse(val token: String, val profile: Profile?, val paymentProviderTokens: PaymentProviderTokens?)
