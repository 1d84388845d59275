/*
 * A type qualifier declared as a direct subtype of TypeQualifier, holding a single string.
 */
package annotations.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ralratix.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeQualifier.class)
public @interface Description {
    // This element has no default, so every use of the annotation must supply it.
    String value();
}
