/*
 * Sends the activation request for a phone number. It reads the stored app ID and API key, signs
 * the action with HashUtils, and posts the map through AppRepository. The outcome is folded into a
 * ResultWrapper, where Success needs an HTTP 2xx, a body, and result equal to "ok".
 */
package com.jalvobex.app.domain.usecases

import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.data.models.ApiResponse
import com.jalvobex.app.data.repository.AppRepository
import com.jalvobex.app.domain.utils.HashUtils
import com.jalvobex.app.domain.utils.ResultWrapper

class ActivateAppUseCase {
    private val appPreferences = AppPreferences(App.instance)
    private val repository = AppRepository()

    suspend fun apiActivateApp(phone: String): ResultWrapper<ApiResponse> {
        val api_key = App.instance.getString(R.string.api_key)
        
        val appId = appPreferences.appId
            ?: throw IllegalStateException("AppID not found")
        // The phone number goes into the body but is not passed to generateHash.
        val hash = HashUtils.generateHash(
            api_key,
            "activateapp",
            appId
        )

        val requestBody = mapOf(
            "name" to "activateapp",
            "phone" to phone,
            "appid" to appId,
            "hash" to hash
        )

        return try {
            val response = repository.activateApp(requestBody)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.result == "ok") {
                    ResultWrapper.Success(body)
                } else {
                    // A server-side rejection keeps the server's code and message, while an HTTP
                    // failure only carries the status code in its text.
                    ResultWrapper.Error(code = body.code, message = body.message)
                }
            } else {
                ResultWrapper.Error(message = "Server returned error: ${response.code()}")
            }
        } catch (e: Exception) {
            ResultWrapper.Error(message = e.message, exception = e)
        }
    }
}
