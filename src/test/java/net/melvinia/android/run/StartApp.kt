package net.melvinia.android.run

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (see README): with the API stand-in running (AppRunner), starts the app
 * from its launcher intent, runs the steps in
 * -Dapp.steps, prints the visible text of the screen it reaches and saves its PNG to -Dapp.png.
 * Left out of the normal test run; the README runs it by name.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
  @Test
  fun start() {
    AppDriver.launch()
    AppDriver.run(System.getProperty("app.steps").orEmpty())
    val png = File(System.getProperty("app.png") ?: "target/screen.png")
    AppDriver.savePng(png)
    if (System.getProperty("app.dump") != null) println(AppDriver.dump())
    println("== screen: ${AppDriver.top.javaClass.name}")
    AppDriver.visibleText().forEach { println(it) }
    println("== saved ${png.absolutePath}")
  }
}
