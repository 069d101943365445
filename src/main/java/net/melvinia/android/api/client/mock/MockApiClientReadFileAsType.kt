/*
 * Same TypeToken<Any> subclass, but its internal constructor limits creation to code in the same
 * module.
 */
package net.melvinia.android.api.client.mock

import com.google.gson.reflect.TypeToken

class MockApiClientReadFileAsType internal constructor() : TypeToken<Any>()
