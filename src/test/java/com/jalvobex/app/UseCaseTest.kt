/*
 * Checks use cases without the UI: the date ranges of GetStatUseCase, and how ActivateAppUseCase
 * turns server refusals, 404s and dropped connections into ResultWrapper.Error.
 */
package com.jalvobex.app

import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.domain.usecases.ActivateAppUseCase
import com.jalvobex.app.domain.usecases.GetStatUseCase
import com.jalvobex.app.domain.usecases.GetStatUseCase.StatPeriod
import com.jalvobex.app.domain.utils.ResultWrapper
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {
    @Test
    fun dateRangesAreInclusiveDays() {
        val today = LocalDate.now()
        val useCase = GetStatUseCase()
        // Ranges are ISO date strings with both ends included. TODAY starts and ends today, and
        // MONTH runs from day 1 to the month's last day.
        assertEquals("$today" to "$today", useCase.calculateDateRange(StatPeriod.TODAY))
        assertEquals(
            "${today.withDayOfMonth(1)}" to "${today.withDayOfMonth(today.lengthOfMonth())}",
            useCase.calculateDateRange(StatPeriod.MONTH)
        )
        // ALL starts at a fixed first day and ends today.
        assertEquals("2026-01-01" to "$today", useCase.calculateDateRange(StatPeriod.ALL))
    }

    @Test
    fun activationErrorsBecomeResultErrors() {
        TestServer.api
        // The server does not know this id, so it answers code 3 with its message.
        AppPreferences(App.instance).appId = "unknown"
        val activate = { runBlocking { ActivateAppUseCase().apiActivateApp(TestServer.PHONE) } }

        assertEquals(ResultWrapper.Error(3, "Unknown app id"), activate())
        // Without /api.php the 404 becomes an Error that carries only a message.
        assertEquals(
            ResultWrapper.Error(message = "Server returned error: 404"),
            TestServer.replaced(null, activate)
        )
        // A connection closed without an answer is a network failure.
        val failure = TestServer.replaced({ it.close() }, activate) as ResultWrapper.Error
        // A dropped connection keeps the thrown exception in the Error.
        assertNotNull(failure.exception)
    }
}
