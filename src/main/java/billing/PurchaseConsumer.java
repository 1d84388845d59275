package billing;

import kotlin.coroutines.Continuation;
import nullness.MaybeNull;
import nullness.NeverNull;

/**
 * The Object return is either the Boolean itself or Kotlin's suspension marker.
 */
public interface PurchaseConsumer {

    // Скомпилированная suspend-функция: результат приходит через continuation.
    @MaybeNull
    Object consumePurchase(@NeverNull String token, @NeverNull Continuation<? super Boolean> c);
}
