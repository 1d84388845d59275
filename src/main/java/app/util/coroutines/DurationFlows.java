/*
 * Adapts java.time.Duration values to the millisecond-based kotlinx.coroutines calls for debounce,
 * sample, delay, select timeouts and withTimeout. Each public method converts its Duration through
 * toMillisClamped and passes the result straight to the matching library function, so all five
 * share the same rounding. Non-positive durations become 0, anything up to one millisecond becomes
 * 1, and values beyond the long range of milliseconds become Long.MAX_VALUE. The suspending
 * variants take the Continuation explicitly, following the Kotlin calling convention for suspend
 * functions.
 */
package app.util.coroutines;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DurationFlows {
    private static long toMillisClamped(Duration d) {
        if (d.compareTo(Duration.ZERO) <= 0) {
            return 0L;
        }
        Duration millis = ChronoUnit.MILLIS.getDuration();
        // Any positive duration of at most one millisecond, such as 500 microseconds, yields 1
        // rather than the 0 that toMillis would give, so a tiny positive timeout still waits.
        if (d.compareTo(millis) <= 0) {
            return 1L;
        }
        // Clamped to max since duration is too big to convert to millis (see Duration.toMillis())
        if (d.getSeconds() >= 9223372036854775L &&
                (d.getSeconds() != 9223372036854775L || d.getNano() >= 807000000)) {
            return Long.MAX_VALUE;
        }
        // Truncates the sub-millisecond remainder, so 1.9 ms gives 1.
        return d.toMillis();
    }

    @FlowPreview
    @NotNull
    public static <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> flow, @NotNull Duration timeout) {
        return FlowKt.debounce(flow, toMillisClamped(timeout));
    }

    @FlowPreview
    @NotNull
    public static <T> Flow<T> sampleFlow(@NotNull Flow<? extends T> flow, @NotNull Duration period) {
        return FlowKt.sample(flow, toMillisClamped(period));
    }

    @Nullable
    public static Object delayFor(@NotNull Duration duration, @NotNull Continuation<? super Unit> cont) {
        Object res = DelayKt.delay(toMillisClamped(duration), cont);
        // Passes the suspension marker through unchanged; any other result means the delay
        // finished without suspending, and Unit is returned.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : Unit.INSTANCE;
    }

    public static <R> void onTimeoutSelect(@NotNull SelectBuilder<? super R> selectBuilder, @NotNull Duration duration, @NotNull Function1<? super Continuation<? super R>, ?> block) {
        OnTimeoutKt.onTimeout(selectBuilder, toMillisClamped(duration), block);
    }

    @Nullable
    public static <T> Object withTimeoutBlock(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, @NotNull Continuation<? super T> cont) {
        return TimeoutKt.withTimeout(toMillisClamped(duration), block, cont);
    }

    @Nullable
    public static <T> Object withTimeoutOrNullBlock(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, @NotNull Continuation<? super T> cont) {
        return TimeoutKt.withTimeoutOrNull(toMillisClamped(duration), block, cont);
    }
}
