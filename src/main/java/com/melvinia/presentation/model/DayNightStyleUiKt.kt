package com.melvinia.presentation.model

import android.view.View
import app.widget.nightMode

fun <T : StyleUi> View.styleView(dayNightStyle: DayNightStyleUi<T>, applyTheme: (T) -> Unit) {

    // Applies the night style when the view reports night mode, otherwise the day style
    applyTheme(if (nightMode(this) == 2) {
        dayNightStyle.nightStyle
    } else {
        dayNightStyle.dayStyle
    })
}
