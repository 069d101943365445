/*
 * Obmedex-only dialog actions. The presenter answers RemoveSelectedDateTimeOption by clearing the
 * chosen time.
 */
package obmedex

import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker

sealed class ObmedexDialogAction : DateTimeDialogMarker {
    data object RemoveSelectedDateTimeOption : ObmedexDialogAction()
}
