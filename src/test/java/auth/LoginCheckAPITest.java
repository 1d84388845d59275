package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;
import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.UserResponse;
import com.zenrebex.reader.datasources.utils.ResultCallAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.entity.UserEntity;
import bookservice.BookServiceStub;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Sign-up, sign-in and session calls against the server stand-in, built as NetworkModule builds them. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckAPITest {
    private static LoginCheckAPI api() throws Exception {
        return new Retrofit.Builder()
                .baseUrl(BookServiceStub.start())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .addCallAdapterFactory(new ResultCallAdapterFactory())
                .build()
                .create(LoginCheckAPI.class);
    }

    @Test
    public void newAccountSignsUpSignsInAndKeepsItsSession() throws Exception {
        LoginCheckAPI api = api();
        ApiResponse<UserEntity, UserResponse> signedUp = api.signUp("reader@example.org", "secret-1", "en");
        assertTrue(signedUp.isServerSuccess());

        ApiResponse<UserEntity, UserResponse> signedIn = api.signIn("reader@example.org", "secret-1", "en");
        assertTrue(signedIn.isServerSuccess());
        assertEquals("reader@example.org", signedIn.body.getEmail());
        assertNotNull(signedIn.body.getSessionToken());

        ApiResponse<UserEntity, UserResponse> session = api.validateSession(signedIn.body.getSessionToken());
        assertEquals(signedUp.body.getServerUuid(), session.body.getServerUuid());
    }

    @Test
    public void wrongPasswordGivesTheServersError() throws Exception {
        LoginCheckAPI api = api();
        api.signUp("other@example.org", "secret-1", "en");

        ApiResponse<UserEntity, UserResponse> refused = api.signIn("other@example.org", "wrong-one", "en");
        assertFalse(refused.isServerSuccess());
        assertEquals("Wrong e-mail or password", refused.errorMessage);
    }
}
