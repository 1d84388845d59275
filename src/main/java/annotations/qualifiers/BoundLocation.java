package annotations.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import ralratix.DefaultFor;
import ralratix.SubtypeOf;
import ralratix.TargetLocations;

/** The bottom qualifier of the hierarchy; the default for lower bounds, written only on explicit
 * bounds. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({ConversionCategories.class, Label.class, Description.class})
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface BoundLocation {}
