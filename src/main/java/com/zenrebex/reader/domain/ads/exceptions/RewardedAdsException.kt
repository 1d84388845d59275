package com.zenrebex.reader.domain.ads.exceptions

import com.zenrebex.reader.domain.common.exceptions.UseCaseException

/**
 * A rewarded ad that failed to load, with the ad service's error code (2: no network).
 */
class RewardedAdsException(val errorCode: Int) : UseCaseException("Rewarded ad failed to load: $errorCode")
