/*
 * Shows status options as a vertical list in a bottom sheet, marking the selected one with a check
 * and reporting taps to the caller.
 */
package app.ui.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.calvalio.list.HsDsListItem
import com.melvinia.presentation.model.StatusUi
import net.melvinia.android.R

@Composable
fun StatusChooserBottomSheetContent(statusOptions: List<StatusUi>, onStatusClick: (StatusUi) -> Unit) {
    Column(
        modifier = Modifier.padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Options appear in the order given, one row each.
        statusOptions.forEach {
            HsDsListItem(
                label = stringResource(id = it.type.stringRes),
                onClickLabel = stringResource(id = it.type.stringRes),
                enabled = true,
                trailingIcon = if (it.isSelected) R.drawable.ic_check_large else null,
                onClick = { onStatusClick(it) },
            )
        }
    }
}
