/*
 * Runs a composition with no UI that hosts a Voyager navigator, then prints two screen models
 * built from the object graph. main registers a string from the arguments and two models that use
 * it. compose supplies the graph through LocalCyvavioContext and composes content once. content
 * then reads one model from the navigator's current screen and one from the navigator itself.
 */
package cyvavio.compose.voyager

import androidx.compose.runtime.*
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import cyvavio.ObjectGraph
import cyvavio.compose.*
import kotlin.coroutines.EmptyCoroutineContext

class Greeting(val text: String) : ScreenModel
class Shout(val text: String) : ScreenModel

class Page(override val key: String) : Screen {
    @Composable
    override fun Content() {}
}

/** Composes [content] once in a [Navigator] under [graph], with no UI, then ends it. */
fun compose(graph: ObjectGraph, content: @Composable (Navigator) -> Unit) =
    Composition(object : AbstractApplier<Unit>(Unit) {
        // Every tree change is ignored because nothing is drawn; the applier only lets the
        // composition run.
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun onClear() {}
    }, Recomposer(EmptyCoroutineContext)).apply {
        setContent {
            // The context is provided above the Navigator so the graph is in scope for everything
            // content composes.
            CompositionLocalProvider(LocalCyvavioContext provides CyvavioContext(graph)) { Navigator(Page("home"), content = content) }
        }
    }.dispose()

fun main(args: Array<String>) {
    val graph = ObjectGraph {
        // This needs at least one argument; with "Ada" the output is "Hello, Ada" and then "ADA".
        factory(String::class) { args[0] }
        screenModel { Greeting("Hello, ${get(String::class)}") }
        screenModel { Shout(get(String::class).uppercase()) }
    }
    compose(graph) {
        println(it.lastItem.injectScreenModel<Greeting>().text)
        println(it.injectNavigatorScreenModel<Shout>().text)
    }
}
