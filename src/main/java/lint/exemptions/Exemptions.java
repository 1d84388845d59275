/*
 * A container that groups several Exemption entries on a class or annotation class. It is kept in
 * source only, and both its Java and Kotlin targets are declared.
 */
package lint.exemptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

/**
 * Holds the {@link Exemption}s of a class or annotation class.
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS})
public @interface Exemptions {
    // Exemption declares no targets, so it can appear only nested inside this array.
    Exemption[] value();
}
