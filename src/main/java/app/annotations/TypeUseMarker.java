package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import r9.e0_2;
import r9.h_2;

/**
 * Named by both other annotations here, with the same targets and runtime retention.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@h_2
@e0_2({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {
}
