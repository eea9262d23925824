package com.jalvobex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (mvn -q test -Dtest=AppLauncher [-Dphone=79990000001]): runs the real MainActivity
 * under Robolectric against the stand-in server, prints the texts on the screen once it settles and
 * writes target/screenshots/<step>.png; with a phone it also sends it on the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        TestServer.api
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        show("start", scenario)
        val phone = System.getProperty("phone") ?: return
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText(App.instance.getString(R.string.login_button_send)).performClick()
        show("after-send", scenario)
    }

    /** Waits until the texts on the screen stay the same for a second, then prints and saves them. */
    private fun show(step: String, scenario: ActivityScenario<MainActivity>) {
        var texts = emptyList<String>()
        var stable = 0
        while (stable < 5 || texts.any { it == "splash-brand.example" }) {
            Thread.sleep(200)
            compose.waitForIdle()
            val now = compose.onAllNodes(SemanticsMatcher("text") {
                SemanticsProperties.Text in it.config || SemanticsProperties.EditableText in it.config
            }, useUnmergedTree = true).fetchSemanticsNodes().map {
                it.config.getOrNull(SemanticsProperties.EditableText)?.let { text -> "[field: $text]" }
                    ?: it.config[SemanticsProperties.Text].joinToString()
            }
            stable = if (now == texts) stable + 1 else 0
            texts = now
        }
        println("=== $step ===")
        texts.forEach { println("  $it") }
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screenshots/$step.png").apply { parentFile.mkdirs() }
            file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            println("  (screenshot: $file)")
        }
    }
}
