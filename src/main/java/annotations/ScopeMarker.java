/*
 * Declares a type-use qualifier that cannot be placed on type parameters. Its super-qualifier is
 * NullLiteralMarker, and a LinkedQualifier meta-annotation ties it to TtsSentence.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.LinkedQualifier;
import meta.SuperQualifiers;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
@SuperQualifiers(NullLiteralMarker.class)
@LinkedQualifier(TtsSentence.class)
public @interface ScopeMarker {
}
