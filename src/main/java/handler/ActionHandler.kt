package handler

import com.melvinia.presentation.model.UserUi

/**
 * Called with the user picked from a list.
 */
typealias ActionHandler = (UserUi) -> Unit
