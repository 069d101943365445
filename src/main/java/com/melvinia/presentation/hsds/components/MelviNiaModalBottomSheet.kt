/*
 * Wraps the Material3 ModalBottomSheet in the design system's light theme, with a 10dp top-rounded
 * shape and an optional custom drag handle, and adds a fixed 40dp spacer that callers can place at
 * the end of sheet content. The sheet is composed only while the caller's visible flag is true.
 */
package com.melvinia.presentation.hsds.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import app.compose2.HsDsTheme
import app.compose2.composeColor
import app.theme.ThemeTokens

/**
 * Bottom padding (40dp) for modal bottom sheet content.
 */
@Composable
fun BottomSheetContentBottomPadding() {
    // Adds 40dp of empty space; callers place it as the last item of the sheet content.
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * Help Scout Modal Bottom Sheet - a Material3 ModalBottomSheet with Help Scout Design System styling.
 *
 * Features:
 * - Configurable sheet state with default that respects partial expansion
 * - Optional drag handle
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MelviNiaModalBottomSheet(
    visible: Boolean,
    sheetState: SheetState = rememberModalBottomSheetState(),
    skipPartiallyExpanded: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // When false, nothing is composed, so the caller hides the sheet by clearing this flag, for
    // example from onDismissRequest.
    if (visible) {
        // Forces the light theme whatever the app theme is, so the tokens read below resolve to
        // light colors.
        HsDsTheme(ThemeMode.Light) {
            val sheetContainerColor = ThemeTokens.colorScheme.neutral.surface.base.composeColor()
            val shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)

            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                sheetState = sheetState,
                shape = shape,
                containerColor = sheetContainerColor,
                dragHandle = if (skipPartiallyExpanded) {
                    {
                        // A 52 by 6dp rounded pill, with HsSpacings.Spacing800 padding above and
                        // below it.
                        Box(
                            modifier = Modifier
                                .padding(vertical = HsSpacings.Spacing800)
                                .width(52.dp)
                                .height(6.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(ThemeTokens.colorScheme.neutral.border.base.composeColor())
                        )
                    }
                } else {
                    // With skipPartiallyExpanded false, the sheet gets no drag handle. This flag
                    // only picks the handle and is not passed to sheetState.
                    null
                },
                content = content
            )
        }
    }
}
