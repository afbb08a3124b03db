/*
 * Drives the account screen of a signed-in movie collection through its rows: password and e-mail
 * changes, deleting the collection, the wishlist or the whole account, and logging out. Each test
 * opens the account screen from the main screen's drawer. It then checks what the app shows and
 * what the server now accepts, through loginWorks and serverMovies. The delete and log-out paths
 * end by handing MainActivity's new intent to its controller, which is why the controller is kept
 * rather than only the activity.
 */
package com.elnedex.icollecteverything.account

import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.aliceController
import com.elnedex.icollecteverything.click
import com.elnedex.icollecteverything.editText
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.login.CollectionSelectActivity
import com.elnedex.icollecteverything.loginWorks
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.menu.account.AccountInfoActivity
import com.elnedex.icollecteverything.menu.account.ChangeEmailActivity
import com.elnedex.icollecteverything.menu.account.ChangePasswordActivity
import com.elnedex.icollecteverything.message
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.openFromDrawer
import com.elnedex.icollecteverything.serverMovies
import com.elnedex.icollecteverything.started
import com.elnedex.icollecteverything.tap
import com.elnedex.icollecteverything.type
import com.elnedex.icollecteverything.waitFor
import com.elnedex.icollecteverything.waitForDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AccountInfoTest {
    @get:Rule
    val app = AppRule()

    private lateinit var main: ActivityController<MainActivity>
    private lateinit var account: AccountInfoActivity

    /** alice's device, started and loaded, with the account screen opened from the drawer. */
    private fun openAccount() {
        main = aliceController()
        account = main.get().openFromDrawer("Account", AccountInfoActivity::class.java)
    }

    private fun tap(row: String) = account.findViewById<RecyclerView>(R.id.rv_account).tap(row)

    /** Taps a delete row, types into its dialog and presses Delete if it is enabled; false if not. */
    private fun delete(row: String, title: Int, typed: String): Boolean {
        tap(row)
        val dialog = waitForDialog(app.context.getString(title))
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Every delete dialog must open with its confirm button off. This fails if one ever opens
        // ready to confirm.
        assertFalse(button.isEnabled)
        dialog.editText().setText(typed)
        // A refused entry sends nothing. The dialog is closed so that the same row can be tapped
        // again.
        if (!button.isEnabled) return false.also { dialog.dismiss() }
        button.performClick()
        return true
    }

    /** The account screen sends MainActivity back to the front with a request code. */
    private fun backToMain(request: Int) {
        // The account screen starts MainActivity asynchronously, so started() is only called once
        // a start has been recorded. A missing request extra reads as 0 and fails the check.
        waitFor { shadowOf(account).peekNextStartedActivity() != null }
        val intent = account.started(MainActivity::class.java)
        assertEquals(request, intent.getIntExtra("request", 0))
        // Calls onNewIntent on the existing MainActivity, so its reaction to the request can be
        // checked in the tests below.
        main.newIntent(intent)
    }

    @Test
    fun changePasswordNeedsMatchingNewPasswordsAndTheCurrentOne() {
        openAccount()
        tap("Change Password")
        val screen = next(account, ChangePasswordActivity::class.java)
        screen.type(R.id.et_current_password, "alice123")
        screen.type(R.id.et_new_password, "newpass1")
        screen.type(R.id.et_verify_new_password, "newpass2")
        screen.click(R.id.btn_save)
        // Mismatched new passwords are reported as an error on the verify field, not in a dialog.
        waitFor { screen.findViewById<EditText>(R.id.et_verify_new_password).error != null }

        screen.type(R.id.et_verify_new_password, "newpass1")
        screen.type(R.id.et_current_password, "wrong")
        screen.click(R.id.btn_save)
        waitForDialog("Incorrect Password").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refused change must leave the old password working on the server.
        assertTrue(loginWorks("alice@example.com", "alice123"))

        screen.type(R.id.et_current_password, "alice123")
        screen.click(R.id.btn_save)
        waitForDialog("Success").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        // Both directions are checked: the new password signs in and the old one no longer does.
        assertTrue(loginWorks("alice@example.com", "newpass1"))
        assertFalse(loginWorks("alice@example.com", "alice123"))
    }

    @Test
    fun changeEmailNeedsTheCurrentPassword() {
        openAccount()
        tap("Change E-mail")
        val screen = next(account, ChangeEmailActivity::class.java)
        screen.type(R.id.et_current_password, "wrong")
        screen.type(R.id.et_new_email, "alice@new.example")
        screen.type(R.id.et_verify_new_email, "alice@new.example")
        screen.click(R.id.btn_save)
        waitForDialog("Incorrect Password").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After a refused change, the stored user is still the old address.
        assertEquals("alice@example.com", User.user)

        screen.type(R.id.et_current_password, "alice123")
        screen.click(R.id.btn_save)
        waitForDialog("Success").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        assertEquals("alice@new.example", User.user)
        assertTrue(loginWorks("alice@new.example", "alice123"))
    }

    @Test
    fun deleteCollectionNeedsDeleteTypedAndEmptiesOnlyTheCollection() {
        openAccount()
        assertFalse(delete("Delete Collection", R.string.title_delete_collection, "delete"))
        assertTrue(delete("Delete Collection", R.string.title_delete_collection, "DELETE"))
        // Deleting the collection and deleting the wishlist both send request 2026.
        backToMain(2026)
        waitFor { CollectionData.collectionCount == 0 }
        assertEquals(emptyList<String>(), serverMovies("alice@example.com", wishlist = false))
        // The two wishlist items remain, so only the collection was emptied.
        assertEquals(2, CollectionData.wishlistCount)
    }

    @Test
    fun deleteWishlistEmptiesOnlyTheWishlist() {
        openAccount()
        assertTrue(delete("Delete Wishlist", R.string.title_delete_wishlist, "DELETE"))
        backToMain(2026)
        waitFor { CollectionData.wishlistCount == 0 }
        assertEquals(emptyList<String>(), serverMovies("alice@example.com", wishlist = true))
        assertEquals(3, CollectionData.collectionCount)
    }

    @Test
    fun deleteAccountNeedsThePasswordThenStartsAfresh() {
        openAccount()
        // The dialog accepts any non-empty text here. The server rejects the wrong password and an
        // error dialog shows its message.
        assertTrue(delete("Delete Account", R.string.title_delete_account, "wrong"))
        assertEquals("The password is incorrect.", waitForDialog(app.context.getString(R.string.error)).message())
        assertTrue(loginWorks("alice@example.com", "alice123"))

        assertTrue(delete("Delete Account", R.string.title_delete_account, "alice123"))
        waitForDialog("Account Deleted").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Account deletion and log-out both send request 2032. Afterwards the stored user is empty
        // and the first-run collection choice is started.
        backToMain(2032)
        assertEquals("", User.user)
        main.get().started(CollectionSelectActivity::class.java)
        assertFalse(loginWorks("alice@example.com", "alice123"))
    }

    @Test
    fun logOutForgetsTheAccountAndStartsTheFirstRun() {
        openAccount()
        // Log Out has no confirm dialog: the tap alone sends MainActivity request 2032, and the
        // display name is cleared along with the user.
        tap("Log Out")
        backToMain(2032)
        assertEquals("", User.user)
        assertEquals("", Config.displayName)
        main.get().started(CollectionSelectActivity::class.java)
    }
}
