package repository;

/**
 * The device check that RootCheckModule binds app-wide (DefaultRootChecker answers it).
 */
public interface SessionRepository {
    boolean isRooted();
}
