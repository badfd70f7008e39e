/*
 * Provides composable lookups that return a screen model from a shared store, building it through
 * the local context's object graph when the key is new. Keys join the owner's key, the model name
 * and a fixed suffix.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cyvavio.compose.voyager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.lifecycle.ScreenLifecycleStore
import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.ScreenModelStore
import cafe.adriel.voyager.core.platform.multiplatformName
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.lifecycle.NavigatorLifecycleStore
import cyvavio.compose.LocalCyvavioContext

/**
 * Injects a [ScreenModel] object.
 */
@Composable
inline fun <reified SM: ScreenModel> Screen.injectScreenModel(): SM {
    val cyvavioContext = LocalCyvavioContext.current
    val smClass = SM::class
    // Fetches the screen's lifecycle entry once per screen, supplying the screen model store as
    // its value.
    val store = remember(this) {
        ScreenLifecycleStore.get(this) { ScreenModelStore }
    }
    val key = smClass.multiplatformName
    // Example: screen key abc and model name Foo give abc:Foo:default.
    val fullKey = "${this.key}:$key:default"
    return remember(fullKey) {
        // Records this key as the latest; getOrPut reuses a stored model, so later calls return
        // the same instance.
        store.lastScreenModelKey.value = fullKey
        store.screenModels.getOrPut(fullKey) { cyvavioContext.objectGraph.get(smClass) }
    } as SM
}

/**
 * Injects a disposable [ScreenModel] object.
 */
@Composable
inline fun <reified SM: ScreenModel> Navigator.injectNavigatorScreenModel(): SM {
    val cyvavioContext = LocalCyvavioContext.current
    val smClass = SM::class
    // Registers the disposer that clears navigator-scoped screen models
    remember(this) {
        NavigatorLifecycleStore.get(this) {
            NavigatorScreenModelDisposer
        }
    }
    val store = ScreenModelStore
    val key = smClass.multiplatformName
    val fullKey = "${this.key}:$key:default"
    // Uses the same keying as the screen version, but the key prefix is the navigator's key.
    return remember(fullKey) {
        store.lastScreenModelKey.value = fullKey
        store.screenModels.getOrPut(fullKey) { cyvavioContext.objectGraph.get(smClass) }
    } as SM
}
