/*
 * Marker interface with no members, returned by ApiInfoProvider.getSessionInfo.
 */
package net.melvinia.android.api.model.session

interface MelviNiaSessionInfo
