package billing;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * The Object return is either the Boolean itself or Kotlin's suspension marker.
 */
public interface PurchaseVerifier {

    // Скомпилированная suspend-функция: результат приходит через continuation.
    @Nullable
    Object verify(@NotNull String purchase, @NotNull Continuation<? super Boolean> c);

}
