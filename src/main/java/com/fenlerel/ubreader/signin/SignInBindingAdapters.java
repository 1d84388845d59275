/*
 * Data-binding adapters for sign-in and subscription screens: they set visibility, margins,
 * images, tints and input validators, and they turn billing SKU data into price, period, trial,
 * discount and button texts. Most pricing adapters receive a UCResultWrapper and switch on its
 * status, clearing the text or showing a placeholder while loading or on error, and formatting
 * only on success. Prices arrive in micros and are divided by one million before formatting. The
 * resource flag is_subscription_yearly_price_shown_per_month switches yearly plans to a per-month
 * price and label in several adapters at once.
 */
package com.fenlerel.ubreader.signin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.icu.text.NumberFormat;
import android.icu.util.Currency;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.common.utils.PeriodUtils;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.bumptech.glide.Glide;
import com.fenlerel.ubreader.ui.util.TextInputErrorHelper;
import com.fenlerel.ubreader.util.ImageLoaderUtils;
import com.fenlerel.ubreader.util.InputValidator;
import com.fenlerel.ubreader_west.R;

import app.resources.ResourceHelper;

import java.text.DecimalFormat;
import java.util.List;

public class SignInBindingAdapters {

    /**
     * Divisor used by formatMonthlyPrice to turn a yearly price into a per-month one.
     */
    private static final int MONTHS_IN_YEAR = 12;

    @BindingAdapter("visibleGone")
    public static void setVisibleGone(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows " / " plus the period label after a price. Loading and error clear the text, and a
     * null wrapper leaves it unchanged.
     */
    @BindingAdapter("subscriptionPeriodText")
    public static void setSubscriptionPeriodText(TextView textView, UCResultWrapper<SkuDetailsDomainModel> pricingDataWrapper) {
        if (pricingDataWrapper == null) {
            return;
        }
        switch (pricingDataWrapper.status) {
            case LOADING:
            case ERROR: {
                textView.setText("");
                break;
            }
            case SUCCESS: {
                Resources resources = textView.getResources();
                SkuDetailsDomainModel pricingData = pricingDataWrapper.data;
                PeriodUtils.Period period = PeriodUtils.parse(pricingData.getSubscriptionPeriod());
                textView.setText(String.format(" / %s", formatPerPeriod(resources, period)));
                break;
            }
        }
    }

    /**
     * Chooses monthly when months > 0, otherwise daily when days > 0; any period with no months
     * and no days falls to the yearly text.
     */
    @BindingAdapter("subscriptionRepetitionText")
    public static void setSubscriptionRepetitionText(TextView textView, UCResultWrapper<SkuDetailsDomainModel> pricingDataWrapper) {
        if (pricingDataWrapper == null) {
            return;
        }
        switch (pricingDataWrapper.status) {
            case LOADING:
            case ERROR: {
                textView.setText("");
                break;
            }
            case SUCCESS: {
                SkuDetailsDomainModel pricingData = pricingDataWrapper.data;
                PeriodUtils.Period period = PeriodUtils.parse(pricingData.getSubscriptionPeriod());
                int periodStringResId;
                if (period.months > 0) {
                    periodStringResId = R.string.subscription_repetition_monthly;
                } else if (period.days > 0) {
                    periodStringResId = R.string.subscription_repetition_daily;
                } else {
                    periodStringResId = R.string.subscription_repetition_yearly;
                }

                Resources resources = textView.getResources();
                textView.setText(resources.getString(periodStringResId));

                break;
            }
        }
    }

    /**
     * Micros to whole currency units: 4990000 becomes 4.99.
     */
    private static float toCurrencyUnits(float priceMicros) {
        return (float) (priceMicros / Math.pow(10, 6));
    }

    /**
     * Uses the default locale's currency format with the currency taken from the SKU's code, so
     * symbol and separators follow the device locale.
     */
    private static String formatPrice(String currencyCode, float priceMicros) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));

        return format.format(toCurrencyUnits(priceMicros));
    }

    /**
     * Divides the yearly micros by 12 before formatting: 59990000 micros becomes about 4999167,
     * shown as about 5.00.
     */
    private static String formatMonthlyPrice(String currencyCode, float priceMicros) {
        return formatPrice(currencyCode, priceMicros / MONTHS_IN_YEAR);
    }

    /**
     * Total length of the introductory offer: cycles times the period, counted in days if days >
     * 0, otherwise months, otherwise years. For example, 3 cycles of a one-month period give the
     * plural for 3 months. Without a cycle count the text is empty.
     */
    private static String formatTrialPeriod(Resources resources, PeriodUtils.Period period, SkuDetailsDomainModel skuDetails) {
        if (skuDetails.getIntroductoryPriceCycles() == null) {
            return "";
        }
        int introductoryPriceCycles = skuDetails.getIntroductoryPriceCycles();
        if (period.days > 0) {
            int days = introductoryPriceCycles * period.days;
            return resources.getQuantityString(R.plurals.day, days, days);
        } else if (period.months > 0) {
            int months = introductoryPriceCycles * period.months;
            return resources.getQuantityString(R.plurals.month, months, months);
        }
        int years = introductoryPriceCycles * period.years;
        return resources.getQuantityString(R.plurals.year, years, years);
    }

    /**
     * When shown per month, the label always counts 1 month, whatever period.months holds. A
     * period with years also gets "*", so a yearly plan reads as one month with an asterisk.
     */
    private static String formatMonthPeriod(Resources resources, PeriodUtils.Period period, boolean shownPerMonth) {
        int monthsStringCount = shownPerMonth ? 1 : period.months;
        String monthResult = resources.getQuantityString(R.plurals.month, monthsStringCount, monthsStringCount);
        if (shownPerMonth && period.years > 0) {
            return monthResult + "*";
        }
        return monthResult;
    }

    /**
     * Days take priority, then months or the per-month flag, then years. With the flag on, a
     * yearly period goes through formatMonthPeriod instead of the year plural.
     */
    private static String formatPerPeriod(Resources resources, PeriodUtils.Period period) {
        boolean shownPerMonth = resources.getBoolean(R.bool.is_subscription_yearly_price_shown_per_month);
        if (period.days > 0) {
            return resources.getQuantityString(R.plurals.day, period.days, period.days);
        }
        if (period.months > 0 || shownPerMonth) {
            return formatMonthPeriod(resources, period, shownPerMonth);
        }
        return resources.getQuantityString(R.plurals.year, period.years, period.years);
    }


    /**
     * Throws when the validator is null or the layout holds no EditText, so the layout must
     * already contain its EditText when binding runs.
     */
    @BindingAdapter("inputErrorRule")
    public static void setInputErrorRule(TextInputLayout textInputLayout,
                                         InputValidator.Validator validator) {
        EditText editText = textInputLayout.getEditText();
        if (validator == null || editText == null) {
            throw new IllegalArgumentException("inputErrorRules: edit text or " +
                    "validator is null or empty");
        }
        TextInputErrorHelper.bindValidators(textInputLayout, editText, validator);
    }

    /**
     * An empty list is rejected as well; the list is copied into an array for bindValidators.
     */
    @BindingAdapter("inputErrorRules")
    public static void setInputErrorRules(TextInputLayout textInputLayout,
                                          List<InputValidator.Validator> validators) {
        EditText editText = textInputLayout.getEditText();
        if (validators == null || validators.size() == 0 || editText == null) {
            throw new IllegalArgumentException("inputErrorRules: edit text or " +
                    "validators are null or empty");
        }
        TextInputErrorHelper.bindValidators(textInputLayout, editText,
                validators.toArray(new InputValidator.Validator[0]));
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike visibleGone.
     */
    @BindingAdapter("invisibleIf")
    public static void setInvisibleIf(View view, boolean invisibleIf) {
        view.setVisibility(invisibleIf ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The layout params must be MarginLayoutParams or the cast throws. The int cast truncates, so
     * 12.7 becomes 12 pixels.
     */
    @BindingAdapter("android:layout_marginTop")
    public static void setTopMargin(View view, float offset) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = (int) offset;
        view.setLayoutParams(params);
    }

    /**
     * A null user leaves whatever image is already shown.
     */
    @BindingAdapter("userProfileImageUrl")
    public static void setUserProfileImageUrl(ImageView view, UserModel userModel) {
        if (userModel != null) {
            Glide.with(view)
                    .load(userModel.getProfilePictureUrl())
                    .into(view);
        }
    }

    @BindingAdapter("bookCoverImageUrl")
    public static void setBookCoverImageUrl(ImageView view, Media365BookInfoPresModel userBasicBookInfo) {
        if (userBasicBookInfo != null) {
            Glide.with(view)
                    .load(userBasicBookInfo.getCoverImageURL())
                    .into(view);
        }
    }


    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView view, String url) {
        ImageLoaderUtils.loadImage(view, url);
    }

    /**
     * An empty URL leaves the previous image in place; imageUrlBlurOrClear clears it instead.
     */
    @BindingAdapter("imageUrlBlur")
    public static void setImageUrlBlur(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtils.loadBlurredImage(view, url);
        }
    }

    @BindingAdapter("imageUrlBlurOrClear")
    public static void setImageUrlBlurOrClear(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            setImageUrlBlur(view, url);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Because requireAll is false, unset resource attributes arrive as 0. A default drawable plus
     * a border gives a bordered load, a default alone gives a placeholder load, and no default
     * gives a plain circle load, ignoring any border.
     */
    @BindingAdapter(value = {"imageUrlCircle", "imageUrlCircleDefault", "imageUrlCircleBorder"},
            requireAll = false)
    public static void setImageUrlCircle(ImageView view, String url, @DrawableRes int defDrawableRes, @DimenRes int borderSizeRes) {
        if (defDrawableRes != 0) {
            if (borderSizeRes != 0) {
                int borderSizePx = (int) view.getContext().getResources()
                        .getDimension(borderSizeRes);
                ImageLoaderUtils.loadImageWithBorder(view, url, defDrawableRes, borderSizePx);
            } else {
                ImageLoaderUtils.loadImageWithPlaceholder(view, url, defDrawableRes);
            }
        } else {
            ImageLoaderUtils.loadCircleImage(view, url);
        }
    }

    /**
     * A free trial takes priority over an introductory price. With neither present, the text stays
     * as it was.
     */
    @BindingAdapter("subscriptionText")
    public static void setSubscriptionText(TextView textView, SkuDetailsDomainModel pricingData) {
        if (pricingData == null) {
            return;
        }

        Resources resources = textView.getResources();
        // check free trial
        if (!TextUtils.isEmpty(pricingData.getFreeTrialPeriod())) {
            textView.setText(resources.getString(R.string.subscription_try_free,
                    formatPerPeriod(resources, PeriodUtils.parse(pricingData.getFreeTrialPeriod()))));
            return;
        }

        // check introductory price
        if (!TextUtils.isEmpty(pricingData.getIntroductoryPricePeriod()) && pricingData.getIntroductoryPriceAmountMicros() != null) {
            // The period is formatted from the introductory period and its cycle count; the amount
            // uses the plain two-decimal format with no currency symbol.
            float introductoryPrice = toCurrencyUnits(pricingData.getIntroductoryPriceAmountMicros());
            textView.setText(resources.getString(R.string.subscription_introductory_text,
                    formatTrialPeriod(resources, PeriodUtils.parse(pricingData.getIntroductoryPricePeriod()), pricingData),
                    formatIntroductoryPrice(introductoryPrice)
            ));
        }
    }

    /**
     * "#0.00" always shows two decimals and at least one integer digit, so 0.5 gives "0.50"; the
     * decimal separator follows the default locale.
     */
    private static String formatIntroductoryPrice(float introductoryPrice) {
        DecimalFormat introPriceFormat = new DecimalFormat("#0.00");
        return introPriceFormat.format(introductoryPrice);
    }

    /**
     * Reads the LiveData's current value once, so liveData must not be null. Without a value it
     * shows "--%". A plugged-in charger selects the charging icon, and either icon is tinted gray
     * and placed at the start.
     */
    @BindingAdapter("batteryInfo")
    public static void setBatteryInfo(TextView textView, LiveData<BatteryInfoAndChargingState> liveData) {
        BatteryInfoAndChargingState batteryInfo = liveData.getValue();

        textView.setText(batteryInfo != null ? batteryInfo.getBatteryPct() + "%" : "--" + "%");
        Drawable batteryDrawable;
        if (batteryInfo != null && batteryInfo.isPlugged()) {
            batteryDrawable = ResourceHelper.getDrawable(textView.getContext(), R.drawable.ic_battery_charging_full_vector);
        } else {
            batteryDrawable = ResourceHelper.getDrawable(textView.getContext(), R.drawable.ic_battery_full_vector);
        }
        DrawableCompat.setTint(batteryDrawable, textView.getResources()
                .getColor(R.color.reading_info_bar_icons_gray));
        textView.setCompoundDrawablesWithIntrinsicBounds(batteryDrawable, null, null, null);
    }

    @BindingAdapter({"goPremiumType", "yearlyLiveData", "monthlyLiveData", "isYearlyBtn",
            "billingLiveData", "billingLaunchedWithSku"})
    public static void setDiscountPercentage(TextView textView, GoPremiumType goPremiumType,
                                             UCResultWrapper<SkuDetailsDomainModel> yearlyLiveData, UCResultWrapper<SkuDetailsDomainModel> monthlyLiveData,
                                             boolean isYearlyBtn, UCResultWrapper<PurchaseDomainModel> billingLiveData,
                                             UCResultWrapper<SkuDetailsDomainModel> billingLaunchedWithSku) {
        // Only the yearly button shows a discount, and only when both plans are offered.
        if (!isYearlyBtn || goPremiumType != GoPremiumType.YEARLY_AND_MONTHLY) {
            textView.setVisibility(View.GONE);
            return;
        }

        // While either price is missing or not yet loaded, the view keeps its current text and
        // visibility.
        if (yearlyLiveData == null || monthlyLiveData == null
                || yearlyLiveData.status != UCExecutionStatus.SUCCESS
                || monthlyLiveData.status != UCExecutionStatus.SUCCESS) {
            return;
        }

        // Hidden while a purchase started with the yearly SKU is loading. The == compares object
        // references, so the same wrapper instance must be passed to both attributes.
        if (billingLiveData != null && billingLiveData.status == UCExecutionStatus.LOADING
                && billingLaunchedWithSku == yearlyLiveData) {
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        float yearlyPrice = toCurrencyUnits(yearlyLiveData.data.getPriceAmountMicros());
        float monthlyPrice = toCurrencyUnits(monthlyLiveData.data.getPriceAmountMicros());

        // For example, monthly 4.99 gives 59.88 a year; a yearly price of 39.99 then saves (59.88
        // - 39.99) / 59.88 * 100 = 33.2, rounded to 33.
        float yearlyPriceForYear = 12 * monthlyPrice;
        float percent = (yearlyPriceForYear - yearlyPrice) / yearlyPriceForYear * 100.0f;
        int integerPercentage = Math.round(percent);
        // A zero or negative discount leaves the text and visibility unchanged.
        if (integerPercentage > 0) {
            Resources resources = textView.getResources();
            textView.setText(resources.getString(R.string.discount_percentage, integerPercentage));
            textView.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("drawableStartCompat")
    public static void setDrawableStartCompat(TextView textView, @DrawableRes int id) {
        Drawable start = ResourceHelper.getDrawable(textView.getContext(), id);
        // The relative array is ordered start, top, end, bottom, so only the start drawable is
        // replaced.
        Drawable[] oldCompoundDrawable = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, oldCompoundDrawable[1], oldCompoundDrawable[2], oldCompoundDrawable[3]);
    }

    /**
     * Loading shows "--.--" and error shows the try-again string. On success the full price is
     * formatted, then replaced by the per-month price when the flag is on and the period has
     * years.
     */
    @BindingAdapter("skuWrapperData")
    public static void setSubscriptionPrice(TextView textView, UCResultWrapper<SkuDetailsDomainModel> skuDetailsDataWrapper) {
        if (skuDetailsDataWrapper == null) {
            return;
        }
        switch (skuDetailsDataWrapper.status) {
            case LOADING: {
                textView.setText("--.--");
                break;
            }
            case ERROR: {
                textView.setText(R.string.try_again);
                break;
            }
            case SUCCESS: {
                SkuDetailsDomainModel skuDetailsData = skuDetailsDataWrapper.data;
                String text = formatPrice(skuDetailsData.getPriceCurrencyCode(), skuDetailsData.getPriceAmountMicros());
                Resources resources = textView.getResources();
                // some ui changes if the price period is YEARLY and the price is shown per month
                boolean subscriptionYearlyPriceShownPerMonth = resources.getBoolean(R.bool.is_subscription_yearly_price_shown_per_month);
                text = subscriptionYearlyPriceShownPerMonth && PeriodUtils.parse(skuDetailsData.getSubscriptionPeriod()).years > 0
                        ? formatMonthlyPrice(skuDetailsData.getPriceCurrencyCode(), skuDetailsData.getPriceAmountMicros()) : text;
                textView.setText(text);
                break;
            }
        }
    }

    @BindingAdapter("subscribeBtnText")
    public static void setSubscribeButtonText(Button btnText, UCResultWrapper<SkuDetailsDomainModel> domainModelUCResultWrapper) {
        // Hidden unless the SKU data loaded successfully.
        if (domainModelUCResultWrapper == null || domainModelUCResultWrapper.status != UCExecutionStatus.SUCCESS) {
            btnText.setVisibility(View.GONE);
            return;
        }
        SkuDetailsDomainModel skuDetails = domainModelUCResultWrapper.data;

        Resources resources = btnText.getResources();
        // Without a free trial the button reads as plain subscribe; otherwise the trial period is
        // put into the try-free text.
        if (TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
            btnText.setText(resources.getString(R.string.subscribe_btn_text));
        } else {
            btnText.setText(resources.getString(R.string.try_free,
                    formatPerPeriod(resources, PeriodUtils.parse(skuDetails.getFreeTrialPeriod()))));
        }

        btnText.setVisibility(View.VISIBLE);
    }

    @BindingAdapter("optionalTintColor")
    public static void setOptionalTintColor(ImageView view, int optionalTintColor){
        // 0 means no tint and leaves any existing tint in place.
        if (optionalTintColor != 0) {
            ImageViewCompat.setImageTintMode(view, PorterDuff.Mode.SRC_ATOP);
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(optionalTintColor));
        }
    }

    @BindingAdapter("backgroundIfNonNull")
    public static void setBackgroundIfNonNull(View view, @Nullable Drawable background) {
        // A null drawable keeps the current background.
        if (background != null) {
            view.setBackground(background);
        }
    }

    /**
     * Shows the charged-yearly note, with the store's formatted price string, only for a yearly
     * plan shown per month, alongside the per-month figure from skuWrapperData. Otherwise it
     * clears the text; a missing or unsuccessful wrapper leaves it unchanged.
     */
    @BindingAdapter("chargedYearlyText")
    public static void setChargedYearlyText(TextView textView, UCResultWrapper<SkuDetailsDomainModel> pricingLiveData) {
        if (pricingLiveData == null || pricingLiveData.status != UCExecutionStatus.SUCCESS) {
            return;
        }

        SkuDetailsDomainModel skuDetails = pricingLiveData.data;
        Resources resources = textView.getResources();

        boolean shownPerMonth = resources.getBoolean(R.bool.is_subscription_yearly_price_shown_per_month);
        PeriodUtils.Period period = PeriodUtils.parse(skuDetails.getSubscriptionPeriod());
        if (!shownPerMonth || period.years <= 0) {
            textView.setText("");
        } else {
            textView.setText(textView.getResources().getString(R.string.charged_yearly_text, skuDetails.getPrice()));
        }
    }
}
