/*
 * Opt-in requirement marker that may be placed only on annotation classes and is kept in class
 * files but not at runtime. RequiresOptIn keeps its default WARNING level, so use without opting
 * in is reported but still compiles.
 */
package app.kotlinx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Documented
@kotlin.annotation.MustBeDocumented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Target(ElementType.ANNOTATION_TYPE)
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.ANNOTATION_CLASS}
)
@RequiresOptIn
@SinceKotlin(
        version = "1.8"
)
public @interface ExperimentalPreview {
}
