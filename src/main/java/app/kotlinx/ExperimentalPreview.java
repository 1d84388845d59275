package app.kotlinx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.meta.KotlinDocumented;
import app.meta.KotlinRetention;
import app.meta.KotlinTarget;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Documented
@KotlinDocumented
@Retention(RetentionPolicy.CLASS)
@KotlinRetention(AnnotationRetention.BINARY)
@Target(ElementType.ANNOTATION_TYPE)
@KotlinTarget(
        allowedTargets = {AnnotationTarget.ANNOTATION_CLASS}
)
@RequiresOptIn
@SinceKotlin(
        version = "1.8"
)
public @interface ExperimentalPreview {
}
