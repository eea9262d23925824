/*
 * Requests link "1" from the server. It signs the getlink action with the stored app ID and API
 * key, posts it through AppRepository, and wraps the reply in a ResultWrapper.
 */
package com.jalvobex.app.domain.usecases

import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.data.models.ApiResponse
import com.jalvobex.app.data.repository.AppRepository
import com.jalvobex.app.domain.utils.HashUtils
import com.jalvobex.app.domain.utils.ResultWrapper

class GetLinkUseCase {
    private val appPreferences = AppPreferences(App.instance)
    private val repository = AppRepository()

    suspend fun apiGetLink(): ResultWrapper<ApiResponse> {
        val api_key = App.instance.getString(R.string.api_key)
        
        val appId = appPreferences.appId
            ?: throw IllegalStateException("AppID not found")
        val hash = HashUtils.generateHash(
            api_key,
            "getlink",
            appId,
            linkId = "1"
        )

        val requestBody = mapOf(
            "name" to "getlink",
            "appid" to appId,
            "hash" to hash,
            "link_id" to "1"
        )

        return try {
            val response = repository.getLink(requestBody)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.result == "ok") {
                    ResultWrapper.Success(body)
                } else {
                    // Only the server's message is kept here, and the HTTP failure branch below
                    // drops the status code.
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
