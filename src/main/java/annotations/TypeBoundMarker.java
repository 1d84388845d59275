/*
 * Declares an element-free qualifier under StringListQualifier that is marked ImplicitMarker. Its
 * TargetLocations list only the explicit lower and upper bound locations.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import meta.ImplicitMarker;
import meta.SuperQualifiers;
import meta.TargetLocations;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SuperQualifiers(StringListQualifier.class)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@ImplicitMarker
public @interface TypeBoundMarker {
}
