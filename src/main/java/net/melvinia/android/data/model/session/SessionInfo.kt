/*
 * Bundles user info, ticket assignee and permission helper into one MelviNiaSessionInfo value with
 * data-class equality.
 */
package net.melvinia.android.data.model.session

import net.melvinia.android.api.model.session.MelviNiaSessionInfo
import net.melvinia.android.data.User2 as UserInfo
import net.melvinia.android.data.model.conversations.TicketAssignee

data class SessionInfo(
  val userInfo: UserInfo,
  val ticketAssignee: TicketAssignee,
  val userPermissionHelper: UserPermissionHelper,
) : MelviNiaSessionInfo
