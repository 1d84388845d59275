/*
 * Declares the top qualifier of its Checker Framework hierarchy: the empty SubtypeOf list gives it
 * no supertype, and it is applied wherever no other qualifier or default of the hierarchy applies.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultQualifierInHierarchy
@SubtypeOf({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {
}
