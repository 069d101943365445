/*
 * Two-valued enum classifying a workflow as MANUAL or AUTOMATIC.
 */
package com.melvinia.mobile.lib.app.domain.workflows.model

enum class WorkflowType {
    MANUAL,
    AUTOMATIC,
}
