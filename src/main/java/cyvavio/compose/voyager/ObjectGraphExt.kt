/*
 * Lets an object graph builder register a screen model type as a factory.
 */
package cyvavio.compose.voyager

import cafe.adriel.voyager.core.model.ScreenModel
import cyvavio.ObjectGraph

inline fun <reified SM: ScreenModel> ObjectGraph.Builder.screenModel(noinline provider: ObjectGraph.() -> SM) {
    factory(SM::class, provider)
}
