/*
 * Maps the duplicate-check reply and exposes its bookExists flag as data. The field is a
 * primitive, so getData boxes it and never returns null, and a reply without the key yields false.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookExistsResponse extends ServerResponse<Boolean> {

    @Expose
    @SerializedName("bookExists")
    private final boolean bookExists;
    public BookExistsResponse(boolean success, @Nullable String error, boolean bookExists) {
        super(success, error);
        this.bookExists = bookExists;
    }

    @Override
    public Boolean getData() {
        return bookExists;
    }

}
