/*
 * Shows a digits-only phone field in the +7 (XXX) XXX-XX-XX mask for Compose.
 * phoneVisualTransformation renders the stored digits through formatPhone and maps cursor
 * positions by counting digits, with the 7 of "+7" standing for the first stored digit.
 */
package com.jalvobex.app.domain.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object PhoneUtils {

    // Только цифры — плюс и скобка не вводятся
    fun digitsOnly(input: String): String = input.filter { it.isDigit() }

    // Наш форматтер: ввод => +7 (XXX) XXX-XX-XX
    fun formatPhone(raw: String): String {
        val digits = digitsOnly(raw)
        // Below 11 digits, the first digit is replaced by +7 and empty slots stay blank, so "8912"
        // becomes "+7 (912) --". At 11 or more digits, anything past the eleventh is dropped.
        return if (digits.length < 11) {
            // пока не набрали полностью, показываем как набрано
            buildString {
                append("+7 (")
                append(digits.getOrNull(1) ?: "")
                append(digits.getOrNull(2) ?: "")
                append(digits.getOrNull(3) ?: "")
                append(") ")
                append(digits.getOrNull(4) ?: "")
                append(digits.getOrNull(5) ?: "")
                append(digits.getOrNull(6) ?: "")
                append("-")
                append(digits.getOrNull(7) ?: "")
                append(digits.getOrNull(8) ?: "")
                append("-")
                append(digits.getOrNull(9) ?: "")
                append(digits.getOrNull(10) ?: "")
            }
        } else {
            "+7 (" +
                    digits.substring(1, 4) + ") " +
                    digits.substring(4, 7) + "-" +
                    digits.substring(7, 9) + "-" +
                    digits.substring(9, 11)
        }
    }

    // Визуальная трансформация номера телефона
    val phoneVisualTransformation: VisualTransformation =
        VisualTransformation { text ->
            val digits = digitsOnly(text.text)
            // Empty input shows nothing instead of a bare mask.
            val out = if (digits.isEmpty()) "" else formatPhone(digits)

            val offsetMapping = object : OffsetMapping {
                // offsets в "чистой" строке -> в визуальной
                override fun originalToTransformed(offset: Int): Int {
                    if (offset <= 0) return 0
                    var digitsSoFar = 0
                    // Returns the index just after the offset-th digit of out, so offset 2 in "+7
                    // (912) --" gives 5. If there are too few digits, it returns the end of the
                    // text.
                    val index = out.indexOfFirst { it.isDigit() && ++digitsSoFar == offset }
                    return if (index < 0) out.length else index + 1
                }
                // offsets в визуальной -> в "чистой"
                override fun transformedToOriginal(offset: Int): Int {
                    // Counts the digits before the cursor, so offset 5 in "+7 (912)" covers "+7
                    // (9" and maps back to 2.
                    return out.take(offset.coerceAtMost(out.length))
                        .count { it.isDigit() }
                }
            }

            TransformedText(AnnotatedString(out), offsetMapping)
        }
}
