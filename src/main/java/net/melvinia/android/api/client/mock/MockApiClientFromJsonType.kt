/*
 * Empty subclass of Gson's TypeToken<Any>. A TypeToken reads its type from the superclass, so this
 * one captures Any.
 */
package net.melvinia.android.api.client.mock

import com.google.gson.reflect.TypeToken

class MockApiClientFromJsonType : TypeToken<Any>()
