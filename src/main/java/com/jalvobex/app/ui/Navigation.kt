package com.jalvobex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

@Composable
fun Navigation(modifier: Modifier = Modifier) {
  val navController = rememberNavController()

  // The splash screen decides where to go next: "login" after registration, "main" once activated.
  NavHost(navController = navController, startDestination = "splash", modifier = modifier) {
    composable("splash") { SplashScreen(navController) }
    composable("login") { LoginScreen(navController) }
    composable("main") { MainScreen(navController) }
  }
}
