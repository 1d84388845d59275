/*
 * Kotlin opt-in marker available from API version 2.0. Using a tagged element warns unless the
 * caller opts in, and the marker is retained in binaries only.
 */
package app.optin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * The Java and Kotlin target lists must agree: both limit this marker to classes and methods or
 * functions, so it cannot go on fields, properties or parameters.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION}
)
@SinceKotlin(
   version = "2.0"
)
@RequiresOptIn(
   level = RequiresOptIn.Level.WARNING
)
public @interface ExperimentalTargetApi {
}
