/*
 * Renders one workflow as an always-enabled row with a bolt icon; a tap passes its raw Long id to
 * onRunWorkflowClick, and the accessibility label includes the name.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.calvalio.list.HsDsListItem
import app.workflows.WorkflowUi
import net.melvinia.android.R

@Composable
fun WorkflowListItem(item: WorkflowUi, onRunWorkflowClick: (Long) -> Unit) {
    HsDsListItem(
        label = item.name,
        onClickLabel = stringResource(R.string.workflow_item_cd, item.name),
        enabled = true,
        leadingIcon = R.drawable.ic_bolt_large,
        onClick = { onRunWorkflowClick(item.id.value) }
    )
}
