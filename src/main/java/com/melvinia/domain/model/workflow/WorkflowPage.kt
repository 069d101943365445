package com.melvinia.domain.model.workflow

import app.paging.PaginationPage

/**
 * One page of a mailbox's workflows, as the API lists them.
 */
typealias WorkflowPage = PaginationPage
