/*
 * Exercises the payment list screen against the shared server: listing the wallet, switching the
 * active method, deleting after confirmation, adding a card or PayPal through BraintreeClient, and
 * login and network errors. Each row of payment_methods is a ViewGroup whose first child is the
 * label; only removable methods have a second child, the delete control, so the helpers read
 * labels from child 0 and removability from the child count. BraintreeClient.approving is a static
 * switch that tests flip to make the provider accept or decline, and refuseAgain resets it after
 * every test so that each test starts declining.
 */
package io.door2door.connect

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.ViewGroup
import android.widget.EditText
import com.braintreepayments.api.BraintreeClient
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.login.LoginActivity
import io.door2door.connect.payments.braintree.addCreditCard.AddCreditCardActivity
import io.door2door.connect.payments.braintree.paymentListScreen.view.PaymentListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PaymentsTest : AppTest() {

    /**
     * Being lazy, the activity is built on first use, which lets a test log in first; after that,
     * screen always returns this same instance.
     */
    private val controller by lazy { Robolectric.buildActivity(PaymentListActivity::class.java).setup() }
    private val screen get() = controller.get()

    private fun rows() = screen.views(R.id.payment_methods).map { it as ViewGroup }
    private fun labels() = rows().map { text(it.getChildAt(0)) }
    private fun deletable() = rows().filter { it.childCount == 2 }.map { text(it.getChildAt(0)) }
    private fun row(label: String) = rows().first { text(it.getChildAt(0)).startsWith(label) }
    /**
     * Waits for the saved methods in order followed by the two add rows, with no dialog open, so a
     * list that sits behind an error dialog does not count.
     */
    private fun awaitList(vararg expected: String) = await { labels() == expected.toList() + listOf("Add credit card", "Add PayPal") && dialog() == null }

    @After
    fun refuseAgain() {
        BraintreeClient.approving = false
    }

    @Test
    fun listsTheWalletOrFinishesWithoutClientToken() {
        // Before login no client token can be fetched, so this separately built screen finishes
        // during setup; controller stays unbuilt until the next line.
        assertTrue(Robolectric.buildActivity(PaymentListActivity::class.java).setup().get().isFinishing)
        login()
        // This first use of screen builds the activity after login.
        awaitList("Card ending in 4242 (active)")
    }

    @Test
    fun changesTheActiveMethod() {
        login()
        server.addPaymentMethod(email, "paypal", "PayPal")
        awaitList("Card ending in 4242 (active)", "PayPal")
        row("PayPal").getChildAt(0).performClick()
        awaitList("Card ending in 4242", "PayPal (active)")
        // Only the card, now inactive, has a delete control; the active PayPal has none.
        assertEquals(listOf("Card ending in 4242"), deletable())
    }

    @Test
    fun deletesAfterConfirmingAndDisablesDeletionWhenNothingIsRemovable() {
        login()
        server.addPaymentMethod(email, "paypal", "PayPal")
        awaitList("Card ending in 4242 (active)", "PayPal")
        row("PayPal").getChildAt(1).performClick()
        awaitDialog("Delete payment method?")
        // Declining keeps both methods, and PayPal stays removable.
        press(BUTTON_NEGATIVE)
        assertEquals(listOf("PayPal"), deletable())
        row("PayPal").getChildAt(1).performClick()
        press(BUTTON_POSITIVE)
        awaitList("Card ending in 4242 (active)")
        // Once PayPal is deleted, the single remaining method is active, so no row has a delete
        // control.
        assertEquals(emptyList<String>(), deletable())
    }

    @Test
    fun addsACardOnceTheProviderApproves() {
        login()
        awaitList("Card ending in 4242 (active)")
        row("Add credit card").getChildAt(0).performClick()
        // Robolectric records started activities without launching them, so the card form is built
        // from the intent that the add row started.
        val add = Robolectric.buildActivity(AddCreditCardActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        add.v<EditText>(R.id.card_number).setText("4111 1111 1111 1111")
        add.v<EditText>(R.id.card_expiry).setText("12/99")
        add.v<EditText>(R.id.card_cvv).setText("123")
        add.click(R.id.save_card)
        // With approving false the provider declines and the form stays open; the same fields are
        // then submitted again.
        awaitDialog("Something went wrong|The payment method was declined")
        BraintreeClient.approving = true
        add.click(R.id.save_card)
        await { add.isFinishing }
        // The new label uses the last four digits of 4111 1111 1111 1111.
        awaitList("Card ending in 4242 (active)", "Card ending in 1111")
    }

    @Test
    fun addsPayPalOnceTheProviderApproves() {
        login()
        awaitList("Card ending in 4242 (active)")
        BraintreeClient.approving = true
        row("Add PayPal").getChildAt(0).performClick()
        awaitList("Card ending in 4242 (active)", "PayPal")
        BraintreeClient.approving = false
        row("Add PayPal").getChildAt(0).performClick()
        awaitDialog("Something went wrong")
        press(BUTTON_NEGATIVE)
        // Declining the error dialog finishes the list without starting any other activity.
        assertTrue(screen.isFinishing && shadowOf(screen).nextStartedActivity == null)
    }

    @Test
    fun loginErrorDialogRetryAndPause() {
        login()
        // Removing the stored token before screen is first read makes the list open into the Not
        // logged in dialog.
        app.getSharedPreferences("account", 0).edit().remove("token").commit()
        val list = screen
        awaitDialog("Not logged in")
        press(BUTTON_POSITIVE)
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        assertTrue(list.isFinishing)
        login(withCard = false)
        server.addPaymentMethod(email, "paypal", "PayPal")
        // The server is stopped so that loading fails during setup; the finally block restarts it
        // even if await times out, because other tests share it.
        server.stop()
        val retry = try {
            Robolectric.buildActivity(PaymentListActivity::class.java).setup().also {
                awaitDialog("No internet connection")
                press(BUTTON_NEGATIVE)
            }
        } finally {
            server.start()
        }
        retry.get().click(R.id.retry_payments)
        // The card from the first login stays on the server for this email, so the list has four
        // rows: card, PayPal and the two add rows.
        await { retry.get().views(R.id.payment_methods).size == 4 }
        assertTrue(retry.get().shown(R.id.payments_loading))
        retry.pause()
        // The loading indicator is expected to stay visible after the retry fills the list and to
        // be hidden once the activity pauses.
        assertTrue(!retry.get().shown(R.id.payments_loading))
    }
}
