package net.melvinia.android.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import net.melvinia.android.common.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView
import java.io.File

/**
 * Drives the app under Robolectric the way Android would: starts LauncherActivity with the launcher
 * intent, follows every activity it starts, and reads back what the screen shows.
 */
object AppDriver {

  private val controllers = mutableListOf<ActivityController<out Activity>>()

  /** Intents the app started that no activity of its own takes (browser, mail, store), in order. */
  val outside = mutableListOf<Intent>()

  /** The intents that open the platform's document picker. */
  private val PICKERS = setOf(Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT)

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

  /**
   * A device with Google Play services, which the login screen asks for before it offers Google
   * sign-in: the package, signed as Play services are (the certificate the library checks for). As on
   * Android 13 and older, there is no system credential service: Credential Manager asks the
   * Play-services provider that the manifest names (the stand-in).
   */
  fun installPlayServices() {
    val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
    val certificate = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(known[0]) as ByteArray
    val packageManager = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
    for (name in listOf("com.google.android.gms", "com.android.vending")) {
      packageManager.installPackage(android.content.pm.PackageInfo().apply {
        packageName = name
        @Suppress("DEPRECATION")
        versionCode = Int.MAX_VALUE / 2
        longVersionCode = versionCode.toLong()
        @Suppress("DEPRECATION")
        signatures = arrayOf(android.content.pm.Signature(certificate))
        applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name; enabled = true }
      })
    }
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
      controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }?.get()?.let { activity ->
        activity.window?.decorView?.let { draw(it); finishPageLoads(it) }
        // With Google Play services, as on Android 13 and older: no system credential service (see installPlayServices).
        if (runCatching { activity.packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess) org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowContextImpl>(activity.baseContext)
          .removeSystemService(android.content.Context.CREDENTIAL_SERVICE)
      }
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
        // An activity already stopped below (the launcher's) isn't paused again: ProcessLifecycleOwner would count it.
        current?.takeIf { (it.get() as androidx.lifecycle.LifecycleOwner).lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) }?.pause()?.stop()
        // The activity on top has the window focus, as on a device (an AutoCompleteTextView shows its suggestions only then).
        controllers += Robolectric.buildActivity(type, next).setup().windowFocusChanged(true)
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

  /** The pages each WebView was last seen to hold: a new one is a load that the device finishes. */
  private val pages = java.util.WeakHashMap<WebView, Any>()

  /**
   * The device's part of a WebView, which Robolectric leaves out: once a page is loaded, its load-time
   * script calls the app (the `<bridge>.<method>()` calls of its DOMContentLoaded handler), then the
   * WebViewClient hears onPageFinished.
   */
  private fun finishPageLoads(root: View) {
    for (web in webViews(root)) {
      val shadow = shadowOf(web)
      val page: Any = shadow.lastLoadDataWithBaseURL ?: shadow.lastLoadData ?: shadow.lastLoadedUrl ?: continue
      if (pages.put(web, page) === page) continue
      val onLoad = pageHtml(web).orEmpty().substringAfter("DOMContentLoaded", "").substringBefore("</script>")
      for (call in Regex("""\b(\w+)\.(\w+)\(\s*\)""").findAll(onLoad)) {
        val bridge = bridges(web)[call.groupValues[1]] ?: continue
        bridge.javaClass.methods.firstOrNull { it.name == call.groupValues[2] && it.parameterCount == 0 }?.let { callBridge(bridge, it, emptyList()) }
      }
      shadow.webViewClient?.onPageFinished(web, shadow.lastLoadDataWithBaseURL?.let { it.historyUrl ?: it.baseUrl } ?: shadow.lastLoadedUrl ?: "about:blank")
    }
  }

  private fun webViews(v: View): List<WebView> =
    if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

  /** The objects the app handed to the WebView's addJavascriptInterface, by the name the page calls them. */
  @Suppress("UNCHECKED_CAST")
  private fun bridges(web: WebView) =
    ShadowWebView::class.java.getDeclaredField("javascriptInterfaces").apply { isAccessible = true }.get(shadowOf(web)) as Map<String, Any>

  /** The HTML of the page a WebView holds: the data it was handed, or the app's asset it loaded. */
  private fun pageHtml(web: WebView): String? {
    val shadow = shadowOf(web)
    return shadow.lastLoadDataWithBaseURL?.data ?: shadow.lastLoadData?.data
      ?: shadow.lastLoadedUrl?.takeIf { it.startsWith("file:///android_asset/") }
        ?.let { url -> web.context.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().use { it.readText() } }
  }

  /** The text of a page as a user reads it: no head, scripts or styles, tags stripped, a line per block. */
  private fun pageText(web: WebView): List<String> {
    val html = pageHtml(web)?.replace(Regex("""(?is)<(head|script|style)\b.*?</\1>"""), "") ?: return emptyList()
    return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT).toString().replace('\uFFFC', ' ')
      .lines().map { it.trim() }.filter { it.isNotEmpty() }
  }

  /**
   * Calls `name(args)` on the object the app handed to addJavascriptInterface of a WebView on screen, as the
   * page's links and buttons do on a device (on the WebView's bridge thread). Arguments: numbers, true/false,
   * null, or text in quotes.
   */
  fun js(call: String) {
    val name = call.substringBefore('(').trim()
    val args = Regex("""'([^']*)'|"([^"]*)"|([^,\s][^,]*)""").findAll(call.substringAfter('(', "").substringBeforeLast(')'))
      .map { m -> m.groupValues[3].trim().ifEmpty { m.groupValues[1] + m.groupValues[2] } }.toList()
    val (bridge, method) = windows().reversed().flatMap(::webViews).filter { it.isShown }.flatMap { bridges(it).values }
      .firstNotNullOfOrNull { bridge ->
        bridge.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java) }?.let { bridge to it }
      } ?: error("no page on screen offers $name with ${args.size} arguments")
    val values = args.zip(method.parameterTypes) { a, type ->
      when {
        a == "null" -> null
        type == Int::class.java -> a.toInt()
        type == Long::class.java -> a.toLong()
        type == Boolean::class.java -> a.toBoolean()
        type == Double::class.java -> a.toDouble()
        else -> a
      }
    }
    callBridge(bridge, method, values)
  }

  /** Calls the app's bridge on the WebView's bridge thread, as a page does. */
  private fun callBridge(bridge: Any, method: java.lang.reflect.Method, values: List<Any?>) =
    offMain("JavaBridge") { method.apply { isAccessible = true }.invoke(bridge, *values.toTypedArray()) }

  /** Runs [block] on a thread of that name and waits for it; what it throws is thrown here. */
  private fun offMain(name: String, block: () -> Unit) {
    var failure: Throwable? = null
    kotlin.concurrent.thread(name = name) { runCatching(block).onFailure { failure = it } }.join()
    failure?.let { throw (it as? java.lang.reflect.InvocationTargetException)?.targetException ?: it }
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
   * `pick:<file>` (the platform's document picker, which the app opened, hands back that file),
   * `wait:<millis>`, `back`, `open:<uri>` (a link opened from outside the app, e.g. a browser handing back to it),
   * `enter` (the keyboard's action key in the focused field: search, go, done),
   * `js:<name>(<args>)` (a page's link or button calling the app, see [js]), `long:<shown text>` (a long press),
   * `swipe:<shown text>` (a list row's swipe), `refresh` (a pull to refresh), `menu:<item title>`, `restart` (the app
   * starts again from the launcher, with its stored data), `push:<key>=<value>&…` (a push message's data) and
   * `token:<token>` (a new push token), handed to the app's messaging service as the platform does, and
   * `agent:message=<text>`, `agent:typing`, `agent:end` (the support SDK's stand-in plays the agent of the latest chat),
   * `select:<id>=<text>` (see [select]), `network:off|on` (see [network]), `notifications:off|on` (see [notifications]),
   * `inapp:<key>=<value>&…` (see [inAppCampaign]),
   * `notification:<title or text>` and `dismiss:<title or text>` (a shown notification's tap and swipe away, see
   * [tapNotification], [dismissNotification]), `shortcut:<id>` (the launcher starts a published shortcut, see [shortcut]).
   */
  fun run(steps: String) {
    for (step in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
      val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
      when (verb) {
        "type" -> if (top.resources.getIdentifier(arg.substringBefore('='), "id", top.packageName) != 0)
          (view(arg.substringBefore('=')).let { v -> top.window.decorView.allViews.filter { it.id == v.id && it.isShown }.sortedByDescending { it.isFocused }.firstOrNull() ?: v } as TextView).also { typed = it }
            // A keyboard types into the field's own text (a field's span watchers stay on it), replacing what it held.
            .let { f -> f.editableText?.replace(0, f.length(), arg.substringAfter('=')) ?: f.setText(arg.substringAfter('=')) }
        else composeNode(arg.substringBefore('='), SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(arg.substringAfter('=')))
        "click" -> view(arg).takeIf { it.isEnabled }?.performClick() // a disabled view does nothing, as on a device
        "pick" -> shadowOf(top).receiveResult(outside.last { it.action in PICKERS }, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(java.io.File(arg))))
        "tap" -> tap(arg)
        "focus" -> view(arg).requestFocus()
        "open" -> ApplicationProvider.getApplicationContext<android.app.Application>()
          .startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        "wait" -> settle(arg.toLong())
        "back" -> (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        "js" -> js(arg)
        "enter" -> focused().let { it.onEditorAction((it.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION).takeIf { a -> a != 0 } ?: android.view.inputmethod.EditorInfo.IME_ACTION_DONE) }
        "long" -> tap(arg, long = true)
        "swipe" -> swipe(arg)
        "refresh" -> refresh()
        "menu" -> menu(arg)
        "restart" -> outside.toList().let { launch(); outside.addAll(0, it) }
        "push" -> messaging { service ->
          service.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("${service.packageName}@fcm.googleapis.com")
            .setData(arg.split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }).build())
        }
        "token" -> messaging { it.onNewToken(arg) }
        "agent" -> Api.beacon.agent(arg.substringBefore('='), arg.substringAfter('=', ""))
        "select" -> select(arg.substringBefore('='), arg.substringAfter('='))
        "network" -> network(arg == "on")
        "notifications" -> notifications(arg == "on")
        "inapp" -> inAppCampaign(arg.split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") })
        "notification" -> tapNotification(arg)
        "dismiss" -> dismissNotification(arg)
        "shortcut" -> shortcut(arg)
        else -> error("unknown step: $step")
      }
      settle()
    }
  }

  /** The focused text field: the window's focus, a field in views that Compose hosts (kept out of the window's focus chain), or the one typed into. */
  private fun focused(): TextView {
    fun walk(v: View): TextView? = (v as? TextView)?.takeIf { it.isFocused } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
    return top.currentFocus as? TextView ?: windows().reversed().firstNotNullOfOrNull(::walk) ?: typed?.takeIf { it.isAttachedToWindow } ?: error("no text field has the focus")
  }

  /** The field the last `type:` step typed into, which a user's tap focused. */
  private var typed: TextView? = null

  /**
   * Clicks the nearest clickable view around the shown view whose text or content description is
   * [text], waiting up to 5 s for it to show; a disabled one does nothing.
   */
  fun tap(text: String, long: Boolean = false) {
    val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
    // In Compose: the click action of the nearest node around the text node.
    // A disabled control (view or Compose node) takes the tap and does nothing, as on a device.
    var v: View? = shown(text, action) ?: return composeNode(text, action).takeIf { SemanticsProperties.Disabled !in it.config }?.config?.get(action)?.action?.invoke().let {}
    while (v != null && !(if (long) v.isLongClickable else v.isClickable)) {
      // A row of a list (a popup's suggestions): the list hears the item's click, as a finger's tap gives it.
      (v.parent as? android.widget.AdapterView<*>)?.takeIf { !long }?.let { list -> val at = list.getPositionForView(v); list.performItemClick(v, at, list.getItemIdAtPosition(at)); return }
      v = v.parent as? View
    }
    requireNotNull(v) { "nothing ${if (long) "long-" else ""}clickable around '$text'" }.takeIf { it.isEnabled }?.let { if (long) it.performLongClick() else it.performClick() }
  }

  /**
   * The shown view whose text or content description is [text], waiting up to 5 s for it, then scrolling the
   * screen's lists down step by step as a user does until it shows; null when a Compose node with [action] shows it.
   */
  private fun shown(text: String, action: SemanticsPropertyKey<*> = SemanticsActions.OnClick): View? {
    var found: View? = null
    fun seen() = find(text, windows()).also { found = it } != null || runCatching { composeNode(text, action) }.isSuccess
    if (!waitFor(5_000) { seen() }) while (!seen() && scrollDown()) settle(100)
    return found
  }

  /**
   * Scrolls down by two thirds of its height the first shown view that can go further down (a RecyclerView, a
   * ScrollView or NestedScrollView, a list), the top window first, else a Compose scrollable; false when none can.
   */
  private fun scrollDown(): Boolean {
    fun views(v: View): List<View> = listOf(v).filter { it.isShown && it.canScrollVertically(1) } +
      ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())
    windows().reversed().flatMap(::views).firstOrNull()?.let { v ->
      (v as? android.widget.AbsListView)?.scrollListBy(v.height * 2 / 3) ?: v.scrollBy(0, v.height * 2 / 3)
      return true
    }
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n).filter { SemanticsActions.ScrollBy in it.config &&
      it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { r -> r.value() < r.maxValue() } == true } + n.children.flatMap(::nodes)
    val node = windows().reversed().flatMap(::roots).flatMap(::nodes).firstOrNull() ?: return false
    return node.config[SemanticsActions.ScrollBy].action!!(0f, node.size.height * 2 / 3f)
  }

  /** The shown view whose text or content description is [text] in these windows, the top one first. */
  private fun find(text: String, windows: List<View>): View? {
    fun find(v: View): View? = when {
      v.visibility != View.VISIBLE -> null
      (v is TextView && v.text?.toString() == text) || v.contentDescription?.toString() == text -> v
      v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
      else -> null
    }
    return windows.reversed().firstNotNullOfOrNull { find(it) }
  }

  /** Drags the list row around the shown text from right to left with the finger, as a user swipes it. */
  fun swipe(text: String) {
    val view = requireNotNull(shown(text)) { "no view shows '$text'" }
    val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is androidx.recyclerview.widget.RecyclerView } ?: view
    val at = IntArray(2).also(row::getLocationInWindow)
    val y = at[1] + row.height / 2f
    drag(row.rootView, at[0] + row.width * 0.9f, y, at[0] - row.width * 0.3f, y)
  }

  /** Pulls the screen's content down from its top with the finger, as a user refreshes (the refresh layout's, or a Compose screen's). */
  fun refresh() {
    fun layouts(v: View): List<View> = (if (v is androidx.swiperefreshlayout.widget.SwipeRefreshLayout) listOf(v) else emptyList()) +
      ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { layouts(g.getChildAt(it)) } }.orEmpty())
    val target = windows().reversed().flatMap(::layouts).firstOrNull { it.isShown && it.isEnabled && it.getGlobalVisibleRect(Rect()) }
      ?: top.findViewById(android.R.id.content)
    val at = IntArray(2).also(target::getLocationInWindow)
    val x = at[0] + target.width / 2f
    // A Compose screen's pull starts inside its scrollable content, below its top bar.
    val y = target.takeIf { it.id == android.R.id.content }?.let(::composeScrollable)?.top ?: at[1].toFloat()
    drag(target.rootView, x, y + target.height * 0.1f, x, y + target.height * 0.8f)
    val animated = (target as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt).filter { it.animation != null } }.orEmpty()
    settle()
    // Robolectric runs a view's animation but never tells the view that it ended, and the refresh layout's spinner
    // waits for that end before it calls the listener: the views hear it, as after a device's last frame.
    animated.forEach { View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(it) }
  }

  /** A finger's drag through a window, in window coordinates: down, 15 moves 16 ms apart, up. */
  internal fun drag(root: View, x0: Float, y0: Float, x1: Float, y1: Float) {
    val start = android.os.SystemClock.uptimeMillis()
    fun touch(action: Int, f: Float, at: Long) =
      android.view.MotionEvent.obtain(start, start + at, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0).also { root.dispatchTouchEvent(it); it.recycle() }
    touch(android.view.MotionEvent.ACTION_DOWN, 0f, 0)
    for (i in 1..15) touch(android.view.MotionEvent.ACTION_MOVE, i / 15f, 16L * i)
    touch(android.view.MotionEvent.ACTION_UP, 1f, 260)
  }

  /**
   * Picks the item of that title in a menu on screen: an open popup's, else a toolbar's or action bar's
   * (shown or in its overflow), else one that shows within 5 s.
   */
  fun menu(title: String) {
    if (find(title, windows().drop(1)) != null) return tap(title)
    selectionMenu()?.let { m -> (0 until m.size()).map(m::getItem).firstOrNull { it.isVisible && it.title?.toString() == title }?.let { m.performIdentifierAction(it.itemId, 0); return } }
    fun bars(v: View): List<android.view.Menu> = listOfNotNull((v as? androidx.appcompat.widget.ActionMenuView)?.menu, (v as? android.widget.ActionMenuView)?.menu) +
      ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { bars(g.getChildAt(it)) } }.orEmpty())
    val (menu, item) = windows().reversed().filter { it.isShown }.flatMap(::bars)
      .firstNotNullOfOrNull { m -> (0 until m.size()).map(m::getItem).firstOrNull { it.isVisible && it.title?.toString() == title }?.let { m to it } }
      ?: return tap(title)
    menu.performIdentifierAction(item.itemId, 0)
  }

  /**
   * Hands the app what Firebase's servers send through the platform: the app's service that the manifest
   * declares for com.google.firebase.MESSAGING_EVENT gets it on a background thread, as Firebase calls it.
   */
  fun messaging(deliver: (com.google.firebase.messaging.FirebaseMessagingService) -> Unit) {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
      .maxByOrNull { it.priority }?.serviceInfo ?: error("no service of the app takes com.google.firebase.MESSAGING_EVENT")
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(info.name) as Class<com.google.firebase.messaging.FirebaseMessagingService>).create()
    offMain("Firebase-Messaging") { deliver(service.get()) }
    settle()
    service.destroy()
  }

  /** The window bounds of the first Compose node under [root] that scrolls vertically (a screen's list). */
  private fun composeScrollable(root: View): androidx.compose.ui.geometry.Rect? {
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n).filter { SemanticsProperties.VerticalScrollAxisRange in it.config } + n.children.flatMap(::nodes)
    return roots(root).flatMap(::nodes).firstOrNull()?.boundsInWindow
  }

  /** The field that the last `select:` step selected text in. */
  private var selected: TextView? = null

  private fun editor(field: TextView): Any = TextView::class.java.getDeclaredField("mEditor").apply { isAccessible = true }.get(field)!!

  /**
   * Selects [text] in the field [id] as a finger's long press or drag over it does on a device: the finger touches
   * the field, the text is selected and the field's editor starts its text-selection action mode (the floating bar of
   * Cut, Copy, … and the app's own items), whose items `menu:` then picks.
   */
  fun select(id: String, text: String) {
    val field = view(id).let { v -> top.window.decorView.allViews.filter { it.id == v.id && it.isShown }.firstOrNull() ?: v } as TextView
    val start = field.text.indexOf(text).also { require(it >= 0) { "no '$text' in @id/$id" } }
    val at = IntArray(2).also(field::getLocationInWindow)
    val now = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
      android.view.MotionEvent.obtain(now, now, action, at[0] + field.width / 2f, at[1] + field.height / 2f, 0)
        .also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN; field.rootView.dispatchTouchEvent(it); it.recycle() }
    }
    settle()
    android.text.Selection.setSelection(field.text as android.text.Spannable, start, start + text.length)
    val editor = editor(field)
    // Editor.TextActionMode.SELECTION, which the editor starts once the selection is made.
    editor.javaClass.getDeclaredMethod("startActionModeInternal", Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(editor, 0)
    selected = field
  }

  /** The menu of the text-selection action mode that a `select:` step started, while it is open. */
  private fun selectionMenu(): android.view.Menu? = selected?.takeIf { it.isAttachedToWindow }?.let(::editor)
    ?.let { e -> e.javaClass.getDeclaredMethod("getTextActionMode").apply { isAccessible = true }.invoke(e) as android.view.ActionMode? }?.menu

  /**
   * The device's Wi-Fi goes off or comes back: the network loses or regains its transport and internet, and the
   * callbacks the app registered for it hear onLost or onAvailable, as the platform tells them (one registered while
   * the network was up heard onAvailable then: see [PlatformConnectivity]).
   */
  fun network(on: Boolean) {
    val manager = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.net.ConnectivityManager::class.java)
    val (connectivity, network) = shadowOf(manager) to manager.activeNetwork!!
    fun capabilities(vararg capability: Int) = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
      .also { c -> shadowOf(c).clearCapabilities(); capability.forEach { shadowOf(c).addCapability(it) } }
    // A working Wi-Fi network's, which the app's network requests (internet, trusted, not restricted …) ask for.
    connectivity.setNetworkCapabilities(network, capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET,
      NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
      NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
      org.robolectric.shadows.ShadowNetworkCapabilities.NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED).also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    if (!on) connectivity.setNetworkCapabilities(network, capabilities())
  }

  /**
   * The user turns the app's notifications off or on in the system's settings and comes back to the app: the top
   * activity stops while the settings show, the post-notifications permission and the app's notification switch
   * change, and the activity starts again.
   */
  fun notifications(on: Boolean) {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val controller = controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }
    controller?.pause()?.stop()
    if (on) shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) else shadowOf(app).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(on)
    controller?.restart()?.resume()
  }

  /**
   * Firebase's servers hand a due in-app campaign to the app (the Firebase In-App Messaging stand-in's `deliver`, to
   * the display the app set): a modal campaign of `id`, `name`, `title`, `body`, `image` and a button (`button`'s
   * text, opening `url`; none without either, as Firebase hands such a campaign with no action).
   */
  fun inAppCampaign(data: Map<String, String>) {
    fun text(key: String) = data[key]?.let { com.google.firebase.inappmessaging.model.Text(it) }
    val campaign = com.google.firebase.inappmessaging.model.ModalMessage(
      com.google.firebase.inappmessaging.model.CampaignMetadata(data["id"].orEmpty(), data["name"].orEmpty()),
      com.google.firebase.inappmessaging.model.Text(data["title"].orEmpty()), text("body"),
      if ("button" in data || "url" in data) com.google.firebase.inappmessaging.model.Action(data["url"], com.google.firebase.inappmessaging.model.Button(text("button"))) else null,
      data["image"]?.let { com.google.firebase.inappmessaging.model.ImageData(it) }, emptyMap())
    check(com.google.firebase.inappmessaging.FirebaseInAppMessaging.getInstance().deliver(campaign)) { "the app set no in-app message display" }
  }

  /**
   * The app's notifications the shade shows: a group's summary not while its group holds one notification
   * (the system shows that one alone).
   */
  fun notifications(): List<android.service.notification.StatusBarNotification> {
    val all = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.app.NotificationManager::class.java)).activeNotifications.toList()
    return all.filterNot { s -> s.notification.isGroupSummary() && all.count { it !== s && it.notification.group == s.notification.group } == 1 }
  }

  private fun android.app.Notification.isGroupSummary() = flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0

  /** The shown notification whose title, text or printed line is [text], waiting up to 5 s for it. */
  private fun notification(text: String): android.service.notification.StatusBarNotification {
    var found: android.service.notification.StatusBarNotification? = null
    waitFor(5_000) { _ -> notifications().firstOrNull { n ->
      val (title, body) = listOf(android.app.Notification.EXTRA_TITLE, android.app.Notification.EXTRA_TEXT).map { n.notification.extras.getCharSequence(it)?.toString() }
      text == title || text == body || text == "$title: $body" // the line the start command prints
    }.also { found = it } != null }
    return found ?: error("no notification shows '$text'")
  }

  /** A tap on a shown notification, as the system handles it: its content intent is sent, and an auto-cancel one leaves the shade. */
  fun tapNotification(text: String) {
    val shown = notification(text)
    if (shown.notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0) shown.cancel()
    shown.notification.contentIntent?.send()
  }

  /** A swipe away of a shown notification (a summary takes its group with it): each leaves the shade and its delete intent is sent (a cancelled one is skipped, as the system does). */
  fun dismissNotification(text: String) {
    val shown = notification(text)
    val group = if (shown.notification.isGroupSummary()) notifications().filter { it.notification.group == shown.notification.group && (it.tag to it.id) != (shown.tag to shown.id) } else emptyList()
    (listOf(shown) + group).forEach { it.cancel(); try { it.notification.deleteIntent?.send() } catch (e: android.app.PendingIntent.CanceledException) {} }
  }

  private fun android.service.notification.StatusBarNotification.cancel() =
    ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.app.NotificationManager::class.java).cancel(tag, id)

  /** The app's published dynamic shortcuts, as the launcher offers them. */
  fun shortcuts(): List<android.content.pm.ShortcutInfo> =
    ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.content.pm.ShortcutManager::class.java).dynamicShortcuts

  /** Starts a published shortcut as the launcher does: its intents as published, in a fresh task, the last on top. */
  fun shortcut(id: String) {
    val intents = (shortcuts().singleOrNull { it.id == id } ?: error("no shortcut '$id' is published")).intents.map { Intent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    intents[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // Robolectric hands intents started together back last first: each is started in turn, so the last ends on top.
    intents.forEach { ApplicationProvider.getApplicationContext<android.app.Application>().startActivity(it); settle() }
  }

  /** The nearest Compose node around the one with this text (or label, or description) that has [action]. */
  internal fun <T> composeNode(text: String, action: SemanticsPropertyKey<T>): SemanticsNode {
    fun find(n: SemanticsNode): SemanticsNode? =
      if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) n
      else n.children.firstNotNullOfOrNull(::find)
    var n = windows().reversed().flatMap(::roots).firstNotNullOfOrNull(::find) ?: error("no text '$text' on screen")
    while (action !in n.config) n = n.parent ?: error("nothing for $action around '$text'")
    return n
  }

  /** The Compose semantics roots under a view. */
  private fun roots(v: View): List<SemanticsNode> = (if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
    (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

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
      // Robolectric lays no WebView out (nor sizes a parent that wraps it): it is on screen when its nearest laid-out parent with a size is (not a pager's neighbour page).
      if (v is WebView && generateSequence<View>(v) { it.parent as? View }.firstOrNull { it.width > 0 && it.height > 0 }?.getGlobalVisibleRect(Rect()) == true) out += pageText(v)
      if (v is TextView) (v.text?.takeIf { it.isNotBlank() }?.let { if (v.transformationMethod is PasswordTransformationMethod) "•".repeat(it.length) else it } ?: v.hint)
        ?.toString()?.let { if (it.isNotBlank()) out += it }
      if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
  }

  /** One line per view: depth, class, id name, visibility, size, click listener. */
  fun dump(): String = buildString {
    fun walk(v: View, depth: Int) {
      val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("#${v.id}") else ""
      appendLine("  ".repeat(depth) + v.javaClass.simpleName + " " + id + " vis=" + v.visibility + " ${v.width}x${v.height}" + (if (v.hasOnClickListeners()) " click" else "") + ((v as? TextView)?.text?.let { " '$it'" } ?: ""))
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
