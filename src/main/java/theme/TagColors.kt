package theme

import androidx.compose.ui.graphics.Color

/** Dark text that stays readable on the light tag colours. */
val TagTextColor = Color(0xFF1F2933)
