/*
 * Declares an element-free type-use qualifier with an empty SuperQualifiers list, tied to
 * LiteralKind.NULL and tagged FallbackMarker and ImplicitMarker. Its TypeDefault names Void and
 * the LOWER_BOUND location. NonNullMarker aliases to it, and StringListQualifier lists it as its
 * super-qualifier.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import meta.FallbackMarker;
import meta.ImplicitMarker;
import meta.LiteralQualifier;
import meta.SuperQualifiers;
import meta.TypeDefault;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@LiteralQualifier(LiteralKind.NULL)
@SuperQualifiers({})
@TypeDefault(
        types = Void.class,
        value = TypeUseLocation.LOWER_BOUND
)
@FallbackMarker
@ImplicitMarker
public @interface NonNullBoundMarker {
}
