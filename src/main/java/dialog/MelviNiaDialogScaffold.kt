package dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Modal dialog frame: a rounded surface holding the body and, below it, the optional footer.
 * Nothing is shown while visible is false.
 */
@Composable
fun MelviNiaDialogScaffold(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    footer: @Composable (() -> Unit)? = null,
) {
    if (!visible) return
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            modifier = Modifier.padding(vertical = 24.dp),
            shape = RoundedCornerShape(28.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                content()
                footer?.invoke()
            }
        }
    }
}
