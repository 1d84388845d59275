/*
 * Gives views a subscription flag. loadSubscriptionState reads PurchasePrefs.isSubscribed() and
 * posts it as a success into the LiveData that getSubscriptionState returns.
 */
package com.fenlerel.ubreader.core.presentation.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.datasources.db.old.PurchasePrefs;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import javax.inject.Inject;

/** Whether the reader is subscribed: the purchase state the app keeps (PurchasePrefs), loaded for the signed-in user. */
public class SubscriptionViewModel extends ViewModel {
    /**
     * Holds no value until loadSubscriptionState first runs, so observers see nothing before then.
     */
    private final MutableLiveData<UCResultWrapper<Boolean>> subscriptionState = new MutableLiveData<>();

    @Inject
    public SubscriptionViewModel() {
    }

    public LiveData<UCResultWrapper<Boolean>> getSubscriptionState() {
        return subscriptionState;
    }

    public void loadSubscriptionState(UserModel user) {
        // setValue must be called on the main thread.
        subscriptionState.setValue(UCResultWrapper.success(PurchasePrefs.isSubscribed()));
    }
}
