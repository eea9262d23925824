/*
 * Names the three fill colours that AppButton turns into concrete colours.
 */
package com.jalvobex.app.ui.components

enum class ButtonColor {
    Green,
    Red,
    Gray
}
