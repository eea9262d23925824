/*
 * Turns a Send press into an activation request and publishes its progress as a MainState for
 * LoginScreen to follow: Loading first, then Success or Error once the use case answers or throws.
 */
package com.jalvobex.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.domain.usecases.ActivateAppUseCase
import com.jalvobex.app.domain.utils.PhoneUtils
import com.jalvobex.app.domain.utils.ResultWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Activates the app for a phone number; on success the number is stored, so later launches open
 * the main screen.
 */
class LoginViewModel : ViewModel() {

    private val activateAppUseCase = ActivateAppUseCase()

    /**
     * Built from App.instance, so App.onCreate must have run before this view model is created.
     */
    private val appPreferences = AppPreferences(App.instance)

    private val _loginState = MutableStateFlow<MainState>(MainState.Default)
    val loginState: StateFlow<MainState> = _loginState

    fun activate(phone: String) {
        // Set before the coroutine starts, so the screen shows the spinner at once.
        _loginState.value = MainState.Loading
        viewModelScope.launch {
            try {
                when (val result = activateAppUseCase.apiActivateApp(phone)) {
                    is ResultWrapper.Success -> {
                        // Both forms are stored before Success is emitted, so the main screen can
                        // read them. For 79990000001 the formatted form is +7 (999) 000-00-01.
                        appPreferences.phoneNumber = PhoneUtils.formatPhone(phone)
                        appPreferences.rawPhoneNumber = phone
                        _loginState.value = MainState.Success
                    }

                    is ResultWrapper.Error -> {
                        // A server error without a message falls back to the gate_not_connected
                        // text.
                        _loginState.value = MainState.Error(
                            result.message ?: App.instance.getString(R.string.gate_not_connected)
                        )
                    }
                }
            } catch (e: Exception) {
                // A thrown Exception also ends Loading, with its message or the same fallback
                // text.
                _loginState.value = MainState.Error(
                    e.message ?: App.instance.getString(R.string.gate_not_connected)
                )
            }
        }
    }
}
