/*
 * Declares StyleApi as an interface with no members.
 */
package com.melvinia.api.model.response

interface StyleApi
