/*
 * Splash screen states: loading, authorised, success, or an error carrying a message.
 */
package com.jalvobex.app.viewmodels

sealed class SplashState {

    object Loading : SplashState()
    object Authorised : SplashState()
    object Success : SplashState()
    data class Error(val message: String) : SplashState()
}
