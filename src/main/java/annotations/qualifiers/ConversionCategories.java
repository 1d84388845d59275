/*
 * A type qualifier declared as a direct subtype of TypeQualifier. It carries an array of i18n
 * conversion categories.
 */
package annotations.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.i18nformatter.qual.I18nConversionCategory;

import ralratix.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeQualifier.class)
public @interface ConversionCategories {
    // Order is kept as written. The declaration also allows an empty array.
    I18nConversionCategory[] value();
}
