/*
 * Declares an element-free type-use and type-parameter annotation whose QualifierAlias names
 * NullLiteralMarker, just as NonNullMarker names NonNullBoundMarker.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.QualifierAlias;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierAlias(NullLiteralMarker.class)
public @interface NullableMarker {
}
