package com.fenlerel.msrmsdk;

/** Told when the engine asks for a resource (font, style sheet) that the app does not have. */
public interface MissingResourceObserver {
  void onMissingResource(String path);
}
