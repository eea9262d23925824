package com.jalvobex.app

import androidx.compose.ui.text.AnnotatedString
import com.jalvobex.app.domain.utils.HashUtils
import com.jalvobex.app.domain.utils.PhoneUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class UtilsTest {
    @Test
    fun hashIsMd5OfKeyActionAndGivenParameters() {
        // md5("") and md5("abc"): the input is the plain concatenation, nulls left out.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtils.generateHash("", ""))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.generateHash("a", "b", linkId = "c"))
    }

    @Test
    fun formatPhoneShowsPartialAndFullNumbers() {
        assertEquals("+7 (999) 1--", PhoneUtils.formatPhone("7 999 1"))
        assertEquals("+7 (999) 123-45-67", PhoneUtils.formatPhone("8(999)123-45-67"))
        // The caret after the typed digits stands after the last of them in the formatted number.
        val mapping = PhoneUtils.phoneVisualTransformation.filter(AnnotatedString("79991")).offsetMapping
        assertEquals("+7 (999) 1".length, mapping.originalToTransformed(5))
    }
}
