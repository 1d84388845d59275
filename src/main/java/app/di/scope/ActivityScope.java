/*
 * Defines ActivityScope, a javax.inject scope annotation kept at run time and documented for Java
 * and Kotlin, governing how the injector reuses instances.
 */
package app.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface ActivityScope {}
