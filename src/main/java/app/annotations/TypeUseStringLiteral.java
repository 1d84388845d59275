package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import r9.a0_2;
import r9.e0_2;
import r9.e_2;

/**
 * Keep the targets and runtime retention in step with TypeUseMarker, which the last
 * meta-annotation names.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@e_2(TypeUseLocation.LOWER_BOUND)
@a0_2(LiteralKind.STRING)
@e0_2(TypeUseMarker.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseStringLiteral {
}
