/*
 * App-scoped SessionRepository whose isRooted check always returns false, with no state and an
 * injectable no-argument constructor.
 */
package com.fenlerel.ubreader.device.util.repositories.implementation;

import com.zenrebex.reader.common.di.AppScope;

import repository.SessionRepository;

import javax.inject.Inject;

/**
 * Default implementation returning false for every "isRooted" call.
 */
@AppScope
public class DefaultRootChecker implements SessionRepository {
    @Inject
    DefaultRootChecker() {
    }

    @Override
    public boolean isRooted() {
        return false;
    }
}
