/*
 * Connects billing once and remembers it in billingReady, then queries the premium product's
 * details, handing skuDetailsStatus to observeStream. The screen passes loaded details back into
 * selectSku, which hands purchaseStatus to observeStream for the buy. loadSkuDetails must run
 * before selectSku, since the details it loads are what selectSku takes. Clearing the view model
 * disconnects billing.
 */
package com.fenlerel.ubreader.purchase.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUC;
import com.zenrebex.reader.domain.billing.usecases.PurchaseUC;
import com.zenrebex.reader.domain.billing.usecases.QuerySkuDetailsUC;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import javax.inject.Inject;

import app.models.SkuRequest;

/**
 * The premium purchase of the features screen (FeaturesInfoActivity), written from its calls: connects
 * to the store's billing, loads the one-time premium product (the in-app SKU that the purchases store
 * counts as premium) and buys the product selected.
 */
public class PurchaseViewModel extends UCExecutorViewModel {
    /**
     * Package-private, so code in this package can refer to the same product id.
     */
    static final String PREMIUM_SKU = "com.fenlerel.ubreader.premium";

    private final ConnectBillingClientUC connectBillingClientUC;
    private final QuerySkuDetailsUC querySkuDetailsUC;
    private final PurchaseUC purchaseUC;
    private final DisconnectBillingClientUC disconnectBillingClientUC;
    private final MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>> skuDetailsStatus = new MutableLiveData<>();
    private final MutableLiveData<UCResultWrapper<PurchaseDomainModel>> purchaseStatus = new MutableLiveData<>();
    /**
     * Set only after a successful connection and never reset here, not even by the disconnect in
     * onViewModelCleared.
     */
    private boolean billingReady;

    @Inject
    public PurchaseViewModel(AppExecutors executors, ConnectBillingClientUC connectBillingClientUC,
                             QuerySkuDetailsUC querySkuDetailsUC, PurchaseUC purchaseUC,
                             DisconnectBillingClientUC disconnectBillingClientUC) {
        super(executors);
        this.connectBillingClientUC = connectBillingClientUC;
        this.querySkuDetailsUC = querySkuDetailsUC;
        this.purchaseUC = purchaseUC;
        this.disconnectBillingClientUC = disconnectBillingClientUC;
    }

    /** Connects first where billing is not ready; a failed connection is the product's error. */
    public void loadSkuDetails() {
        if (billingReady) {
            // "inapp" asks for a one-time product rather than a subscription.
            observeStream(querySkuDetailsUC, new SkuRequest(PREMIUM_SKU, "inapp"), skuDetailsStatus);
            return;
        }
        // A view model has no lifecycle owner, so the connection is watched with observeForever
        // and the observer removes itself.
        MutableLiveData<UCResultWrapper<Void>> connection = stream(connectBillingClientUC);
        connection.observeForever(new Observer<UCResultWrapper<Void>>() {
            @Override
            public void onChanged(UCResultWrapper<Void> result) {
                // Intermediate LOADING results are skipped; only the first final result decides.
                if (result.status == UCExecutionStatus.LOADING) {
                    return;
                }
                // Removed before acting, so one connection result is handled once and the observer
                // does not outlive it.
                connection.removeObserver(this);
                if (result.status == UCExecutionStatus.SUCCESS) {
                    billingReady = true;
                    // With billingReady now true, this second call takes the query branch, so the
                    // recursion goes one level deep.
                    loadSkuDetails();
                } else {
                    // The connection's exception, with no data, becomes the product's error, so
                    // the screen waits on one status either way.
                    skuDetailsStatus.setValue(UCResultWrapper.error(result.exception, null));
                }
            }
        });
    }

    public LiveData<UCResultWrapper<SkuDetailsDomainModel>> getSkuDetailsStatus() {
        return skuDetailsStatus;
    }

    /** Starts the store's purchase of the product; its outcome is the purchase status. */
    public void selectSku(SkuDetailsDomainModel skuDetails) {
        observeStream(purchaseUC, skuDetails, purchaseStatus);
    }

    public LiveData<UCResultWrapper<PurchaseDomainModel>> getPurchaseStatus() {
        return purchaseStatus;
    }

    public boolean isBillingReady() {
        return billingReady;
    }

    @Override
    public void onViewModelCleared() {
        // Runs when the view model is cleared, through the base class's execute.
        execute(disconnectBillingClientUC);
    }
}
