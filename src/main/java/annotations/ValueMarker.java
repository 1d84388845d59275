/*
 * Declares a runtime-visible, repeatable annotation for methods and constructors that holds a
 * string array. It is marked ContractMarker with a ValueContract whose qualifier is TtsSentence,
 * so it matches LabelMarker in shape but not in meta-annotations.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.ContractMarker;
import meta.ValueContract;

@Documented
@Repeatable(ValueMarker.ValueMarkers.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ContractMarker
@ValueContract(qualifier = TtsSentence.class)
public @interface ValueMarker {
    String[] value();

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ContractMarker
    @ValueContract(
            qualifier = TtsSentence.class
    )
    @interface ValueMarkers {
        // Java gathers repeated ValueMarker uses on one element into this array.
        ValueMarker[] value();
    }
}
