/*
 * Reads build-time feature switches from a features.properties resource on the classpath and
 * answers questions about the build flavour, the brand and which features are shown. One eagerly
 * created instance loads the file once in its constructor. The boolean getters parse the stored
 * text and fall back to a per-flag default when a key is absent. Brand and suffix are derived from
 * the app's package name, which is read once from the application context when the class loads. A
 * marker file under /system/etc switches adverts off whatever the file says.
 */
package com.fenlerel.ubreader.features;

import com.fenlerel.ubreader.MSReaderApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AppBuildProperties {
    private static final String AMAZON_BUILD_PROP = "amazon.build";
    private static final String AVAN_QUEST_BUILD_PROP = "avan.quest.build";
    private static final String BAZAAR_BUILD_PROP = "bazaar.build";
    private static final String BRAND_VERSION_PROP = "brand.version";
    private static final String DEFAULT_BOOK_FOLDER_PROP = "default.book.folder";
    private static final String EAST_BUILD_PROP = "east.build";
    private static final String ERROR_REPORT_PROP = "error.report";
    private static final String HELP_PAGE_PROP = "help.page";
    private static final String IS_PAID_PROP = "is.paid";
    /**
     * Read during class initialisation, so the application context must already exist when this
     * class is first used.
     */
    private static final String PACKAGE_NAME = MSReaderApp.getAppContext().getPackageName();
    private static final String PACKAGE_PREFIX = "com.fenlerel.ubreader_";
    private static final String SAMSUNG_BUILD_PROP = "samsung.build";
    private static final String SHOW_ADVERTS_PROP = "show.adverts";
    private static final String SHOW_DICTIONARY_PROP = "show.dictionary";
    private static final String SHOW_EXTERNAL_STORAGES_PROP = "show.external.storages";
    private static final String SHOW_NOTES_PROP = "show.notes";
    private static final String SHOW_SETTINGS_MENU_PROP = "show.settings.menu";
    private static final String SHOW_UB_STORE_PROP = "show.ub.store";
    private static final String SHOW_UPDATES_MENU_PROP = "show.updates.menu";
    private static final String SOFT_PRESS_BUILD_PROP = "soft.press.build";
    private static final String WEB_SITE_PROP = "web.site";
    /**
     * Created after PACKAGE_NAME in static initialisation order, so the package name is already
     * set when any instance method reads it.
     */
    private static final AppBuildProperties INSTANCE = new AppBuildProperties();
    private static final String EAST_NAME = "east";
    private static final String UNION_SUPPLY_NAME = "ubreader_union_supply";
    /**
     * Checked once, at construction; a marker file that appears later has no effect.
     */
    private final boolean isAlcatelDevice = new File("/system/etc/alcatel_ubreader.txt").exists();
    private final Properties properties;

    private AppBuildProperties() {
        try {
            // A missing resource yields null here, and Properties.load then throws
            // NullPointerException, which the IOException handler below does not catch.
            InputStream propertyFile = AppBuildProperties.class.getResourceAsStream("/com/fenlerel/ubreader/features/features.properties");
            try {
                Properties properties = new Properties();
                this.properties = properties;
                properties.load(propertyFile);
            } catch (Throwable th) {
                if (propertyFile != null) {
                    try {
                        propertyFile.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (propertyFile != null) {
                propertyFile.close();
            }
        } catch (IOException e) {
            // Load and close errors become unchecked; because the constructor runs from the static
            // initialiser, they surface as ExceptionInInitializerError on first use of the class.
            throw new RuntimeException(e);
        }
    }

    private String getPackageName2() {
        return PACKAGE_NAME;
    }

    public static AppBuildProperties getInstance() {
        return INSTANCE;
    }

    public String getPackageSuffix() {
        String name = getPackageName2();
        // 46 is the code of '.', so "com.fenlerel.ubreader_east" gives "ubreader_east". A name
        // with no dot gives -1 and returns the whole name.
        int index = name.lastIndexOf(46);
        return name.substring(index + 1);
    }

    public String getDefaultBookFolder() {
        return this.properties.getProperty(DEFAULT_BOOK_FOLDER_PROP);
    }

    public String getBrandName() {
        String name = getPackageName2();
        // For example, "com.fenlerel.ubreader_east" gives "east"; any other package falls back to
        // its last dotted segment.
        if (name.startsWith(PACKAGE_PREFIX)) {
            return name.substring(PACKAGE_PREFIX.length());
        }
        return getPackageSuffix();
    }

    private boolean getBooleanProperty(String propName, String defaultValue) {
        // Boolean.valueOf is true only for "true" in any letter case; other text such as "yes" or
        // "1" reads as false.
        return Boolean.valueOf(this.properties.getProperty(propName, defaultValue)).booleanValue();
    }

    public boolean isAmazonBuild() {
        return getBooleanProperty(AMAZON_BUILD_PROP, "false");
    }

    public boolean isBazaarBuild() {
        return getBooleanProperty(BAZAAR_BUILD_PROP, "false");
    }

    public boolean isEastBuild() {
        return getBooleanProperty(EAST_BUILD_PROP, "false");
    }

    public boolean isPaid() {
        return getBooleanProperty(IS_PAID_PROP, "false");
    }

    public boolean isSamsungBuild() {
        // Same parsing as getBooleanProperty, written out directly.
        return Boolean.parseBoolean(this.properties.getProperty(SAMSUNG_BUILD_PROP, "false"));
    }

    public boolean isUnionSupply() {
        // "com.fenlerel.ubreader_union_supply" has the suffix "ubreader_union_supply" and matches;
        // any other suffix does not.
        return UNION_SUPPLY_NAME.equals(getInstance().getPackageSuffix());
    }

    public boolean showAdverts() {
        // The marker file takes precedence over show.adverts in the properties.
        if (this.isAlcatelDevice) {
            return false;
        }
        // Defaults to true, so adverts show unless the file turns them off.
        return getBooleanProperty(SHOW_ADVERTS_PROP, "true");
    }

    /** Whether notes (annotations) may be made and listed. */
    public boolean isNotesEnabled() {
        return getBooleanProperty(SHOW_NOTES_PROP, "true");
    }

    /** The help page that the older help screen opens. */
    public String getHelpUrl() {
        return this.properties.getProperty(HELP_PAGE_PROP);
    }

    public boolean showExternalStorages() {
        return getBooleanProperty(SHOW_EXTERNAL_STORAGES_PROP, "true");
    }
}
