package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiers.DefaultInHierarchy;
import qualifiers.Supertypes;

/**
 * Usable only on type uses and type parameters, not declarations; names TagContainer as its
 * supertype and is kept at run time.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Supertypes(TagContainer.class)
@DefaultInHierarchy
public @interface Tagged {

}
