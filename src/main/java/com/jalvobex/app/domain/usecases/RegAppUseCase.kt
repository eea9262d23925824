/*
 * Sends the regapp request, signed by an MD5 of only the API key and the method name with no app
 * id, and turns the server reply into a ResultWrapper.
 */
package com.jalvobex.app.domain.usecases

import android.util.Log
import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.data.models.ApiResponse
import com.jalvobex.app.data.repository.AppRepository
import com.jalvobex.app.domain.utils.HashUtils
import com.jalvobex.app.domain.utils.ResultWrapper

class RegAppUseCase {
    private val repository = AppRepository()

    suspend fun apiRegApp(): ResultWrapper<ApiResponse> {
        val keyApi = App.instance.getString(R.string.api_key)
        val methodName = "regapp"

        val hash = HashUtils.generateHash(keyApi, methodName)
        val params = mapOf(
            "name" to methodName,
            "hash" to hash
        )

        // Exceptions thrown by the repository call are caught here and returned as an Error.
        return try {
            val response = repository.regApp(params)
            val body = response.body()

            if (response.isSuccessful && body != null) {
                body.activate_phone?.let {
                    Log.d("test", it)
                }
                // Success depends on the status field here, while the opengate call checks result
                // instead.
                if (body.status == "ok") {
                    ResultWrapper.Success(body)
                } else {
                    ResultWrapper.Error(message = body.message)
                }
            } else {
                // A non-2xx response or an empty body gives a fixed message with no server detail.
                ResultWrapper.Error(message = "Request failed")
            }
        } catch (e: Exception) {
            ResultWrapper.Error(message = e.message, exception = e)
        }
    }
}
