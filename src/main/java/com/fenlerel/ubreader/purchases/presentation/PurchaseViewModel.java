package com.fenlerel.ubreader.purchases.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.billing.domain.models.SkuDetailsDomainModel;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.zenrebex.reader.presentation.common.UCResultWrapper;

import javax.inject.Inject;

/**
 * Buying a server book from the older viewers. A stand-in for the billing service: billing never connects, so no
 * book is sold or bought.
 */
public class PurchaseViewModel extends ViewModel {
    private final MutableLiveData<UCResultWrapper<Media365BookInfo>> purchasedBookInfo = new MutableLiveData<>();

    @Inject
    public PurchaseViewModel() {
    }

    public LiveData<UCResultWrapper<Boolean>> connectBilling() {
        return new MutableLiveData<>(UCResultWrapper.error(null, false));
    }

    public LiveData<UCResultWrapper<SkuDetailsDomainModel>> getSkuDetails(String sku) {
        return new MutableLiveData<>(UCResultWrapper.error(null, null));
    }

    public LiveData<UCResultWrapper<Media365BookInfo>> getPurchasedBookInfo() {
        return purchasedBookInfo;
    }

    public void purchaseBook(SkuDetailsDomainModel skuDetails, Media365BookInfo bookInfo, String sessionToken) {
    }
}
