/*
 * Closed set of four states: default, loading, success, and an error carrying its message.
 */
package com.jalvobex.app.viewmodels

sealed class MainState {

    object Default : MainState()
    object Loading : MainState()
    object Success : MainState()
    data class Error(val message: String) : MainState()
}
