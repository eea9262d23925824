/*
 * Picks the app's starting state once, on creation, and publishes it as a SplashState through a
 * read-only StateFlow that begins at Loading. Stored preferences decide first: phone number plus
 * app id gives Authorised, and app id alone gives Success. Otherwise it registers the app, saves
 * any returned app id, and reports Success or an Error message. Any thrown exception also becomes
 * Error.
 */
package com.jalvobex.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvobex.app.App
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.domain.usecases.RegAppUseCase
import com.jalvobex.app.domain.utils.ResultWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private val regAppUseCase = RegAppUseCase()

    private val appPreferences = AppPreferences(App.instance)

    private val _splashState = MutableStateFlow<SplashState>(SplashState.Loading)

    val splashState: StateFlow<SplashState> = _splashState

    init {
        viewModelScope.launch {
            try {

                // A stored phone number without an app id matches neither branch, so registration
                // still runs.
                if (appPreferences.phoneNumber != null && appPreferences.appId != null) {
                    _splashState.value = SplashState.Authorised
                    return@launch
                } else if (appPreferences.appId != null) {
                    _splashState.value = SplashState.Success
                    return@launch
                }

                // No stored app id yet: register the app to obtain one
                val regResult = regAppUseCase.apiRegApp()

                when (regResult) {
                    is ResultWrapper.Success -> {
                        if (regResult.data.appid != null) {
                            appPreferences.appId = regResult.data.appid
                        }
                        // Success is set even when the response has no app id, so nothing is saved
                        // and the next launch registers again.
                        _splashState.value = SplashState.Success
                    }

                    is ResultWrapper.Error -> {
                        _splashState.value =
                            SplashState.Error(regResult.message ?: "Unknown error")
                    }
                }

            } catch (e: Exception) {
                _splashState.value = SplashState.Error(e.message ?: "Unknown error")
            }
        }
    }
}
