/*
 * Annotation whose class value becomes the map key of each @IntoMap worker factory binding in this
 * package.
 */
package com.zenrebex.reader.datasources.common.di;

import androidx.work.ListenableWorker;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Dagger multibinding key for Android WorkManager [Worker]s.
 */
@MapKey
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@interface WorkerKey {
    /**
     * Only ListenableWorker subclasses are accepted as keys.
     */
    Class<? extends ListenableWorker> value();
}
