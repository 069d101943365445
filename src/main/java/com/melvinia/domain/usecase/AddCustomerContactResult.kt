/*
 * Outcomes of adding customer contact info: added, already in use, or insufficient permissions.
 */
package com.melvinia.domain.usecase

sealed class AddCustomerContactResult {

    data object ContactInfoAdded : AddCustomerContactResult()

    data object ContactInfoAlreadyInUse : AddCustomerContactResult()

    data object InvalidPermissions : AddCustomerContactResult()
}
