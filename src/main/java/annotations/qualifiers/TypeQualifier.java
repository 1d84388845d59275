package annotations.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import ralratix.DefaultQualifierInHierarchy;
import ralratix.QualifierForLiterals;
import ralratix.SubtypeOf;
import ralratix.TargetLocations;

/**
 * The top qualifier in this type-annotation hierarchy. {@link ConversionCategories}, {@link Label}
 * and {@link Description} are direct subtypes of the TypeQualifier.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({})
@TargetLocations({TypeUseLocation.ALL})
@DefaultQualifierInHierarchy
@QualifierForLiterals
public @interface TypeQualifier {}
