/*
 * Data object exception saying that adding contact info needs the update customers permission.
 */
package com.melvinia.domain.exception

data object CustomerContactInfoAddPermissionsException :
    MelviNiaException("The update customers permission is required in order to add customer contact info.")
