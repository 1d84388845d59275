/*
 * Qualifier directly below TagContainer and the hierarchy's default, so type uses and type
 * parameters lacking a qualifier from this hierarchy count as Tagged unless written otherwise.
 */
package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TagContainer.class)
@DefaultQualifierInHierarchy
public @interface Tagged {

}
