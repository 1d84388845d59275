/*
 * Converts between storage entities (app.data.entity) and repository-layer models in both
 * directions, and turns Play Billing purchases into repository purchase models. Every method is
 * static and keeps no state; the list helpers loop over the single-item mappers and always build a
 * fresh ArrayList. Null handling differs per method: some single-item mappers return null for
 * null, the purchase and mark list helpers return an empty list for null, and the rest dereference
 * their argument at once, so null there throws NullPointerException. All mapping is positional, so
 * argument order must match each constructor exactly.
 */
package datamapping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel;

import app.repo.model.BookGenreRepoModel;
import app.repo.model.BookInfoRepoModel;
import app.repo.model.BookLanguageRepoModel;
import app.repo.model.BookSettingsRepoModel;
import app.repo.model.CollectionRepoModel;
import app.repo.model.ConversionRepoModel;
import app.repo.model.ConversionStatusRepoModel;

import app.data.entity.BookAuthorEntity;
import app.data.entity.BookGenre;
import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.BookLanguage;
import app.data.entity.BookSettings;
import app.data.entity.CollectionDSEntity;
import app.data.entity.ConversionStatusDS;
import app.data.entity.FileConversionEntity;
import app.data.entity.PurchaseEntity;
import app.data.entity.UserEntity;
import app.data.entity.UserMarkEntity;

import model.user.UserRepoModel;

import jalsanex.UserMarkRepoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ModelMapper {

    /**
     * Private helper called only from toPurchaseModels; copies the six stored purchase fields, the
     * verification flags and acknowledgement among them. The entity must be non-null.
     */
    private static PurchaseRepoModel toPurchaseModel(PurchaseEntity purchaseDSEntity) {
        return new PurchaseRepoModel(purchaseDSEntity.getSkuDetails(),
                purchaseDSEntity.getPurchaseToken(),
                purchaseDSEntity.isPurchaseVerified(),
                purchaseDSEntity.isVerificationRequestPassed(),
                purchaseDSEntity.getPurchaseSource(),
                purchaseDSEntity.isAcknowledged()
        );
    }


    /**
     * Returns null for null input, so toBookInfoModel can pass a book without a genre straight
     * through.
     */
    public static BookGenreRepoModel toBookGenreModel(BookGenre dsModel) {
        if (dsModel == null) {
            return null;
        }

        return new BookGenreRepoModel(dsModel.getUuid(),
                dsModel.getName(),
                dsModel.getTranslatedName()
        );
    }

    /**
     * Null-safe like toBookGenreModel; keeps only the locale and the translated name.
     */
    public static BookLanguageRepoModel toBookLanguageModel(BookLanguage bookInfoLanguageDSModel) {
        if (bookInfoLanguageDSModel == null) {
            return null;
        }

        return new BookLanguageRepoModel(
                bookInfoLanguageDSModel.getLocale(),
                bookInfoLanguageDSModel.getTranslatedName());
    }

    /**
     * Returns null for null input. Authors are rebuilt one by one into the repository-layer author
     * class, which shares the simple name BookAuthorEntity and so is written with its full
     * package.
     */
    public static BookInfoRepoModel toBookInfoModel(BookInfoWithAuthorsDS fullBookInfo) {
        if (fullBookInfo == null) {
            return null;
        }
        List<BookAuthorEntity> authorsDs = fullBookInfo.getAuthors();
        List<app.repo.model.BookAuthorEntity> authorsRs;
        // A null author list becomes an empty list, so the repository model never carries null
        // authors.
        if (authorsDs == null) {
            authorsRs = new ArrayList<>();
        } else {
            authorsRs = new ArrayList<>(authorsDs.size());
            for (BookAuthorEntity authorDs : authorsDs) {
                // The author uuid goes into the second argument; toBookInfoDs reads it back
                // through getServerUUID.
                app.repo.model.BookAuthorEntity authorRs = new app.repo.model.BookAuthorEntity(
                        authorDs.getId(),
                        authorDs.getUuid(),
                        authorDs.getName(),
                        authorDs.getBookId()
                );
                authorsRs.add(authorRs);
            }
        }

        // Status is upper-cased with Locale.US so the result does not depend on the device locale:
        // "pending" becomes "PENDING", whereas a Turkish default locale would turn "i" into a
        // dotted capital. Null stays null. toBookInfoDs passes the status back unchanged.
        String status = fullBookInfo.getStatus();

        // Genre and language go through the null-safe mappers above. The reverse mapping
        // toBookInfoDs passes a different argument list (collection id and a finished-event flag
        // there, reading seconds and finished-by-current-user here), so a new field has to be
        // wired into both methods separately.
        return new BookInfoRepoModel(
                fullBookInfo.getLocalId(),
                fullBookInfo.getServerUuid(),
                status != null ? status.toUpperCase(Locale.US) : null,
                fullBookInfo.getFileName(),
                fullBookInfo.getTitle(),
                authorsRs,
                fullBookInfo.getCoverUrl(),
                fullBookInfo.getDescription(),
                fullBookInfo.getShareUrl(),
                fullBookInfo.getLocalBookFilePath(),
                fullBookInfo.getCoverImageFilePath(),
                fullBookInfo.getTimestampLastUpdateUtc(),
                fullBookInfo.getUserId(),
                fullBookInfo.getCreatedTime(),
                fullBookInfo.getBookFileUpdateAvailable(),
                toBookGenreModel(fullBookInfo.getGenre()),
                toBookLanguageModel(fullBookInfo.getLanguage()),
                fullBookInfo.getPublisherIsVerified(),
                fullBookInfo.getInAppProductId(),
                fullBookInfo.getPurchaseToken(),
                fullBookInfo.getPurchasedOnServer(),
                fullBookInfo.getMonetizationType(),
                fullBookInfo.getLikedByCurrentUser(),
                fullBookInfo.getBookLikeShareShown(),
                fullBookInfo.getReadingSeconds(),
                fullBookInfo.getLastOpenedAt(),
                fullBookInfo.getFileType(),
                fullBookInfo.getBookFinishedTimestamp(),
                fullBookInfo.getFinishedByCurrentUser(),
                fullBookInfo.getPercentageBookFinished(),
                fullBookInfo.getReadingPosition(),
                fullBookInfo.getPublisherUuid(),
                fullBookInfo.getConvertedFromPath(),
                fullBookInfo.getStartReadingFrom(),
                fullBookInfo.getPreviewPagesLeft(),
                fullBookInfo.getPreviewPagesLeftLastlyTracked(),
                fullBookInfo.getCurrentPage(),
                fullBookInfo.getPagesCount()
        );
    }

    /**
     * No null checks: the settings object and both of its lists must be non-null, and a null
     * element in either list throws, because languages and genres are built inline instead of
     * through the null-safe single-item mappers. Both lists keep their stored order.
     */
    public static BookSettingsRepoModel toSettingsModel(BookSettings settingsDSModel) {
        List<BookLanguageRepoModel> languages = new ArrayList<>(settingsDSModel.getLanguages().size());
        for (BookLanguage language : settingsDSModel.getLanguages()) {
            languages.add(new BookLanguageRepoModel(language.getLocale(), language.getTranslatedName()));
        }

        List<BookGenreRepoModel> genres = new ArrayList<>(settingsDSModel.getGenres().size());
        for (BookGenre genre : settingsDSModel.getGenres()) {
            genres.add(new BookGenreRepoModel(genre.getUuid(), genre.getName(), genre.getTranslatedName()));
        }
        return new BookSettingsRepoModel(languages, genres);

    }

    /**
     * Used only by toCollectionModels. The entity must be non-null.
     */
    private static CollectionRepoModel toCollectionModel(CollectionDSEntity dsModel) {
        return new CollectionRepoModel(dsModel.get_id(),
                dsModel.getTitle(),
                dsModel.getCoverUrl(),
                dsModel.getParentId());
    }

    /**
     * Null in, null out; copies the row id, file path, target format, job id and start time that
     * toConversionDs writes back.
     */
    @Nullable
    public static ConversionRepoModel toConversionModel(@Nullable FileConversionEntity dsModel) {
        if (dsModel == null) {
            return null;
        }
        return new ConversionRepoModel(dsModel.getRowIdValue(),
                dsModel.getFilePathValue(),
                dsModel.getTargetFormatValue(),
                dsModel.getZamzarJobIdValue(),
                dsModel.getStartedAtValue()
        );
    }


    /**
     * No null check; copies the completion flag, download URL and output file size.
     */
    public static ConversionStatusRepoModel toConversionStatusModel(ConversionStatusDS model) {
        return new ConversionStatusRepoModel(model.isComplete(), model.getDownloadURL(), model.getOutputFileSize());
    }

    /**
     * Keeps order and size; a null element yields a null entry, since toBookInfoModel returns null
     * for it. The list itself must be non-null because its size is read first.
     */
    public static List<BookInfoRepoModel> toBookInfoModels(List<BookInfoWithAuthorsDS> bookInfosWithAuthorsByUserId) {
        List<BookInfoRepoModel> toReturn = new ArrayList<>(bookInfosWithAuthorsByUserId.size());
        for (BookInfoWithAuthorsDS bookInfoDS : bookInfosWithAuthorsByUserId) {
            toReturn.add(toBookInfoModel(bookInfoDS));
        }
        return toReturn;
    }

    /**
     * Public null-safe inverse of toBookGenreModel, field for field.
     */
    public static BookGenre toBookGenreDs(BookGenreRepoModel repoModel) {
        if (repoModel == null) {
            return null;
        }

        return new BookGenre(repoModel.getUuid(),
                repoModel.getName(),
                repoModel.getTranslatedName()
        );
    }

    /**
     * Private null-safe inverse of toBookLanguageModel, called by toBookInfoDs.
     */
    private static BookLanguage toBookLanguageDs(BookLanguageRepoModel bookLanguage) {
        if (bookLanguage == null) {
            return null;
        }

        return new BookLanguage(
                bookLanguage.getLocale(),
                bookLanguage.getTranslatedName());
    }

    /**
     * The model's author list must be non-null, since its size is read before the loop. Authors
     * are copied to storage-layer entities in the same order.
     */
    @NonNull
    public static BookInfoWithAuthorsDS toBookInfoDs(@NonNull BookInfoRepoModel bookInfoRepoModel) {
        List<app.repo.model.BookAuthorEntity> authorsRs = bookInfoRepoModel.getAuthors();
        List<BookAuthorEntity> authorsDs = new ArrayList<>(authorsRs.size());
        for (app.repo.model.BookAuthorEntity authorRs : authorsRs) {
            BookAuthorEntity authorDs = new BookAuthorEntity(
                    authorRs.getId(),
                    authorRs.getServerUUID(),
                    authorRs.getName(),
                    authorRs.getBookId()
            );
            authorsDs.add(authorDs);
        }

        // A missing genre or language stays null through toBookGenreDs and toBookLanguageDs; all
        // other values are passed as read.
        return new BookInfoWithAuthorsDS(bookInfoRepoModel.getId(),
                bookInfoRepoModel.getServerUUID(),
                bookInfoRepoModel.getBookStatus(),
                bookInfoRepoModel.getFileName(),
                bookInfoRepoModel.getTitle(),
                authorsDs,
                bookInfoRepoModel.getCoverImageURL(),
                bookInfoRepoModel.getDescription(),
                bookInfoRepoModel.getShareURL(),
                bookInfoRepoModel.getLocalBookFilePath(),
                bookInfoRepoModel.getCoverImageFilePath(),
                bookInfoRepoModel.getLastUpdatedOnServerTimestamp(),
                bookInfoRepoModel.getUserId(),
                bookInfoRepoModel.getCreatedTime(),
                bookInfoRepoModel.isBookFileUpdateAvailable(),
                toBookGenreDs(bookInfoRepoModel.getBookGenre()),
                toBookLanguageDs(bookInfoRepoModel.getBookLanguage()),
                bookInfoRepoModel.isPublisherVerified(),
                bookInfoRepoModel.getInAppProductId(),
                bookInfoRepoModel.getPurchasedToken(),
                bookInfoRepoModel.getIsPurchasedOnServer(),
                bookInfoRepoModel.getMonetizationType(),
                bookInfoRepoModel.getIsLikedByCurrentUser(),
                bookInfoRepoModel.getIsBookLikeShareShown(),
                bookInfoRepoModel.getLastOpenedOn(),
                bookInfoRepoModel.getCollectionId(),
                bookInfoRepoModel.getFileType(),
                bookInfoRepoModel.getBookFinishedTimestamp(),
                bookInfoRepoModel.getIsBookFinishedEventSynced(),
                bookInfoRepoModel.getPercentageBookFinished(),
                bookInfoRepoModel.getReadingPosition(),
                bookInfoRepoModel.getPublisherUUID(),
                bookInfoRepoModel.getConvertedFromPath(),
                bookInfoRepoModel.getStartReadingFrom(),
                bookInfoRepoModel.getPreviewPagesLeft(),
                bookInfoRepoModel.getPreviewPagesLeftLastlyTrackedTimestamp(),
                bookInfoRepoModel.getCurrentPage(),
                bookInfoRepoModel.getPagesCount()
        );


    }


    /**
     * No null check; copies id, title, cover URL and parent id, mirroring toCollectionModel.
     */
    public static CollectionDSEntity toCollectionDs(CollectionRepoModel repoModel) {
        return new CollectionDSEntity(
                repoModel.getCollectionId(),
                repoModel.getCollectionTitle(),
                repoModel.getCoverUrl(),
                repoModel.getParentId());
    }

    /**
     * Returns null for null input, matching toConversionModel.
     */
    @Nullable
    public static FileConversionEntity toConversionDs(@Nullable ConversionRepoModel conversionRepoModel) {
        if (conversionRepoModel == null) {
            return null;
        }
        return new FileConversionEntity(conversionRepoModel.getId(),
                conversionRepoModel.getFilePath(),
                conversionRepoModel.getTargetFormat(),
                conversionRepoModel.getJobId(),
                conversionRepoModel.getStartedAt()
        );
    }

    /**
     * No null check; each element of toPurchaseDsList goes through here.
     */
    public static PurchaseEntity toPurchaseDs(PurchaseRepoModel purchaseRepoModel) {
        return new PurchaseEntity(
                purchaseRepoModel.getSku(),
                purchaseRepoModel.getPurchaseToken(),
                purchaseRepoModel.isVerificationRequestPassed(),
                purchaseRepoModel.isPurchaseVerified(),
                purchaseRepoModel.getPurchaseSource(),
                purchaseRepoModel.isAcknowledged()
        );
    }

    /**
     * Copies all twelve user fields, including the session and access tokens and the logged-in
     * flag; the repository user id becomes the first argument, which toUserModel reads back
     * through getId.
     */
    @NonNull
    public static UserEntity toUserDs(@NonNull UserRepoModel userRepoModel) {
        return new UserEntity(
                userRepoModel.getUserId(),
                userRepoModel.getServerUuid(),
                userRepoModel.getFirstName(),
                userRepoModel.getLastName(),
                userRepoModel.getEmail(),
                userRepoModel.isVerified(),
                userRepoModel.getSessionToken(),
                userRepoModel.getFbAccessToken(),
                userRepoModel.getProfilePictureUrl(),
                userRepoModel.isLogged(),
                userRepoModel.getLoginType(),
                userRepoModel.getLicenseLevel()
        );
    }

    /**
     * No null check. The selector goes into the entity's sixth argument, which toMarkModel reads
     * back through getTextSnippetValue.
     */
    public static UserMarkEntity toMarkDs(UserMarkRepoModel mark) {
        return new UserMarkEntity(mark.getUserMarkId(),
                mark.getUserMarkType(),
                mark.getStartPosition(),
                mark.getEndPosition(),
                mark.getNote(),
                mark.getSelector(),
                mark.getChapter(),
                mark.getCreatedAt(),
                mark.getBookId()
        );
    }

    /**
     * Inverse of toMarkDs, reading each value through the entity's ...Value getters in the same
     * order.
     */
    public static UserMarkRepoModel toMarkModel(UserMarkEntity mark) {
        return new UserMarkRepoModel(
                mark.getUserMarkIdValue(),
                mark.getMarkTypeValue(),
                mark.getStartPositionValue(),
                mark.getEndPositionValue(),
                mark.getNoteValue(),
                mark.getTextSnippetValue(),
                mark.getChapterValue(),
                mark.getCreatedDateValue(),
                mark.getBookIdValue()
        );
    }

    /**
     * Null in, null out; the twelve fields follow the same order as toUserDs.
     */
    @Nullable
    public static UserRepoModel toUserModel(@Nullable UserEntity dsModel) {
        if (dsModel == null) {
            return null;
        }
        return new UserRepoModel(dsModel.getId(),
                dsModel.getServerUuid(),
                dsModel.getFirstName(),
                dsModel.getLastName(),
                dsModel.getEmail(),
                dsModel.isVerified(),
                dsModel.getSessionToken(),
                dsModel.getFbAccessToken(),
                dsModel.getProfilePictureUrl(),
                dsModel.isLogged(),
                dsModel.getLoginType(),
                dsModel.getLicenseLevel()
        );
    }

    /**
     * The list must be non-null and hold no null elements, since toCollectionModel dereferences
     * each one.
     */
    public static List<CollectionRepoModel> toCollectionModels(List<CollectionDSEntity> dsEntityList) {
        List<CollectionRepoModel> list = new ArrayList<>();
        for (CollectionDSEntity ds : dsEntityList) {
            list.add(toCollectionModel(ds));
        }
        return list;
    }

    /**
     * Null input gives an empty list rather than null.
     */
    public static List<PurchaseEntity> toPurchaseDsList(@Nullable List<PurchaseRepoModel> purchaseRepoModels) {
        List<PurchaseEntity> purchaseDSEntities = new ArrayList<>();
        if (purchaseRepoModels != null) {
            for (PurchaseRepoModel model : purchaseRepoModels) {
                purchaseDSEntities.add(ModelMapper.toPurchaseDs(model));
            }
        }
        return purchaseDSEntities;
    }

    public static List<UserMarkRepoModel> toMarkModels(List<UserMarkEntity> userMarks) {
        List<UserMarkRepoModel> models = new ArrayList<>();
        // Null or empty input gives an empty list, so callers always get a new mutable list.
        if (userMarks != null && userMarks.size() > 0) {
            for (UserMarkEntity mark : userMarks) {
                models.add(toMarkModel(mark));
            }
        }
        return models;
    }

    /**
     * Turns Play Billing purchases into repository models; null input gives an empty list.
     */
    public static List<PurchaseRepoModel> fromBillingPurchases(@Nullable List<Purchase> availablePurchases) {
        List<PurchaseRepoModel> purchaseRSModels = new ArrayList<>();
        if (availablePurchases != null) {
            for (Purchase p : availablePurchases) {
                // Only purchases in the PURCHASED state are kept; pending and any other states are
                // dropped.
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Only the first product id is kept as the sku, and the three-argument
                    // constructor takes just product id, token and acknowledgement from the
                    // purchase.
                    PurchaseRepoModel model = new PurchaseRepoModel(
                            p.getProducts().get(0), p.getPurchaseToken(), p.isAcknowledged()
                    );
                    purchaseRSModels.add(model);
                }
            }
        }
        return purchaseRSModels;
    }


    /**
     * Null input gives an empty list; each entity goes through toPurchaseModel.
     */
    public static List<PurchaseRepoModel> toPurchaseModels(@Nullable List<PurchaseEntity> purchaseDSEntities) {
        List<PurchaseRepoModel> purchaseRepoModels = new ArrayList<>();
        if (purchaseDSEntities != null) {
            for (PurchaseEntity purchaseDSEntity : purchaseDSEntities) {
                purchaseRepoModels.add(ModelMapper.toPurchaseModel(purchaseDSEntity));
            }
        }
        return purchaseRepoModels;
    }
}
