/*
 * Sends the opengate request: it reads the stored app id, signs the method name and id with an MD5
 * hash that starts with the API key resource, posts the fields through AppRepository and turns the
 * HTTP outcome into a ResultWrapper. An app id must already be saved in AppPreferences, or the
 * call throws before any request is made.
 */
package com.jalvobex.app.domain.usecases

import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.data.models.ApiResponse
import com.jalvobex.app.data.repository.AppRepository
import com.jalvobex.app.domain.utils.HashUtils
import com.jalvobex.app.domain.utils.ResultWrapper

class OpenGateUseCase {
    private val repository = AppRepository()
    private val appPreferences = AppPreferences(App.instance)

    suspend fun apiOpenGate(): ResultWrapper<ApiResponse> {
        val keyApi = App.instance.getString(R.string.api_key)
        val methodName = "opengate"
        // This throw sits outside the try below, so a missing id reaches the caller as an
        // IllegalStateException rather than as a ResultWrapper.Error.
        val appId = appPreferences.appId ?: throw IllegalStateException("AppID not found")

        val hash = HashUtils.generateHash(
            apiKey = keyApi,
            methodName = methodName,
            appid = appId
        )

        val params = mapOf(
            "name" to methodName,
            "appid" to appId,
            "hash" to hash
        )

        return try {
            val response = repository.openGate(params)
            val body = response.body()

            if (response.isSuccessful && body != null) {
                // A 2xx response with a body still counts as failure unless result is exactly
                // "ok"; in that case the server's message is passed on.
                if (body.result == "ok") {
                    ResultWrapper.Success(body)
                } else {
                    ResultWrapper.Error(message = body.message)
                }
            } else {
                ResultWrapper.Error(message = "Request failed")
            }
        } catch (e: Exception) {
            // Network and parsing failures become an Error that keeps the exception.
            ResultWrapper.Error(message = e.message, exception = e)
        }
    }
}
