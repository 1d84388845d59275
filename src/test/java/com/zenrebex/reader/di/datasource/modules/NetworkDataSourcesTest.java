package com.zenrebex.reader.di.datasource.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.UserEntity;
import auth.LoginCheckAPI;
import bookservice.BookServiceStub;
import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.BooksResponse;
import com.zenrebex.reader.datasources.apis.CatalogApi;
import com.zenrebex.reader.datasources.apis.UserResponse;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The app's Retrofit services, built as NetworkModule builds them, against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDataSourcesTest {

    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String baseUrl = NetworkModule.provideBaseUrl(app, null);
        BookServiceStub.startAt(baseUrl);
        retrofit = NetworkModule.provideRetrofit(baseUrl,
                NetworkModule.provideHttpClient(NetworkModule.provideLoggingInterceptor(),
                        NetworkModule.provideUserAgentInterceptor("test")),
                NetworkModule.provideGsonConverterFactory(),
                NetworkModule.provideCallAdapterFactory());
    }

    @Test
    public void signUpThenSignInAnswersTheSameAccount_wrongPasswordIsRefused() {
        LoginCheckAPI api = retrofit.create(LoginCheckAPI.class);
        String email = "reader" + System.nanoTime() + "@example.org";

        ApiResponse<UserEntity, UserResponse> signUp = api.signUp(email, "secret-1", "en");
        assertTrue(signUp.isServerSuccess());
        assertNotNull(signUp.body.getSessionToken());

        ApiResponse<UserEntity, UserResponse> signIn = api.signIn(email, "secret-1", "en");
        assertTrue(signIn.isServerSuccess());
        assertEquals(email, signIn.body.getEmail());
        assertEquals(signUp.body.getServerUuid(), signIn.body.getServerUuid());

        assertFalse(api.signIn(email, "wrong", "en").isServerSuccess());
    }

    @Test
    public void catalogPageAnswersABookList() {
        ApiResponse<List<BookInfoWithAuthorsDS>, BooksResponse> page =
                retrofit.create(CatalogApi.class).getPopularBooks(1, "popular", 0, "en");
        assertTrue(page.isSuccessful());
        assertTrue(page.isServerSuccess());
        assertNotNull(page.body);
    }
}
