/*
 * Two-valued choice telling PermissionToggleUseCase which analytics event to record.
 */
package com.melvinia.domain.usecase

sealed class PermissionAction {
    object EnablePermission : PermissionAction()
    object DisablePermission : PermissionAction()

}
