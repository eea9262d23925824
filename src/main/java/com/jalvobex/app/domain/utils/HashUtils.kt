/*
 * Builds request signatures as the lowercase hex MD5 of the fields joined in a fixed order.
 */
package com.jalvobex.app.domain.utils

import java.math.BigInteger
import java.security.MessageDigest

object HashUtils {
    fun generateHash(
        apiKey: String,
        methodName: String,
        appid: String? = null,
        start: String? = null,
        end: String? = null,
        linkId: String? = null
    ): String {
        // Null fields are dropped and the rest are joined with no separator, so key "k", method
        // "m" and appid "1" hash "km1".
        val input = listOfNotNull(
            apiKey, methodName, appid, start, end, linkId
        ).joinToString("")
        return md5(input)
    }

    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        // Signum 1 keeps the value positive, and padStart restores the leading zeros that
        // BigInteger drops, so the result is always 32 hex characters.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }
}
