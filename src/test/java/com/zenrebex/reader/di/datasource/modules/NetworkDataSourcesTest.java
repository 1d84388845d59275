package com.zenrebex.reader.di.datasource.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import app.data.entity.BookInfoWithAuthorsDS;
import auth.LoginCheckAPI;
import com.zenrebex.reader.datasources.apis.ApiResponse;
import com.zenrebex.reader.datasources.apis.AuthApi;
import com.zenrebex.reader.datasources.apis.BooksResponse;
import com.zenrebex.reader.datasources.apis.CatalogApi;
import com.zenrebex.reader.datasources.signin.AuthRepositoryImpl;
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException;

import java.util.List;

import model.user.UserRepoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The app's network data sources over Retrofit as NetworkModule builds it, against the book service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDataSourcesTest {

    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        retrofit = BookServiceRetrofit.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signUpThenSignInAnswersTheSameAccount_wrongPasswordIsRefused() throws Exception {
        AuthRepositoryImpl auth = new AuthRepositoryImpl(retrofit.create(LoginCheckAPI.class), retrofit.create(AuthApi.class));
        String email = "reader" + System.nanoTime() + "@example.org";

        UserRepoModel signedUp = auth.signUp(email, "secret-1", "en");
        assertNotNull(signedUp.getSessionToken());

        UserRepoModel signedIn = auth.signIn(email, "secret-1", "en");
        assertEquals(email, signedIn.getEmail());
        assertEquals(signedUp.getServerUuid(), signedIn.getServerUuid());

        assertThrows(BaseRepoException.class, () -> auth.signIn(email, "wrong", "en"));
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
