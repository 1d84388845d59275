package billing;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * The Object return is either the Boolean itself or Kotlin's suspension marker.
 */
public interface PurchaseConsumer {

    // Скомпилированная suspend-функция: результат приходит через continuation.
    @Nullable
    Object consumePurchase(@NotNull String token, @NotNull Continuation<? super Boolean> c);
}
