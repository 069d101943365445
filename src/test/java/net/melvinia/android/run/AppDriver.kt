package net.melvinia.android.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import net.melvinia.android.common.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Drives the app under Robolectric the way Android would: starts LauncherActivity with the launcher
 * intent, follows every activity it starts, and reads back what the screen shows.
 */
object AppDriver {

  private val controllers = mutableListOf<ActivityController<out Activity>>()

  /** Intents the app started that no activity of its own takes (browser, mail, store), in order. */
  val outside = mutableListOf<Intent>()

  /** The activity that started each one for a result. */
  private val callers = mutableMapOf<ActivityController<out Activity>, ActivityController<out Activity>>()

  /** The activity on top: the last one started that has not finished. */
  val top: Activity get() = controllers.map { it.get() }.last { !it.isFinishing && !it.isDestroyed }

  fun launch(): Activity {
    // A second launch starts the app again: the activities of the first are closed (an earlier test's are gone with its app).
    controllers.filter { it.get().application === ApplicationProvider.getApplicationContext() }.asReversed().forEach(::close)
    controllers.clear()
    outside.clear()
    // Windows an earlier test left in WindowManagerGlobal are not this run's.
    earlier = globalViews().toSet()
    callers.clear()
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
      .setClassName(ApplicationProvider.getApplicationContext(), LauncherActivity::class.java.name)
    controllers += Robolectric.buildActivity(LauncherActivity::class.java, intent).setup()
    settle()
    return top
  }

  /** Takes an activity through the rest of its life, as Android does once it finished or its task is cleared. */
  private fun close(c: ActivityController<out Activity>) {
    // A plain Activity (no lifecycle to ask, e.g. a transparent picker) is taken as resumed.
    val state = (c.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState ?: androidx.lifecycle.Lifecycle.State.RESUMED
    if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) c.pause()
    if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) c.stop()
    if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) c.destroy()
  }

  /** Closes a finished activity; its result goes back to the activity that started it for one, as on a device. */
  private fun finish(c: ActivityController<out Activity>) {
    close(c)
    val caller = callers.remove(c)?.takeUnless { it.get().isFinishing || it.get().isDestroyed } ?: return
    shadowOf(caller.get()).receiveResult(c.get().intent, shadowOf(c.get()).resultCode, shadowOf(c.get()).resultIntent)
  }

  /**
   * Runs the main looper until it is idle and no started activity is left to bring up. The looper's
   * clock moves on with the time that passes, so delayed messages (postDelayed, coroutine delays on
   * the main thread, WorkManager's initial delays) fall due as they would on a device.
   */
  fun settle(millis: Long = 300) {
    val end = System.currentTimeMillis() + millis
    var last = System.currentTimeMillis()
    do {
      val now = System.currentTimeMillis()
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last))
      last = now
      // Robolectric never draws by itself; Compose lays out the views it hosts, and scrollers settle, when drawn.
      controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }?.get()?.window?.decorView?.let(::draw)
      val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
      if (next != null) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val info = next.resolveActivityInfo(app.packageManager, 0)
        if (info == null || info.packageName != app.packageName) {
          outside += next
          continue
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.asReversed().forEach(::close)
        next.setClassName(app, info.name)
        val existing = controllers.lastOrNull { it.get().javaClass == type && !it.get().isFinishing && !it.get().isDestroyed }
        if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && existing != null) {
          // CLEAR_TOP: the activities above it close; a singleTop one gets the intent, another starts afresh.
          controllers.drop(controllers.indexOf(existing) + 1).asReversed().forEach(::finish)
          val singleTop = next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
          if (singleTop) {
            existing.newIntent(next)
            if (!(existing.get() as androidx.lifecycle.LifecycleOwner).lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) existing.restart().resume()
            continue
          }
          close(existing)
        }
        val current = controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }
        // singleTop / singleTask: the activity on top takes the intent itself.
        if (current?.get()?.javaClass == type && info.launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE) {
          current.newIntent(next)
          continue
        }
        val forResult = current?.let { c ->
          shadowOf(c.get()).peekNextStartedActivityForResult()?.takeIf { it.intent.filterEquals(next) }?.also { shadowOf(c.get()).nextStartedActivityForResult }
        }
        current?.pause()?.stop()
        controllers += Robolectric.buildActivity(type, next).setup()
        if (current != null && forResult != null && forResult.requestCode >= 0) callers[controllers.last()] = current
        continue
      }
      val finished = controllers.filter { it.get().isFinishing && !it.get().isDestroyed }
      if (finished.isNotEmpty()) {
        finished.forEach(::finish)
        // The activity below comes back to the front.
        controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }
          ?.takeUnless { (it.get() as androidx.lifecycle.LifecycleOwner).lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) }
          ?.restart()?.resume()
        continue
      }
      Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
  }

  private var frame: Bitmap? = null

  private fun draw(v: View) {
    if (v.width <= 0 || v.height <= 0) return
    val bitmap = frame?.takeIf { it.width == v.width && it.height == v.height }
      ?: Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { frame = it }
    v.draw(Canvas(bitmap))
  }

  /** Waits, idling the main looper, until [done] holds for the top activity or the time is up. */
  fun waitFor(millis: Long = 10_000, done: (Activity) -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
      settle(50)
      if (done(top)) return true
    }
    return false
  }

  fun view(name: String, activity: Activity = top): View {
    val id = activity.resources.getIdentifier(name, "id", activity.packageName)
    return requireNotNull(activity.findViewById<View>(id)) { "no view @id/$name on ${activity.javaClass.simpleName}" }
  }

  /**
   * Steps separated by ';': `type:<id>=<text>` (or a Compose field's label), `click:<id>`, `tap:<shown text>` (clicks the nearest
   * clickable view around that text or content description, e.g. a list item or toolbar button), `focus:<id>`,
   * `wait:<millis>`, `back`, `open:<uri>` (a link opened from outside the app, e.g. a browser handing back to it).
   */
  fun run(steps: String) {
    for (step in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
      val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
      when (verb) {
        "type" -> if (top.resources.getIdentifier(arg.substringBefore('='), "id", top.packageName) != 0)
          (view(arg.substringBefore('=')) as TextView).setText(arg.substringAfter('='))
        else composeNode(arg.substringBefore('='), SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(arg.substringAfter('=')))
        "click" -> view(arg).performClick()
        "tap" -> tap(arg)
        "focus" -> view(arg).requestFocus()
        "open" -> ApplicationProvider.getApplicationContext<android.app.Application>()
          .startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        "wait" -> settle(arg.toLong())
        "back" -> (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        else -> error("unknown step: $step")
      }
      settle()
    }
  }

  /**
   * Clicks the nearest clickable view around the shown view whose text or content description is
   * [text], waiting up to 5 s for it to show.
   */
  fun tap(text: String) {
    fun find(v: View): View? = when {
      v.visibility != View.VISIBLE -> null
      (v is TextView && v.text?.toString() == text) || v.contentDescription?.toString() == text -> v
      v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
      else -> null
    }
    var found: View? = null
    // Waits up to 5 s for the text to show, as a view or a Compose node.
    waitFor(5_000) { found = windows().reversed().firstNotNullOfOrNull { find(it) }; found != null || runCatching { composeNode(text, SemanticsActions.OnClick) }.isSuccess }
    var v: View? = found ?: return tapCompose(text)
    while (v != null && !v.isClickable) v = v.parent as? View
    requireNotNull(v) { "nothing clickable around '$text'" }.performClick()
  }

  /** The same in Compose: runs the click action of the nearest node around the text node. */
  private fun tapCompose(text: String) {
    composeNode(text, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!.invoke()
  }

  /** The nearest Compose node around the one with this text (or label, or description) that has [action]. */
  private fun <T> composeNode(text: String, action: SemanticsPropertyKey<T>): SemanticsNode {
    fun find(n: SemanticsNode): SemanticsNode? =
      if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) n
      else n.children.firstNotNullOfOrNull(::find)
    fun roots(v: View): List<SemanticsNode> = (if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
      (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    var n = windows().reversed().flatMap(::roots).firstNotNullOfOrNull(::find) ?: error("no text '$text' on screen")
    while (action !in n.config) n = n.parent ?: error("nothing for $action around '$text'")
    return n
  }

  private var earlier = emptySet<View>()

  private fun globalViews(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    return (global.getDeclaredField("mViews").apply { isAccessible = true }
      .get(global.getMethod("getInstance").invoke(null)) as List<*>).filterIsInstance<View>()
  }

  /** The windows on screen, bottom first: the activity's and any dialog's or popup's over it. */
  fun windows(): List<View> {
    val activityRoots = controllers.map { it.get().window.decorView }
    val activityRoot = top.window.decorView
    return listOf(activityRoot) + globalViews().filter { it !in activityRoots && it !in earlier && it.isAttachedToWindow && it.visibility == View.VISIBLE }
  }

  /** The text a user sees: shown TextViews (their hint when empty) and Compose text nodes, in every window. */
  fun visibleText(): List<String> = windows().flatMap { visibleText(it) }

  fun visibleText(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
      if (v.visibility != View.VISIBLE) return
      if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode, out)
      if (v is TextView) (v.text?.takeIf { it.isNotBlank() }?.let { if (v.transformationMethod is PasswordTransformationMethod) "•".repeat(it.length) else it } ?: v.hint)
        ?.toString()?.let { if (it.isNotBlank()) out += it }
      if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
  }

  /** One line per view: depth, class, id name, visibility, click listener. */
  fun dump(): String = buildString {
    fun walk(v: View, depth: Int) {
      val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}") else ""
      appendLine("  ".repeat(depth) + v.javaClass.simpleName + " " + id + " vis=" + v.visibility + (if (v.hasOnClickListeners()) " click" else "") + ((v as? TextView)?.text?.let { " '$it'" } ?: ""))
      if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
    }
    windows().forEach { walk(it, 0) }
  }

  private fun collect(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
    node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotEmpty()) out += it.text }
    node.children.forEach { collect(it, out) }
  }

  /** Draws the activity's window and, centred over it, each dialog's. */
  fun savePng(file: File) {
    val root = top.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    root.draw(canvas)
    for (window in windows().drop(1)) {
      canvas.save()
      canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
      window.draw(canvas)
      canvas.restore()
    }
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }
}
