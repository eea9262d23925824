/*
 * Holds the main screen's state as StateFlows. On creation it fetches three open counts (today,
 * this month, all time) and a link. openGate moves mainState from Default to Loading, then to
 * Success or Error. After a success, the Success state shows for five seconds, then the state goes
 * back to Default and the counters reload. A fetch that does not succeed leaves the old value in
 * place, which is null until the first success.
 */
package com.jalvobex.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvobex.app.domain.usecases.GetLinkUseCase
import com.jalvobex.app.domain.usecases.GetStatUseCase
import com.jalvobex.app.domain.usecases.OpenGateUseCase
import com.jalvobex.app.domain.utils.ResultWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel() : ViewModel() {

    private val useCase = OpenGateUseCase()
    private val statUseCase = GetStatUseCase()
    private val linkUseCase = GetLinkUseCase()

    private val _todayStat = MutableStateFlow<String?>(null)
    val todayStat: StateFlow<String?> = _todayStat

    private val _monthStat = MutableStateFlow<String?>(null)
    val monthStat: StateFlow<String?> = _monthStat

    private val _allStat = MutableStateFlow<String?>(null)
    val allStat: StateFlow<String?> = _allStat

    private val _link = MutableStateFlow<String?>(null)
    val link: StateFlow<String?> = _link

    private val _mainState = MutableStateFlow<MainState>(MainState.Default)
    val mainState: StateFlow<MainState> = _mainState

    /**
     * Both fetches start when the view model is constructed, so observers first see null values
     * until the results arrive.
     */
    init {
        loadStatistics()
        getLink()
    }

    fun openGate() {
        // Set before the coroutine launches, so the UI shows Loading right away, even before the
        // request starts.
        _mainState.value = MainState.Loading
        viewModelScope.launch {
            try {
                when (val result = useCase.apiOpenGate()) {
                    is ResultWrapper.Success -> {
                        println("API Response: ${result.data}")
                        _mainState.value = MainState.Success
                        // Keep the success state visible briefly, then reset and refresh the counters
                        delay(5000)
                        _mainState.value = MainState.Default
                        loadStatistics()
                    }

                    is ResultWrapper.Error -> {
                        _mainState.value = MainState.Error(
                            result.message ?: "Unknown error"
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while calling apiOpenGate, turning them into an Error
                // state with fallback text when the message is null.
                _mainState.value = MainState.Error(e.message ?: "Unknown error")
            }
        }
    }

    // Distinct JVM name so it does not clash with the getter of `link`
    @JvmName("getLink_2")
    fun getLink() {
        viewModelScope.launch {
            val result = linkUseCase.apiGetLink()
            if (result is ResultWrapper.Success) {
                _link.value = result.data.link
            }
        }
    }

    fun loadStatistics() {
        viewModelScope.launch {
            // The three periods load as separate child coroutines at the same time; each writes
            // only to the flow passed to it.
            launch { loadStat(GetStatUseCase.StatPeriod.TODAY, _todayStat) }
            launch { loadStat(GetStatUseCase.StatPeriod.MONTH, _monthStat) }
            launch { loadStat(GetStatUseCase.StatPeriod.ALL, _allStat) }
        }
    }

    private suspend fun loadStat(
        period: GetStatUseCase.StatPeriod,
        stateFlow: MutableStateFlow<String?>
    ) {
        val result = statUseCase.apiGetStat(period)
        if (result is ResultWrapper.Success) {
            // The count is stored as the string the use case returns; an Error result is ignored
            // here.
            stateFlow.value = result.data.count_open
        }
    }

    fun onBackButtonPressed() {
        // Resets only the screen state; the statistics and link keep their values.
        _mainState.value = MainState.Default
    }
}
