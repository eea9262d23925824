/*
 * Shows the gate screen: MainScreen collects five flows from MainViewModel as Compose state and
 * passes their current values, plus three callbacks, to MainContent, which only draws what it is
 * given. Taps go back up as calls to openGate or onBackButtonPressed, or as a browser intent built
 * from the link flow. When the view model changes mainState, MainContent recomposes and shows the
 * matching middle section. MainScreenPreview renders MainContent alone with fixed values and no
 * callbacks.
 */
package com.jalvobex.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.jalvobex.app.App
import com.jalvobex.app.R
import com.jalvobex.app.ui.components.AppButton
import com.jalvobex.app.ui.components.BottomLogo
import com.jalvobex.app.ui.components.ButtonColor
import com.jalvobex.app.ui.theme.JalvoBexTheme
import com.jalvobex.app.viewmodels.MainState
import com.jalvobex.app.viewmodels.MainViewModel

@Composable
fun MainScreen(navController: NavController) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recomposition
    // reuses the same model instead of creating a new one.
    val model: MainViewModel = viewModel()
    // Each collectAsState stays subscribed while MainScreen is composed, and every new emission
    // recomposes whatever reads its value.
    val state = model.mainState.collectAsState()
    val todayStat = model.todayStat.collectAsState()
    val monthStat = model.monthStat.collectAsState()
    val allStat = model.allStat.collectAsState()
    // This value is read inside the click lambda, so the link used is the one the flow holds at
    // tap time, not at composition.
    val aliceLink = model.link.collectAsState()

    // The background is applied before the padding, so the color fills the whole screen while the
    // content is inset by 32dp.
    Box(
        Modifier
            .fillMaxSize()
            .background(color = Color(0xFFF2F5FA))
            .padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        MainContent(
            state = state.value,
            todayStat = todayStat.value,
            monthStat = monthStat.value,
            allStat = allStat.value,
            onOpenGateClick = {
                model.openGate()
            },
            onAliceClick = {
                val link = aliceLink.value.let { if (it?.startsWith("http") == true) it else "https://gate-service.example" }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                // Started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                App.instance.startActivity(intent)
            },
            onBackButtonClick = {
                model.onBackButtonPressed()
            }
        )
    }
}

/**
 * MainContent holds no state of its own. The callbacks default to null so the preview can omit
 * them, and they are handed to AppButton unchanged.
 */
@Composable
fun MainContent(
    state: MainState,
    todayStat: String?,
    monthStat: String?,
    allStat: String?,
    onOpenGateClick: (() -> Unit)? = null,
    onAliceClick: (() -> Unit)? = null,
    onBackButtonClick: (() -> Unit)? = null,
) {
    // spacedBy puts 32dp between every pair of children, the two weighted spacers included.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.open)
        )

        Row (verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_pie_chart),
                contentDescription = "Logo",
                modifier = Modifier.size(24.dp)
            )
            // A null statistic is shown as "-". For example, today "10/100" with month and all
            // null gives the format arguments "10/100", "-", "-".
            Text(
                text = stringResource(R.string.stat, todayStat ?: "-", monthStat ?: "-", allStat ?: "-"),
                modifier = Modifier.padding(start = 8.dp),
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp
            )
        }

        // Together with the spacer below the when block, this splits the leftover height equally,
        // which keeps the middle section centred between the header and the bottom block.
        Spacer(modifier = Modifier.weight(1f))

        // Only Default offers the open-gate button. Error shows its message and a back button,
        // Loading shows a spinner, and Success shows a key icon with a confirmation text.
        when(state) {
            is MainState.Success -> {
                Row (verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_key),
                        contentDescription = "Logo",
                        modifier = Modifier.size(24.dp)
                    )
                    Text(
                        text = stringResource(R.string.open_gate),
                        modifier = Modifier.padding(start = 8.dp),
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp
                    )
                }
            }
            is MainState.Default -> {
                AppButton(
                    text = stringResource(R.string.button_open_gate),
                    color = ButtonColor.Green,
                    onClick = onOpenGateClick
                )
            }
            is MainState.Error -> {
                Row (verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_plug),
                        contentDescription = "Logo",
                        modifier = Modifier.size(24.dp)
                    )
                    // In this branch state is smart-cast to MainState.Error, which is what makes
                    // message readable here.
                    Text(
                        text = state.message,
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color.Red,
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp
                    )
                }
                AppButton(
                    text = stringResource(R.string.back_text),
                    color = ButtonColor.Gray,
                    onClick = onBackButtonClick
                )
            }
            is MainState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(56.dp),
                    color = Color(0xFF4CAF50)
                )
            }
        }

        // This spacer balances the one above the when block.
        Spacer(modifier = Modifier.weight(1f))

        Column (
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.alice),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Red,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            AppButton(
                text = stringResource(R.string.alice_connect),
                color = ButtonColor.Red,
                onClick = onAliceClick
            )
        }

        // BottomLogo is the last child, so it sits below the link block.
        BottomLogo()
    }
}

@Preview(showBackground = true)
@Composable
fun MainScreenPreview() {
    JalvoBexTheme {
        // Default is used so the preview shows the green button. Because the callbacks are left
        // null, taps do nothing here.
        MainContent(
            state = MainState.Default,
            todayStat = "10/100",
            monthStat = "1000/5000",
            allStat = "5000/10000"
        )
    }
}
