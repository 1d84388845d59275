/*
 * Checker Framework qualifier given automatically to int, long, float, double and boolean
 * literals. Because it is a subtype of the no-argument marker, such literals can flow wherever
 * that default qualifier is expected, while string, char and null literals do not get it.
 */
package app.ralratix;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierForLiterals({LiteralKind.INT, LiteralKind.LONG, LiteralKind.FLOAT, LiteralKind.DOUBLE, LiteralKind.BOOLEAN})
@SubtypeOf({NoArgTypeUseMarker.class})
public @interface PrimitiveLiteralQualifier {}
