package app.callbacks;

import androidx.annotation.Nullable;

import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.reader.domain.common.usecases.AsyncUseCase;

import org.json.JSONException;

public interface AppConfig {

    /**
     * The callback result type is Void, so it signals completion only and carries no data.
     */
    void registerCallback(AsyncUseCase.AsyncCallback<Void> callback);

    boolean isFlag1();

    /**
     * May return null, and can throw JSONException.
     */
    @Nullable
    String getJsonString() throws JSONException;

    /**
     * May return null.
     */
    @Nullable
    String getUserPurchases();

    GoPremiumType getPremiumType();

    int getInt1();

    int getInt2();

    double getDouble1();

    String getString1();

    String getString2();

    String getString3();

    /**
     * Answers for the flag selected by the int argument.
     */
    boolean hasFlag(int i);

    boolean isFlag2();

    long getLong1();

    boolean isFlag3();

    boolean isFlag4();

    boolean isFlag5();

    boolean isFlag6();

    boolean isFlag7();

    String getString4();

    int getInt3();

    long getLong2();

    int getInt4();

    long getLong3();

    String getString5();

    long getLong4();

    long getLong5();

    long getLong6();

    String getString6();

    String getString7();
}
