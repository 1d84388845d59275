package lint.exemptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An exemption, given by its type and a reason.
 */
@Target({})
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {})
public @interface Exemption {
    // The empty target list means an Exemption is written only as an element inside Exemptions.
    String type();
    String reason();
}
