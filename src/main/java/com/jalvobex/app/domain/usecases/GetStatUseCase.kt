/*
 * Fetches statistics for a chosen period. calculateDateRange turns a StatPeriod into start and end
 * strings, and apiGetStat signs them with the app ID and posts them through AppRepository. The
 * reply is folded into a ResultWrapper, with Success only when result is "ok". calculateDateRange
 * does no I/O and can be called on its own.
 */
package com.jalvobex.app.domain.usecases

import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.data.models.ApiResponse
import com.jalvobex.app.data.repository.AppRepository
import com.jalvobex.app.domain.utils.HashUtils
import com.jalvobex.app.domain.utils.ResultWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GetStatUseCase {
    private val appPreferences = AppPreferences(App.instance)
    private val repository = AppRepository()

    /**
     * Selects which date bounds calculateDateRange builds.
     */
    enum class StatPeriod { TODAY, MONTH, ALL }

    /**
     * Returns inclusive yyyy-MM-dd bounds in the device's current time zone, in ASCII digits.
     */
    fun calculateDateRange(period: StatPeriod): Pair<String, String> {
        // Uses the default time zone, and the MONTH branch mutates this instance.
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // This is formatted before any branch changes calendar, so today always holds the current
        // date.
        val today = sdf.format(calendar.time)

        return when (period) {
            StatPeriod.TODAY -> Pair(today, today)
            StatPeriod.MONTH -> {
                // First to last day of the current month
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val start = sdf.format(calendar.time)
                // Moving to day 1 first means adding a month cannot clamp. For example, on the
                // 15th of a 30-day month the calendar goes to the 1st, then the 1st of the next
                // month, then back one day to the 30th.
                calendar.add(Calendar.MONTH, 1)
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                val end = sdf.format(calendar.time)
                Pair(start, end)
            }
            // ALL starts from a fixed literal day, not from any stored value, and ends today.
            StatPeriod.ALL -> Pair("2026-01-01", today)
        }
    }

    suspend fun apiGetStat(period: StatPeriod): ResultWrapper<ApiResponse> {
        val api_key = App.instance.getString(R.string.api_key)
        
        // This throws outside the try, so the caller sees the exception instead of an Error.
        val appId = appPreferences.appId
            ?: throw IllegalStateException("AppID not found")
        // Start and end feed both the hash and the body, so the two must stay identical.
        val (start, end) = calculateDateRange(period)
        
        val hash = HashUtils.generateHash(
            api_key,
            "getstat",
            appId,
            start, end
        )

        val requestBody = mapOf(
            "name" to "getstat",
            "appid" to appId,
            "hash" to hash,
            "start" to start,
            "end" to end
        )

        return try {
            val response = repository.getStat(requestBody)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.result == "ok") {
                    ResultWrapper.Success(body)
                } else {
                    ResultWrapper.Error(message = body.message)
                }
            } else {
                ResultWrapper.Error(message = "Request failed")
            }
        } catch (e: Exception) {
            ResultWrapper.Error(message = e.message, exception = e)
        }
    }
}
