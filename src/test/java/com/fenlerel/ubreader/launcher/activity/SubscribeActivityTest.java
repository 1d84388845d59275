package com.fenlerel.ubreader.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscribe screen as the library's Go premium item opens it, from the app's own Application:
 * the store's billing client finds no store here, so no offer comes, a tap on the offer buys
 * nothing, and the screen stays open with nothing paid.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Test
    public void goPremiumOpensTheOffers_withNoStoreATapBuysNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SubscribeActivity.class)
                .putExtra(SubscribeActivity.EXTRA_SUBSCRIPTION_STARTING_POINT, SubscribeActivity.ACTIONBAR_BUTTON);
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(screen.subscribeViewModel.getPrimarySkuDetails().getValue());

        View offer = screen.findViewById(R.id.subscribe_action_btn);
        offer.findViewById(R.id.subscribe_btn_container_subscribe_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.subscribeViewModel.getPurchaseResult().getValue());
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, offer.getVisibility());
    }
}
