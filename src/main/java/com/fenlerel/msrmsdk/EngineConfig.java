package com.fenlerel.msrmsdk;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the engine is configured with: the app's assets, which the engine reads resources from,
 * and the observers told of a resource that is missing.
 */
public class EngineConfig {
  private final AssetManager assets;
  private final List<MissingResourceObserver> observers;

  public EngineConfig(AssetManager assets) {
    this.assets = assets;
    this.observers = new CopyOnWriteArrayList<MissingResourceObserver>();
  }

  /** Shares the other config's assets and observers. */
  protected EngineConfig(EngineConfig config) {
    this.assets = config.assets;
    this.observers = config.observers;
  }

  /** The asset's bytes, or null (observers told) when there is no such asset. */
  public AssetResult getAssetBytes(String assetPath) {
    try (InputStream in = assets.open(assetPath)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; )
        out.write(buffer, 0, n);
      return new ByteBufferResult(out.toByteArray(), out.size());
    } catch (IOException e) {
      for (MissingResourceObserver observer : observers)
        observer.onMissingResource(assetPath);
      return null;
    }
  }

  public void setMissingResourceObserver(MissingResourceObserver observer) {
    observers.add(observer);
  }

  public void unsetMissingResourceObserver(MissingResourceObserver observer) {
    observers.remove(observer);
  }
}
