/*
 * Sign-in screen state built on LiveData: setting a sign-in model runs the sign-in use case, and
 * setting a book id runs a book lookup, each exposed as an observable result. Public mutable
 * fields hold the email, password and a keep-signed-in flag; signUp, signUpSubscribed and
 * requestPasswordReset read them, so email, and for sign-up also password, must be set first.
 * Loading user books and password reset run on demand, and each call returns its own LiveData. The
 * tab handlers only write a tab number.
 */
package app.signin.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.library.usecases.GetBookInfoByUuidUseCase;
import com.zenrebex.reader.domain.library.usecases.LoadUserBooksUC;
import com.zenrebex.reader.domain.signin.models.ResetPasswordModel;
import com.zenrebex.reader.domain.signin.models.SignInUserModel;
import com.fenlerel.ubreader.signin.domain.models.UserLoginType;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.domain.signin.usecases.ResetPasswordUC;
import com.zenrebex.reader.domain.signin.usecases.SignInUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class SignInViewModel extends UCExecutorViewModel {

  private final MutableLiveData<SignInUserModel> signInModel = new MutableLiveData<SignInUserModel>();
  /**
   * A mediator sits over the switchMap output so that every result passes through postSignInResult
   * before observers see it.
   */
  private final MediatorLiveData<UCResultWrapper<UserModel>> signInResult = new MediatorLiveData<>();
  private final MutableLiveData<UUID> bookId = new MutableLiveData<UUID>();

  private final LiveData<UCResultWrapper<Media365BookInfo>> bookInfo;

  private final ResetPasswordUC resetPasswordUC;
  private final LoadUserBooksUC userBooksUC;

  @Inject
  public SignInViewModel(SignInUC signInUC, ResetPasswordUC resetPasswordUC, GetBookInfoByUuidUseCase getBookInfoUC, LoadUserBooksUC userBooksUC, AppExecutors appExecutors) {
    super(appExecutors);

    this.resetPasswordUC = resetPasswordUC;
    this.userBooksUC = userBooksUC;

    // switchMap drops the source for the previous id when a new id arrives, so only the latest
    // id's lookup reaches observers.
    bookInfo = Transformations.switchMap(bookId, uuid -> loadBookInfo(getBookInfoUC, uuid));

    // Every new model value starts a fresh use-case run, even one equal to the last. setValue does
    // not compare values, and performSignIn builds a new source each time.
    LiveData<UCResultWrapper<UserModel>> source = Transformations.switchMap(signInModel, model -> performSignIn(signInUC, model));
    // Only publish a sign-in result when it differs from the current one
    signInResult.addSource(source, result -> postSignInResult(result));
  }

  /**
   * A null id switches to an empty source, so no lookup runs. Otherwise the inherited execute runs
   * the use case. The raw return type lets it feed the typed switchMap.
   */
  private LiveData loadBookInfo(GetBookInfoByUuidUseCase getBookInfoUC, UUID uuid) {
    if(uuid == null) {
      return app.livedata.EmptyLiveData.create();
    }
    return execute(getBookInfoUC, uuid);
  }

  /**
   * A null model gives an empty source instead of running the use case. Otherwise the inherited
   * executeUseCase runs it with null as the third argument.
   */
  private LiveData performSignIn(SignInUC signInUC, SignInUserModel model) {
    if (model == null) {
      return app.livedata.EmptyLiveData.create();
    }
    return executeUseCase(signInUC, model, null);
  }

  /**
   * ObjectsCompat.equals handles null on both sides. For example, a null result while the mediator
   * still holds its initial null is skipped, and a result equal to the current one is not
   * dispatched again.
   */
  private void postSignInResult(UCResultWrapper<UserModel> result) {
    if (!ObjectsCompat.equals(signInResult.getValue(), result)) {
      signInResult.setValue(result);
    }
  }

  /**
   * Each handler ignores its View and writes a fixed number: the first tab sets 1, primary and
   * secondary both set 2, and tertiary sets 3.
   */
  public void onFirstTabClick(View view) {
    selectedTab.setValue(1);
  }
  public void onPrimaryClick(View view) {
    selectedTab.setValue(2);
  }

  public void onSecondaryClick(View view) {
    selectedTab.setValue(2);
  }

  public void onTertiaryClick(View view) {
    selectedTab.setValue(3);
  }


  /**
   * Uses setValue, so it must be called on the main thread; postValue would be needed from a
   * background thread.
   */
  public void setBookId(UUID id){
    bookId.setValue(id);
  }
  public LiveData<UCResultWrapper<Media365BookInfo>> getBookInfo() {
    return bookInfo;
  }

  /**
   * Each call starts a new run and returns a new LiveData, so observers must subscribe to the
   * returned object.
   */
  public LiveData<UCResultWrapper<List<Media365BookInfo>>> loadUserBooks(UserModel user) {
    return execute(userBooksUC, user);
  }

  public LiveData<UCResultWrapper<UserModel>> getSignInResult() {
    return signInResult;
  }

  @Override
  public void onViewModelCleared() { }

  /**
   * Public, so views can write and observe it directly; the tab handlers also set it.
   */
  public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();

  /**
   * Feeds the switchMap built in the constructor, which starts the sign-in use case for this
   * model.
   */
  public void setSignInModel(@NonNull SignInUserModel signInModel) {
    this.signInModel.setValue(signInModel);
  }

  /**
   * The email must already hold a value, because it is read and trimmed directly. A null value
   * throws before any request is built.
   */
  public LiveData<UCResultWrapper<String>> requestPasswordReset(String locale){
    ResetPasswordModel resetModel = new ResetPasswordModel(email.getValue().trim(), locale);
    return execute(resetPasswordUC, resetModel);
  }

  /**
   * Pushes an email-type model with a null first argument and the sixth flag false. This starts
   * sign-in through signInModel.
   */
  public void signUp(String deviceId, @Nullable String adId){
    setSignInModel(new SignInUserModel(null, email.getValue().trim(), password.getValue(),
      UserLoginType.EMAIL, deviceId, false, adId));
  }

  /**
   * Same as signUp, except the sixth argument is true.
   */
  public void signUpSubscribed(String deviceId, @Nullable String adId){
    setSignInModel(new SignInUserModel(null, email.getValue().trim(), password.getValue(),
      UserLoginType.EMAIL, deviceId, true, adId));
  }

  /**
   * Read by signUp, signUpSubscribed and requestPasswordReset. The email is trimmed there, but the
   * password is passed exactly as entered.
   */
  public final MutableLiveData<String> email = new MutableLiveData<>();
  public final MutableLiveData<String> password = new MutableLiveData<>();
  public final MutableLiveData<Boolean> keepSignedIn = new MutableLiveData<>();
}
