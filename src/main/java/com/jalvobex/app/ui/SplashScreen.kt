/*
 * Shows the launch screen and sends the user onward based on a view model's state. SplashScreen
 * collects that state, and an effect keyed on it navigates to "login" on Success or "main" on
 * Authorised. The same state goes to SplashContent, which draws a logo and caption or an error
 * message. The preview draws the content in the Loading state inside the app theme.
 */
package com.jalvobex.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.jalvobex.app.R
import com.jalvobex.app.ui.theme.JalvoBexTheme
import com.jalvobex.app.viewmodels.SplashState
import com.jalvobex.app.viewmodels.SplashViewModel

@Composable
fun SplashScreen(navController: NavController) {
    // viewModel() returns the instance kept by the current ViewModelStoreOwner, so recompositions
    // reuse the same view model and its state.
    val viewModel: SplashViewModel = viewModel()
    // Each new value emitted by the flow triggers a recomposition, and because it is the effect
    // key it also restarts the effect below.
    val splashState by viewModel.splashState.collectAsState()

    // Keying on splashState makes navigation run once per state change instead of on every
    // recomposition.
    LaunchedEffect(splashState) {
        when (splashState) {
            is SplashState.Success -> navController.navigate("login") {
                // Removing "splash" inclusively from the back stack means pressing Back on the
                // next screen does not return here.
                popUpTo("splash") { inclusive = true }
            }

            is SplashState.Authorised -> navController.navigate("main") {
                popUpTo("splash") { inclusive = true }
            }

            else -> {
                // Не делаем ничего для других состояний
            }
        }
    }

    // UI для отображения состояний загрузки или ошибки
    SplashContent(splashState)
}

@Composable
fun SplashContent(state: SplashState) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            is SplashState.Loading, is SplashState.Success, is SplashState.Authorised -> {
                // Success and Authorised keep the logo on screen while the effect navigates away,
                // so nothing blank appears in between.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Логотип
                    Image(
                        painter = painterResource(id = R.drawable.ic_robot), // ID вашей картинки
                        contentDescription = "Logo",
                        modifier = Modifier.size(100.dp) // Измените размер по вашему усмотрению
                    )

                    // Текст, расположенный ниже логотипа
                    Text(
                        text = "splash-brand.example",
                        modifier = Modifier.padding(top = 16.dp) // Задайте отступ для разделения
                    )
                }

            }

            is SplashState.Error -> {
                // Inside this branch state is smart-cast to SplashState.Error, which is what makes
                // message accessible.
                Text("Error: ${state.message}")
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun SplashScreenPreview() {
    JalvoBexTheme {
        SplashContent(SplashState.Loading)
    }
}
