/*
 * Declares a type-use qualifier under NonNullBoundMarker that carries a string array.
 * ConditionalCheck names it as its contract qualifier, and TypeBoundMarker lists it as its
 * super-qualifier.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.ExpressionElement;
import meta.SuperQualifiers;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SuperQualifiers(NonNullBoundMarker.class)
public @interface StringListQualifier {
    @ExpressionElement String[] value();
}
