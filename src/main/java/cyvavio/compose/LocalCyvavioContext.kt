package cyvavio.compose

import androidx.compose.runtime.staticCompositionLocalOf
import cyvavio.ObjectGraph

/** Holds the [ObjectGraph] that screens take their models from. */
class CyvavioContext(val objectGraph: ObjectGraph)

/** The composition's [CyvavioContext]. */
val LocalCyvavioContext = staticCompositionLocalOf<CyvavioContext> { error("No CyvavioContext provided") }
