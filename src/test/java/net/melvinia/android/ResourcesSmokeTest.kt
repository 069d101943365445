/*
 * Checks that Robolectric, with a plain Application, loads the app's merged resources: a drawable
 * at a fixed id that resolves by name and loads, and a color from the Material library.
 */
package net.melvinia.android

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Robolectric runs on the merged resources: the app's pinned ids, its drawables and the libraries' resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesSmokeTest {
    @Test
    fun appAndLibraryResourcesLoad() {
        val context = RuntimeEnvironment.getApplication()
        // The id is pinned, so a resource change that renumbers this drawable fails here.
        assertEquals(0x7f070116, R.drawable.hs_splash_logo)
        assertEquals("hs_splash_logo", context.resources.getResourceEntryName(R.drawable.hs_splash_logo))
        assertNotNull(context.getDrawable(R.drawable.hs_splash_logo))
        assertNotEquals(0, context.getColor(com.google.android.material.R.color.design_default_color_primary))
    }
}
