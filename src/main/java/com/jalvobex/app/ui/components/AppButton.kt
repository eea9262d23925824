/*
 * Draws a fixed 160 by 48 dp rounded Material 3 button with white 14 sp label text, filled with a
 * colour picked from a ButtonColor value. The colour is resolved first and then passed to the
 * button as its container colour.
 */
package com.jalvobex.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AppButton(
    text: String,
    onClick: (() -> Unit)? = null,
    color: ButtonColor,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {

    // This `when` covers all three ButtonColor values, so adding a new constant will not compile
    // until it gets a colour here.
    val containerColor = when (color) {
        ButtonColor.Green -> Color(0xFF4CAF50)
        ButtonColor.Red -> Color.Red
        ButtonColor.Gray -> Color(0xFF9E9E9E)
    }

    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier
            .size(160.dp, 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(32.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = Color.White
        )
    ) {
        Text(
            text = text,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp
        )
    }
}
