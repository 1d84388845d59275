package app.livedata;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that never holds a value: what a switchMap hands on when there is nothing to load.
 */
public final class EmptyLiveData<T> extends LiveData<T> {

  private EmptyLiveData() {
  }

  public static <T> LiveData<T> create() {
    return new EmptyLiveData<>();
  }
}
