/*
 * Declares a runtime-visible, repeatable annotation for methods and constructors that holds only a
 * string array. It is tagged with a LabelContract whose qualifier is TtsSentence, and unlike the
 * other method annotations here it has no ContractMarker.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.LabelContract;

@Documented
@Repeatable(LabelMarker.LabelMarkers.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@LabelContract(qualifier = TtsSentence.class)
public @interface LabelMarker {
    String[] value();

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @LabelContract(
            qualifier = TtsSentence.class
    )
    @interface LabelMarkers {
        // Java fills this container when LabelMarker repeats.
        LabelMarker[] value();
    }
}
