/*
 * Starts the app: it enables edge-to-edge drawing, then sets Compose content where the theme wraps
 * a full-screen Scaffold whose padding goes to the navigation host.
 */
package com.jalvobex.app

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier

import com.jalvobex.app.ui.Navigation
import com.jalvobex.app.ui.theme.JalvoBexTheme

class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Эта строчка заставит экран рисовать под статус-бар и нижние кнопки
    enableEdgeToEdge()

    setContent {
      JalvoBexTheme {
        // innerPadding holds the system bar insets by default, so passing it on keeps navigation
        // content from drawing under the bars.
        Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
          // Мы передаем innerPadding в нашу навигацию
          Navigation(modifier = Modifier.padding(innerPadding))
        }
      }
    }
  }
}
