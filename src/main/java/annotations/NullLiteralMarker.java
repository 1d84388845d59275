/*
 * Declares an element-free type-use qualifier with an empty SuperQualifiers list, tied to
 * LiteralKind.NULL, whose TypeDefault names Void without giving a location. NullableMarker aliases
 * to it, and ScopeMarker lists it as super-qualifier.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

import meta.LiteralQualifier;
import meta.SuperQualifiers;
import meta.TypeDefault;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@LiteralQualifier(LiteralKind.NULL)
@SuperQualifiers({})
@TypeDefault(types = Void.class)
public @interface NullLiteralMarker {
}
