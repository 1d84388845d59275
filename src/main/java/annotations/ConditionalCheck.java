/*
 * Declares a runtime-visible, repeatable annotation for methods and constructors that pairs a
 * boolean result with expression strings and a map of strings. Its meta-annotations mark it as a
 * ContractMarker whose ConditionalContract names StringListQualifier as the qualifier.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.ConditionalContract;
import meta.ContractMarker;
import meta.ElementAlias;
import meta.ExpressionElement;

@Documented
@Repeatable(ConditionalCheck.ConditionalChecks.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ContractMarker
@ConditionalContract(qualifier = StringListQualifier.class)
public @interface ConditionalCheck {
    @ExpressionElement @ElementAlias("value") String[] map();

    boolean result();

    String[] expression();

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ContractMarker
    @ConditionalContract(
            qualifier = StringListQualifier.class
    )
    @interface ConditionalChecks {
        // When one element carries several ConditionalCheck uses, Java wraps them in this
        // container's value array.
        ConditionalCheck[] value();
    }
}
