/*
 * Declares a marker annotation with runtime retention that carries Kotlin Metadata.
 */
package app.resources.ids;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;

/**
 * Runtime retention keeps it visible through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Metadata
public @interface RuntimeMarker {
}
