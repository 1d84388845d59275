/*
 * LiveData that hides repeated non-LOADING values from observers, keyed by the class name of each
 * observer's LifecycleOwner. observe wraps every observer in a lambda that routes values through
 * deliverIfNew, and removeObserver maps the caller's observer back to that wrapper before
 * unregistering it. The wrappers map and the deliveredKeys set are shared by all observers, and
 * keys stay in deliveredKeys after an observer is removed.
 */
package com.zenrebex.reader.presentation.common.viewmodels;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StatusDedupLiveData<T extends ExecutionStatusHolder> extends MediatorLiveData<T> {

    // Owner class names that already received a non-LOADING value
    private final Set<String> deliveredKeys = Collections.synchronizedSet(new HashSet<>());

    // Wrapping observer registered for each observer passed to observe
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @androidx.annotation.MainThread
    @Override
    public void observe(@androidx.annotation.NonNull LifecycleOwner owner, @androidx.annotation.NonNull Observer<? super T> observer) {
        // The key is the owner's class, not the instance, so two owners of the same class share
        // one delivery record.
        String key = owner.getClass().getName();

        Observer<T> wrapper = status -> deliverIfNew(key, observer, status);
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @androidx.annotation.MainThread
    @Override
    public void removeObserver(@androidx.annotation.NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // LiveData itself can pass the wrapper here when the owner is destroyed, so a miss by
            // key may still match a stored wrapper, and this drops that entry by value.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    // Passes a value on only once per owner class; a new LOADING value allows delivery again.
    private <V extends ExecutionStatusHolder> void deliverIfNew(String key, Observer<? super V> observer, V holder) {
        if (holder == null) return;

        // Example: LOADING, X, X again, LOADING, Y reach the observer as LOADING, X, LOADING, Y,
        // because the repeated X finds the key already recorded.
        if (deliveredKeys.contains(key) && holder.getStatus() == UCExecutionStatus.LOADING) {
            deliveredKeys.remove(key);
        }

        if (deliveredKeys.contains(key)) return;
        observer.onChanged(holder);

        if (holder.getStatus() != UCExecutionStatus.LOADING) {
            deliveredKeys.add(key);
        }
    }
}
