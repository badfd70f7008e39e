/*
 * Checks, through the compose helper, that screen models are kept per screen, shared per navigator
 * and disposed when the composition ends, and that an unregistered type fails.
 */
package cyvavio.compose.voyager

import cafe.adriel.voyager.core.model.ScreenModel
import cyvavio.ObjectGraph
import kotlin.test.*

class Model(var disposed: Boolean = false) : ScreenModel {
    override fun onDispose() { disposed = true }
}

class InjectScreenModelTest {
    private val graph = ObjectGraph { screenModel { Model() } }
    private lateinit var model: Model

    @Test
    fun screenModelIsOnePerScreen() {
        compose(graph) {
            model = it.lastItem.injectScreenModel()
            assertSame(model, it.lastItem.injectScreenModel<Model>())
            // A different screen key gets its own instance.
            assertNotSame(model, Page("other").injectScreenModel<Model>())
        }
        // Disposal is seen only after compose has disposed its composition.
        assertTrue(model.disposed)
    }

    @Test
    fun navigatorModelIsShared() {
        compose(graph) {
            model = it.injectNavigatorScreenModel()
            assertSame(model, it.injectNavigatorScreenModel<Model>())
            // Navigator-wide and screen-level instances stay separate for the same type.
            assertNotSame(model, it.lastItem.injectScreenModel<Model>())
        }
        assertTrue(model.disposed)
    }

    @Test
    fun unregisteredModelThrows() {
        assertFailsWith<NoSuchElementException> { compose(ObjectGraph {}) { it.lastItem.injectScreenModel<Model>() } }
    }
}
