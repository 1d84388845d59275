/*
 * Kotlin opt-in marker available from API version 2.0. Any use of a tagged element warns until the
 * caller opts in, and the marker is retained in class files but not at runtime.
 */
package app.optin;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(
   version = "2.0"
)
@RequiresOptIn(
   level = RequiresOptIn.Level.WARNING
)
public @interface ExperimentalApi20 {
}
