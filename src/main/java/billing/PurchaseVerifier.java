package billing;

import kotlin.coroutines.Continuation;
import nullness.MaybeNull;
import nullness.NeverNull;

/**
 * The Object return is either the Boolean itself or Kotlin's suspension marker.
 */
public interface PurchaseVerifier {

    // Скомпилированная suspend-функция: результат приходит через continuation.
    @MaybeNull
    Object verify(@NeverNull String purchase, @NeverNull Continuation<? super Boolean> c);

}
