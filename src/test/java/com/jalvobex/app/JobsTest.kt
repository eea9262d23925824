/*
 * Drives the whole app under Robolectric. Each test launches MainActivity with ActivityScenario,
 * talks to the local server that TestServer starts, and checks by visible text what the screens
 * show. Preferences written before launch decide where the splash screen goes, so each test sets
 * or leaves out appId and phoneNumber to start on registration, login or main. waitFor and click
 * find nodes by their text, so they break when the strings change.
 */
package com.jalvobex.app

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.jalvobex.app.TestServer.LINK
import com.jalvobex.app.TestServer.PHONE
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.domain.usecases.OpenGateUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** One test a job of the app, each from MainActivity's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * The rule is empty because ActivityScenario starts the activity, not the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Lazy, so App.instance is read inside a test, after Robolectric has created the application.
     */
    private val prefs by lazy { AppPreferences(App.instance) }

    @Before
    fun startServer() {
        // Touching api forces its lazy start before any request is made.
        TestServer.api
    }

    private fun text(id: Int, vararg args: Any): String = App.instance.getString(id, *args)

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Polls for up to ten seconds until at least one node shows the text, and fails the test if
     * none does.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * onNodeWithText needs exactly one match, so a duplicated text makes the click fail.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    @Test
    fun firstLaunchRegistersAndShowsLogin() {
        // No appId is stored yet, so this launch registers with the server and ends on login.
        launch()
        waitFor(text(R.string.login_enter_phone))
        assertNotNull(prefs.appId)
    }

    @Test
    fun firstLaunchShowsServerError() {
        // With /api.php removed every request gets a 404, and the registration error must then be
        // shown.
        TestServer.replaced(null) {
            launch()
            waitFor("Error: Request failed")
        }
    }

    @Test
    fun returningLaunchSkipsRegistration() {
        prefs.appId = "stored"
        // use closes this first activity once login shows, before the second launch.
        launch().use { waitFor(text(R.string.login_enter_phone)) }

        // A stored phone sends the next launch to main. appId is still "stored" afterwards, which
        // shows no second registration happened.
        prefs.phoneNumber = "+7 (999) 000-00-01"
        launch()
        waitFor(text(R.string.button_open_gate))
        assertEquals("stored", prefs.appId)
    }

    @Test
    fun activationOfConnectedPhoneOpensMain() {
        val scenario = launch()
        waitFor(text(R.string.login_button_send))
        // PHONE is in the server's default set of connected phones, so activation succeeds.
        compose.onNode(hasSetTextAction()).performTextInput(PHONE)
        click(text(R.string.login_button_send))
        waitFor(text(R.string.button_open_gate))
        assertEquals("+7 (999) 000-00-01", prefs.phoneNumber)
        assertEquals(PHONE, prefs.rawPhoneNumber)
        // Login is gone from the back stack: Back leaves the app.
        scenario.onActivity {
            // Login was popped when main opened, so Back finishes the activity.
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun rejectedPhoneShowsReasonOnLogin() {
        launch()
        waitFor(text(R.string.login_button_send))
        // This number is not in the server's connected set. The server answers with its reason,
        // which the screen must show while keeping Send.
        compose.onNode(hasSetTextAction()).performTextInput("79990000002")
        click(text(R.string.login_button_send))
        waitFor("Phone 79990000002 is not connected to a gate")
        compose.onNodeWithText(text(R.string.login_button_send)).assertExists()
    }

    @Test
    fun openGateShowsSuccessThenCountsTheOpen() {
        // Registers and activates PHONE, so the launch opens main with three zero counters.
        TestServer.register(PHONE)
        launch()
        waitFor(text(R.string.stat, "0", "0", "0"))
        click(text(R.string.button_open_gate))
        waitFor(text(R.string.open_gate))
        // Moves the main looper clock five seconds ahead, so work posted with a delay up to that
        // runs before the counters are checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // The open is dated today, so it lies in every range and all three counters become 1.
        waitFor(text(R.string.stat, "1", "1", "1"))
        compose.onNodeWithText(text(R.string.button_open_gate)).assertExists()
    }

    @Test
    fun failedOpenShowsErrorAndBackReturnsToButton() {
        // The app is registered but not activated. The stored phone still opens main, and the
        // server refuses the open with error 5.
        TestServer.register()
        prefs.phoneNumber = PHONE
        launch()
        waitFor(text(R.string.button_open_gate))
        click(text(R.string.button_open_gate))
        waitFor("App is not activated")
        click(text(R.string.back_text))
        waitFor(text(R.string.button_open_gate))
    }

    @Test
    fun countersShowWhatTheServerCounted() {
        TestServer.register(PHONE)
        // Two opens made through the use case before launch must show on the first load.
        runBlocking { repeat(2) { OpenGateUseCase().apiOpenGate() } }
        launch()
        waitFor(text(R.string.stat, "2", "2", "2"))
    }

    @Test
    fun linkButtonOpensServerLinkOrFallback() {
        // An unknown appId makes the server refuse the link, so the button opens the fixed
        // fallback address.
        prefs.appId = "unknown"
        prefs.phoneNumber = PHONE
        launch().use {
            click(text(R.string.alice_connect))
            assertEquals("https://gate-service.example", shadowOf(App.instance).nextStartedActivity.dataString)
        }

        TestServer.register(PHONE)
        launch()
        // The click sits inside waitUntil so it repeats until the server's link has arrived. Each
        // nextStartedActivity read takes one started intent.
        compose.waitUntil(10_000) {
            click(text(R.string.alice_connect))
            val intent = shadowOf(App.instance).nextStartedActivity
            intent.action == Intent.ACTION_VIEW && intent.dataString == LINK
        }
    }
}
