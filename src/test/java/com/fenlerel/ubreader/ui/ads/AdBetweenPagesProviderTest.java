package com.fenlerel.ubreader.ui.ads;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import testsupport.Device;

/**
 * The ad between the pages of a server book, from an ad service with no fill: the load still
 * finishes, with a failed ad shared (the library then opens the book and loads again later).
 */
@RunWith(RobolectricTestRunner.class)
public class AdBetweenPagesProviderTest {

    @Test
    public void withNoFillTheLoadFinishesWithAFailedSharedAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        AtomicBoolean finished = new AtomicBoolean();

        AdBetweenPagesProvider.INSTANCE.loadAd2(app, () -> finished.set(true), ad -> { }, "between-pages-unit");
        ShadowLooper.idleMainLooper();

        assertTrue(finished.get());
        assertTrue(AdBetweenPagesProvider.INSTANCE.getSharedAd().isFailed());
    }
}
