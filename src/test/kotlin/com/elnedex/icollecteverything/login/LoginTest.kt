/*
 * Drives the login, forgotten-login and account-creation screens under Robolectric against the
 * local backend that AppRule holds, then checks what ends up in the User and CollectionData
 * singletons. The test starts each chain of activities by hand and passes each result back up with
 * receiveResult, so a caller's onActivityResult runs only when the test hands it the result.
 * deviceWithOneItem and logInAndKeep build a shared starting point: a random Movies account
 * holding one saved item, then a login as alice that stops at the overwrite dialog. openLearnMore
 * and LearnMorePath.finish do the same for the Drawer, Import and Learn More chain. Each assertion
 * reads the shared state that the step before it left.
 */
package com.elnedex.icollecteverything.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.click
import com.elnedex.icollecteverything.dialogTitled
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.loginWorks
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.menu.ImportActivity
import com.elnedex.icollecteverything.message
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.openFromDrawer
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.server
import com.elnedex.icollecteverything.serverMovies
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.type
import com.elnedex.icollecteverything.waitFor
import com.elnedex.icollecteverything.waitForDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A JUnit rule, so it wraps every test and provides the context, the backend and the setup
     * helpers used below.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Resolves a string resource, so dialog titles and messages are compared against the app's own
     * wording.
     */
    private fun string(id: Int) = app.context.getString(id)

    /** Saves one item of this device's own to its random account. */
    private fun saveDeviceItem() {
        // Posts straight to save_item_v2.php with the current User credentials, so the item
        // belongs to whichever account the device holds at that moment; wishlist 0 puts it in the
        // collection rather than the wishlist.
        server("save_item_v2.php", mapOf("user" to User.user, "user_id" to User.user_id,
            "display_name" to "Movies", "table_prefix" to "movie", "title" to "Device Movie", "wishlist" to 0))
    }

    /** This device runs on a random Movies account holding one item of its own. */
    private fun deviceWithOneItem(): MainActivity {
        // Must run first, because saveDeviceItem reads User.user and User.user_id from the account
        // this sets up.
        app.setUpCollection("Movies")
        saveDeviceItem()
        // setup() takes the activity through create, start and resume; the wait makes sure the
        // startup load has counted the one saved item before the drawer is used.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { CollectionData.collectionCount == 1 }
        return main
    }

    /** Logs in to alice's account from the drawer and picks a collection in the overwrite dialog. */
    private fun logInAndKeep(button: Int): MainActivity {
        // The overwrite dialog appears here because the device already holds an item of its own.
        val main = deviceWithOneItem()
        val login = main.openFromDrawer("Log In", LoginActivity::class.java)
        login.type(R.id.et_email, "alice@example.com")
        login.type(R.id.et_password, "alice123")
        login.click(R.id.btn_login)
        // The button picks which collection survives: the positive button keeps the account's, the
        // negative button keeps this device's.
        waitForDialog(string(R.string.login_overwrite_collection_title)).getButton(button).performClick()
        // Whichever button is pressed, the login screen finishes with RESULT_OK and User switches
        // to alice's address and id 101.
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("alice@example.com", User.user)
        assertEquals(101, User.user_id)
        // Gives MainActivity the login's result as if it had just come back, so it reacts to the
        // new account.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null)
        return main
    }

    @Test
    fun logInKeepingTheAccountsCollectionLoadsIt() {
        // Keeping the account's collection replaces the device's single item with the account's
        // three.
        val main = logInAndKeep(DialogInterface.BUTTON_POSITIVE)
        waitFor { CollectionData.collectionCount == 3 }
        val drawer = main.findViewById<RecyclerView>(R.id.navLV)
        // Once the device is signed in, the drawer lists an Account row, and the test waits until
        // it appears.
        waitFor { drawer.rows().any { "Account" in it.texts() } }
    }

    @Test
    fun logInKeepingThisDevicesCollectionMovesItToTheAccount() {
        // Keeping the device's item brings up a "Collection Kept" dialog and leaves "Device Movie"
        // as the only collection movie the server holds for alice.
        logInAndKeep(DialogInterface.BUTTON_NEGATIVE)
        assertNotNull(waitForDialog("Collection Kept"))
        assertEquals(listOf("Device Movie"), serverMovies("alice@example.com", wishlist = false))
        // The timestamp moving away from "12345" together with a count of 1 shows that the device
        // reloaded with its kept item and not the account's three.
        waitFor { User.dataTimeStamp != "12345" && CollectionData.collectionCount == 1 }
    }

    @Test
    fun logInChecksTheFormAndTheCredentials() {
        app.setUpCollection("Movies")
        // Saved so that the test can show that failed attempts leave the random account in place.
        val randomUser = User.user
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An empty form puts an error on both fields; the test waits for the first one and then
        // checks the second directly.
        login.click(R.id.btn_login)
        waitFor { login.findViewById<EditText>(R.id.et_email).error != null }
        assertNotNull(login.findViewById<EditText>(R.id.et_password).error)

        login.type(R.id.et_email, "alice@example.com")
        // A wrong password shows the server's message in an Error dialog, keeps the random account
        // and the open screen, and enables the button again.
        login.type(R.id.et_password, "wrong")
        login.click(R.id.btn_login)
        assertEquals("Username or password incorrect.", waitForDialog("Error").message())
        assertEquals(randomUser, User.user)
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.btn_login).isEnabled)

        // With this device's item to keep, an account update that the server fails leaves the button on for another try.
        dialogTitled("Error")!!.dismiss()
        // The device now has an item of its own, so the correct password that follows leads to the
        // overwrite dialog instead of finishing straight away.
        saveDeviceItem()
        login.type(R.id.et_password, "alice123")
        login.click(R.id.btn_login)
        val keep = waitForDialog(string(R.string.login_overwrite_collection_title))
        // Moves the base URL under "/gone" after the dialog has appeared, so only the request made
        // by the choice fails; the setting is put back right after the error so later requests
        // reach the backend.
        System.setProperty(Network.SERVER_SETTING, app.backend.baseUrl() + "/gone")
        keep.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(string(R.string.login_something_went_wrong), waitForDialog(string(R.string.error)).message())
        System.setProperty(Network.SERVER_SETTING, app.backend.baseUrl())
        // The failed update leaves User on the random account.
        assertEquals(randomUser, User.user)
        assertTrue(login.findViewById<View>(R.id.btn_login).isEnabled)
    }

    @Test
    fun forgotLoginSendsTheResetLinkForAKnownAddress() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With the email field still empty, submitting only sets a field error.
        login.click(R.id.link_forgot)
        val forgot = next(login, ForgotLoginActivity::class.java)
        forgot.click(R.id.btn_submit)
        waitFor { forgot.findViewById<EditText>(R.id.et_email).error != null }

        forgot.type(R.id.et_email, "nobody@example.com")
        forgot.click(R.id.btn_submit)
        // An unknown address gives "Not Found", and the screen stays open for another try.
        waitForDialog("Not Found").getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        forgot.type(R.id.et_email, "alice@example.com")
        forgot.click(R.id.btn_submit)
        // A known address gives "Check Your E-mail", and closing that dialog finishes the screen.
        waitForDialog("Check Your E-mail").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { forgot.isFinishing }
    }

    /** Drawer → Import → Learn More: the screens on the way, for the result to go back through. */
    private class LearnMorePath(val main: MainActivity, val import: ImportActivity, val learn: LearnMoreActivity)

    private fun openLearnMore(): LearnMorePath {
        app.setUpCollection("Movies")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val import = main.openFromDrawer("Import", ImportActivity::class.java)
        /**
         * The device is still on its random Movies account, and Import shows its create-account
         * block.
         */
        assertEquals(View.VISIBLE, import.findViewById<View>(R.id.ll_create_account).visibility)
        import.click(R.id.btn_create_account_import)
        val learn = next(import, LearnMoreActivity::class.java)
        return LearnMorePath(main, import, learn)
    }

    /** The result of the account screen goes back through Learn More and Import to MainActivity. */
    private fun LearnMorePath.finish(startedIntent: Intent) {
        // Results must travel upward in order: Learn More finishes with OK, Import finishes once
        // it gets that result, and only then does MainActivity receive Import's result.
        shadowOf(learn).receiveResult(startedIntent, Activity.RESULT_OK, null)
        assertTrue(learn.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(learn).resultCode)
        shadowOf(import).receiveResult(learn.intent, Activity.RESULT_OK, null)
        assertTrue(import.isFinishing)
        shadowOf(main).receiveResult(import.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun createAccountFromLearnMoreTurnsThisDevicesAccountIntoAnEmailAccount() {
        val path = openLearnMore()
        // Kept so the test can show that the account is converted in place: the id stays the same
        // while the address changes.
        val randomId = User.user_id
        path.learn.click(R.id.btn_create)
        val create = next(path.learn, CreateUserActivity::class.java)
        create.type(R.id.et_email, "carol@example.com")
        create.type(R.id.et_verify_email, "carol@example.com")
        create.type(R.id.et_password, "carol789")
        // The verify password differs by one character, so only the verify field gets an error.
        create.type(R.id.et_verify_password, "carol788")
        create.click(R.id.btn_create)
        waitFor { create.findViewById<EditText>(R.id.et_verify_password).error != null }

        create.type(R.id.et_verify_password, "carol789")
        // alice's address is already registered, so the server answers "E-mail Taken".
        create.type(R.id.et_email, "alice@example.com")
        create.type(R.id.et_verify_email, "alice@example.com")
        create.click(R.id.btn_create)
        waitForDialog("E-mail Taken").getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        create.type(R.id.et_email, "carol@example.com")
        create.type(R.id.et_verify_email, "carol@example.com")
        create.click(R.id.btn_create)
        // With a free address the screen finishes with OK, User takes carol's address, and the new
        // password logs in on the server.
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        assertEquals("carol@example.com", User.user)
        assertEquals(randomId, User.user_id)
        assertTrue(loginWorks("carol@example.com", "carol789"))

        path.finish(create.intent)
        val drawer = path.main.findViewById<RecyclerView>(R.id.navLV)
        waitFor { drawer.rows().any { "Account" in it.texts() } }
    }

    @Test
    fun logInFromLearnMoreLoadsTheAccountsCollection() {
        val path = openLearnMore()
        // No item of the device's own was saved here, so the login finishes without the overwrite
        // dialog that logInAndKeep answers.
        path.learn.click(R.id.tv_login)
        val login = next(path.learn, LoginActivity::class.java)
        login.type(R.id.et_email, "alice@example.com")
        login.type(R.id.et_password, "alice123")
        login.click(R.id.btn_login)
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        path.finish(login.intent)
        // After the results pass back up, MainActivity loads alice's three items.
        waitFor { CollectionData.collectionCount == 3 }
        assertEquals("alice@example.com", User.user)
    }
}
