/*
 * Publishes the current user through one MediatorLiveData. At first it is fed by the
 * init-current-user use case; only if that run reports ERROR do the Google and Facebook sign-in
 * runs take over. Each signIn overload puts its model into a MutableLiveData, and a switchMap
 * turns each new model into a fresh use-case run, dropping the earlier run's output. Book info
 * follows the same switchMap pattern, keyed by a task UUID. updateSignInResult skips values equal
 * to the one already published.
 */
package com.fenlerel.ubreader.signin.presentation.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;

import com.fenlerel.executor.UseCaseExecutor;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.common.domain.usecases.InitCurrentUserUseCase;
import com.fenlerel.ubreader.common.domain.usecases.MediaBookInfoUseCase;
import com.fenlerel.ubreader.signin.domain.usecases.FacebookSignInUseCase;
import com.fenlerel.ubreader.signin.domain.usecases.GoogleSignInUseCase;
import com.fenlerel.ubreader.signin.domain.models.FacebookUserModel;
import com.fenlerel.ubreader.signin.domain.models.GoogleUserModel;
import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.Resource;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.signin.utils.livedata.AbsentLiveData;

import java.util.UUID;

import javax.inject.Inject;

public class SignInViewModel extends UCExecutorViewModel {
    private final LiveData<Resource<Media365BookInfo>> bookInfoLiveData;

    private final MutableLiveData<GoogleUserModel> googleUserModelLiveData = new MutableLiveData<>();
    private final MutableLiveData<FacebookUserModel> facebookUserModelLiveData = new MutableLiveData<>();
    // this is the result for the generic sign-in task
    private final MediatorLiveData<Resource<UserModel>> signInResultLiveData;

    private final MutableLiveData<UUID> bookInfoTaskIdLiveData = new MutableLiveData<>();

    @Inject
    public SignInViewModel(GoogleSignInUseCase googleSignInUseCase,
                           FacebookSignInUseCase facebookSignInUseCase,
                           InitCurrentUserUseCase initCurrentUserUseCase,
                           MediaBookInfoUseCase mediaBookInfoUseCase,
                           UseCaseExecutor executionStatusLiveData) {
        super(executionStatusLiveData);
        // A null id yields AbsentLiveData, so no use case runs. Only the run for the latest id
        // feeds getBookInfoLiveData.
        bookInfoLiveData = Transformations.switchMap(bookInfoTaskIdLiveData, (input) -> {
            if (input == null) {
                return AbsentLiveData.create();
            }
            return executeUseCase(mediaBookInfoUseCase, input);
        });

        // take the user model from the initCurrentUserUseCase
        LiveData<Resource<UserModel>> intCurrentUserLiveData =
                launchUseCase(initCurrentUserUseCase, null);

        signInResultLiveData = new MediatorLiveData<>();

        // at first the result is updated only by the init use case of the current user
        signInResultLiveData.addSource(intCurrentUserLiveData, (resource) -> {
            // A null resource is ignored, so it neither publishes anything nor changes which
            // sources are attached.
            if (resource != null) {

                updateSignInResult(resource);

                // The error resource has already been published by the update above, so observers
                // see it before any sign-in result.
                if (resource.status == UCExecutionStatus.ERROR) {
                    // no user is currently signed in, so the sign-in use cases
                    // become the sources of the result

                    // remove init current user use case as source
                    signInResultLiveData.removeSource(intCurrentUserLiveData);

                    // These are built here rather than in the constructor, so Google and Facebook
                    // sign-ins can run only after the init run fails. A model set earlier through
                    // signIn is kept in its MutableLiveData and runs once these are attached.
                    LiveData<Resource<UserModel>>
                            googleSignInResultModel = Transformations.switchMap(googleUserModelLiveData, (input) -> {
                                if (input == null) {
                                    return AbsentLiveData.create();
                                }
                                return executeUseCase(googleSignInUseCase, input);
                            });

                    LiveData<Resource<UserModel>>
                            fbSignInResultLiveData = Transformations.switchMap(facebookUserModelLiveData, (input) -> {
                                if (input == null) {
                                    return AbsentLiveData.create();
                                }
                                return executeUseCase(facebookSignInUseCase, input);
                            });

                    // Both providers feed the same result, so the latest update from either one
                    // wins.
                    signInResultLiveData.addSource(googleSignInResultModel, (resultModel) -> updateSignInResult(resultModel));
                    signInResultLiveData.addSource(fbSignInResultLiveData, (resultModel) -> updateSignInResult(resultModel));
                } else if (resource.status == UCExecutionStatus.SUCCESS) {
                    // On SUCCESS the init source is dropped and the sign-in streams are never
                    // attached, so the signed-in result stays fixed for this instance. LOADING
                    // keeps the init source attached.
                    signInResultLiveData.removeSource(intCurrentUserLiveData);
                }
            }
        });
    }

    /**
     * ObjectsCompat.equals treats two nulls as equal. Skipping depends on how Resource implements
     * equals, and a repeated equal resource produces no notification.
     */
    private void updateSignInResult(Resource<UserModel> userModelCResult) {
        if (!ObjectsCompat.equals(signInResultLiveData.getValue(), userModelCResult)) {
            signInResultLiveData.setValue(userModelCResult);
        }
    }

    public LiveData<Resource<Media365BookInfo>> getBookInfoLiveData() {
        return bookInfoLiveData;
    }

    public LiveData<Resource<UserModel>> getSignInResultLiveData() {
        return signInResultLiveData;
    }

    /**
     * setValue does not compare values, so repeating an id calls the switchMap function again.
     */
    public void loadBookInfo(UUID executionId) {
        bookInfoTaskIdLiveData.setValue(executionId);
    }

    /**
     * Unlike loadBookInfo, a model equal to the current one is ignored, so repeating a sign-in
     * with the same account does not start a second run.
     */
    public void signIn(@NonNull GoogleUserModel googleSignInModel) {
        if (googleUserModelLiveData.getValue() == null ||
                !googleUserModelLiveData.getValue().equals(googleSignInModel)) {
            googleUserModelLiveData.setValue(googleSignInModel);
        }
    }

    /**
     * This uses the same equality guard as the Google overload. A null argument always passes the
     * guard and makes the switchMap switch to AbsentLiveData.
     */
    public void signIn(FacebookUserModel facebookUserModel) {
        if (facebookUserModelLiveData.getValue() == null ||
                !facebookUserModelLiveData.getValue().equals(facebookUserModel)) {
            facebookUserModelLiveData.setValue(facebookUserModel);
        }
    }
}
