/*
 * Keeps a class-to-factory map filled once by the init block; get runs the matching factory with
 * this graph as receiver, so factories can request their own dependencies.
 */
package cyvavio

import kotlin.reflect.KClass

/** Makes objects with the factories that [init] registers. */
class ObjectGraph(init: Builder.() -> Unit) {
    private val factories = Builder().apply(init).factories

    /** Registers factories. */
    class Builder {
        internal val factories = mutableMapOf<KClass<*>, ObjectGraph.() -> Any>()

        /** Registers [provider] under [type]. */
        fun <T : Any> factory(type: KClass<T>, provider: ObjectGraph.() -> T) { factories[type] = provider }
    }

    /** Runs the factory registered under [type]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: KClass<T>): T = factories.getValue(type)(this) as T
}
