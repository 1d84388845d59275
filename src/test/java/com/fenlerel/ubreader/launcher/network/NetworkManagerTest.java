package com.fenlerel.ubreader.launcher.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bookservice.BookServiceStub;

/** The older account screens' requests, against the book service stand-in at the app's base URL. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private final List<String> heard = new ArrayList<>();

    private void waitForAnswer(int count) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, heard.size());
    }

    @Test
    public void createdAccountLogsInAndAWrongPasswordIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookServiceStub.startAt(app.getString(R.string.media365_base_url));
        AccountService.getInstance().clear();
        NetworkManager manager = new NetworkManager(app);
        manager.setResponseListener(new NetworkManager.NetworkResponseListener() {
            @Override
            public void onCreateAccountSuccess() {
                heard.add("created");
            }

            @Override
            public void onRequestComplete() {
                heard.add("logged in");
            }

            @Override
            public void onRequestError(RequestError error) {
                heard.add("refused");
            }
        });
        String email = "reader" + System.nanoTime() + "@example.com";

        manager.createAccount(email, "secret12");
        waitForAnswer(1);
        assertEquals(email, AccountService.getInstance().getCurrentUser());

        manager.logout();
        assertNull(AccountService.getInstance().getCurrentUser());
        manager.login(email, "wrong-secret");
        waitForAnswer(2);
        assertNull(AccountService.getInstance().getCurrentUser());

        manager.login(email, "secret12");
        waitForAnswer(3);
        assertEquals(List.of("created", "refused", "logged in"), heard);
        assertEquals(email, AccountService.getInstance().getCurrentUser());
    }
}
