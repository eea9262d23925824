/*
 * Phone activation screen. LoginScreen owns the view model, the typed phone and navigation, and
 * hands plain values and callbacks to LoginContent, which only draws them. Typed text is kept as
 * digits in phone and shown formatted by the visual transformation, and Send passes those digits
 * to LoginViewModel.activate. The screen then follows loginState: Loading swaps the button for a
 * spinner, Error shows the message under it, and Success moves to main.
 */
package com.jalvobex.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.jalvobex.app.R
import com.jalvobex.app.domain.utils.PhoneUtils
import com.jalvobex.app.ui.components.AppButton
import com.jalvobex.app.ui.components.BottomLogo
import com.jalvobex.app.ui.components.ButtonColor
import com.jalvobex.app.ui.theme.JalvoBexTheme
import com.jalvobex.app.viewmodels.LoginViewModel
import com.jalvobex.app.viewmodels.MainState

@Composable
fun LoginScreen(navController: NavController) {
    // viewModel() returns the same instance across recomposition and configuration changes, so a
    // running activation survives a rotation.
    val model: LoginViewModel = viewModel()
    val state by model.loginState.collectAsState()
    // rememberSaveable keeps the typed digits when the activity is recreated; it starts empty.
    var phone by rememberSaveable { mutableStateOf("") }

    // Keyed on state, so the effect restarts each time loginState emits a new value and navigates
    // once Success arrives; the other states do nothing here.
    LaunchedEffect(state) {
        if (state is MainState.Success) {
            navController.navigate("main") {
                // Back from the main screen leaves the app instead of returning to activation.
                popUpTo("login") { inclusive = true }
            }
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(color = Color(0xFFF2F5FA))
            .padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The typed text goes through PhoneUtils.digitsOnly before it is kept, so activate
        // receives the digits that the transformation formats, not the formatted text.
        LoginContent(
            state = state,
            phone = phone,
            onPhoneChange = { phone = PhoneUtils.digitsOnly(it) },
            onSendClick = { model.activate(phone) }
        )
    }
}

/**
 * Takes no view model, so the preview can draw it; onSendClick defaults to null, and that is what
 * the preview passes.
 */
@Composable
fun LoginContent(
    state: MainState,
    phone: String,
    onPhoneChange: (String) -> Unit = {},
    onSendClick: (() -> Unit)? = null,
) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // value stays raw digits and phoneVisualTransformation changes only what is drawn: 79991
        // appears as +7 (999) 1, with the caret after the 1.
        OutlinedTextField(
            value = phone,
            onValueChange = onPhoneChange,
            label = { Text(stringResource(R.string.login_enter_phone)) },
            visualTransformation = PhoneUtils.phoneVisualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true
        )

        // While Loading the button is not in the tree, so Send cannot be pressed again until the
        // request ends.
        if (state is MainState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(56.dp),
                color = Color(0xFF4CAF50)
            )
        } else {
            // Shown in Default, Error and Success, so after an error the user can edit the number
            // and send again.
            AppButton(
                text = stringResource(R.string.login_button_send),
                color = ButtonColor.Green,
                onClick = onSendClick
            )
        }

        // Checked apart from the branch above, so the error message appears together with the
        // button.
        if (state is MainState.Error) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_notification_important),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = state.message,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
        }

        BottomLogo()
    }
}

@Preview(showBackground = true)
@Composable
fun LoginScreenPreview() {
    JalvoBexTheme {
        // Default state with a sample number, so the preview shows the field and the button with
        // no spinner or error.
        LoginContent(state = MainState.Default, phone = "79990000001")
    }
}
