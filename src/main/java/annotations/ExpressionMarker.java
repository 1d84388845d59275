/*
 * Declares a runtime-visible, repeatable annotation for methods and constructors that carries a
 * boolean result and expression strings. It is marked ContractMarker, with a ConditionalContract
 * whose qualifier is TtsSentence, and unlike ConditionalCheck it has no map element.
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

@Documented
@Repeatable(ExpressionMarker.ExpressionMarkers.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ContractMarker
@ConditionalContract(qualifier = TtsSentence.class)
public @interface ExpressionMarker {
    boolean result();

    String[] expression();

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ContractMarker
    @ConditionalContract(
            qualifier = TtsSentence.class
    )
    @interface ExpressionMarkers {
        // Java collects repeated ExpressionMarker uses on one element into this array.
        ExpressionMarker[] value();
    }
}
