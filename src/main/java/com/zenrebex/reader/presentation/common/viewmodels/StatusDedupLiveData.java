package com.zenrebex.reader.presentation.common.viewmodels;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StatusDedupLiveData<T extends ExecutionStatusHolder> extends MediatorLiveData<T> {

    // Owner class names that already received a non-LOADING value
    private final Set<String> deliveredKeys = Collections.synchronizedSet(new HashSet<>());

    @androidx.annotation.k0_2
    @Override
    public void k(@androidx.annotation.n0_2 LifecycleOwner owner, @androidx.annotation.n0_2 Observer<? super T> observer) {
        // Keyed by owner class name, so two owners of the same class share one record; once either
        // gets a final value, the other gets nothing until the next LOADING.
        String key = owner.getClass().getName();

        super.k(owner, status -> deliverIfNew(key, observer, status));
    }

    // Passes a value on only once per owner class; a new LOADING value allows delivery again.
    private void deliverIfNew(String key, n0_2 observer, ExecutionStatusHolder holder) {
        if (holder == null) return;

        // A LOADING value clears the record, so it and the following final value both pass.
        if (deliveredKeys.contains(key) && holder.getStatus() == UCExecutionStatus.LOADING) {
            deliveredKeys.remove(key);
        }

        if (deliveredKeys.contains(key)) return;
        observer.f(holder);

        // LOADING is never recorded, so it always passes.
        if (holder.getStatus() != UCExecutionStatus.LOADING) {
            deliveredKeys.add(key);
        }
    }
}
