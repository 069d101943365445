package net.melvinia.android.run

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.xmlpull.v1.XmlPullParser

/**
 * The device's search service: it knows the app's searchable activities from their manifest meta-data
 * (Robolectric's answers null, so a SearchView's submit went nowhere). Use with @Config(shadows = [DeviceSearchManager::class]).
 */
@Implements(SearchManager::class)
class DeviceSearchManager {
  @Implementation
  protected fun getSearchableInfo(name: ComponentName): SearchableInfo? {
    val context = RuntimeEnvironment.getApplication()
    val parser = context.packageManager.getActivityInfo(name, PackageManager.GET_META_DATA)
      .loadXmlMetaData(context.packageManager, "android.app.searchable") ?: return null
    return SearchableInfo::class.java
      .getDeclaredMethod("getActivityMetaData", Context::class.java, XmlPullParser::class.java, ComponentName::class.java)
      .apply { isAccessible = true }.invoke(null, context, parser, name) as SearchableInfo?
  }
}
