/*
 * Applies MaterialTheme with its defaults, setting no colours or typography.
 */
package com.jalvobex.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun JalvoBexTheme(content: @Composable () -> Unit) {
  MaterialTheme(content = content)
}
