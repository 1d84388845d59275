package com.fenlerel.ubreader;

/**
 * Variable ids of the data-binding layouts, as the binding compiler would generate them: one id per
 * variable name, shared by every layout that declares it, 0 standing for all properties.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int autoDetectLanguage = 2;

  public static final int book = 3;

  public static final int bookInfo = 4;

  public static final int bookProgress = 5;

  public static final int bothEmptyAndMaxSymbolsValidators = 6;

  public static final int chapter = 7;

  public static final int chapterTitle = 8;

  public static final int detailsModel = 9;

  public static final int genreAdapter = 10;

  public static final int genreSpinnerBackground = 11;

  public static final int isPremium = 12;

  public static final int isTrial = 13;

  public static final int languageAdapter = 14;

  public static final int languageSpinnerBackground = 15;

  public static final int liked = 16;

  public static final int nightModeEnabled = 17;

  public static final int nonEmptyValidator = 18;

  public static final int pageRangeLiveData = 19;

  public static final int premiumType = 20;

  public static final int presenter = 21;

  public static final int progressInfo = 22;

  public static final int readerSettings = 23;

  public static final int skuDetails = 24;

  public static final int subscribeViewModel = 25;

  public static final int swipeEnabled = 26;

  public static final int titleLiveData = 27;

  public static final int uploadStatus = 28;

  public static final int user = 29;

  public static final int viewModel = 30;
}
