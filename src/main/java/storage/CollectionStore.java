package storage;

/**
 * A store of items of one type; UserSessionRepository is the store of the signed-in user's
 * UserModel. No caller asks a member of it directly.
 */
public interface CollectionStore<T> {
}
