/*
 * Immutable upload category holding a uuid, a name and a translated name, mapped to JSON by Gson
 * under the serialized names shown on each field and Serializable for passing between components.
 */
package com.fenlerel.ubreader.common.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadCategoryModel implements Serializable {

    public UploadCategoryModel(String uuid, String name, String translatedName) {
        mUUID = uuid;
        mName = name;
        mTranslatedName = translatedName;
    }

    /**
     * Only fields marked with Expose take part when Gson is configured to require the annotation.
     */
    @SerializedName("uuid")
    @Expose
    private final String mUUID;

    @SerializedName("name")
    @Expose
    private final String mName;

    @SerializedName("translatedName")
    @Expose
    private final String mTranslatedName;


    public String getUuid() {
        return mUUID;
    }

    public String getTranslatedName() {
        return mTranslatedName;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Each field goes on its own tab-indented line, which keeps the output readable in logs.
        return "UploadCategoryDSModel{" +
                "\n\tmUUID='" + mUUID + '\'' +
                "\n\t, mName='" + mName + '\'' +
                "\n\t, mTranslatedName='" + mTranslatedName +
                '\'' + '}';
    }
}
