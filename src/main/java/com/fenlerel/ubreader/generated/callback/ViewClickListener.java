package com.fenlerel.ubreader.generated.callback;

// Forwards a click to the callback together with the id of the clicked source
public final class ViewClickListener implements android.view.View.OnClickListener {
  public interface ViewClickCallback {
    void onViewClicked(int sourceId, android.view.View callbackArg_0);
  }
  final ViewClickCallback listener; final int sourceId;
  public ViewClickListener(ViewClickCallback listener, int sourceId) {
    this.listener = listener; this.sourceId = sourceId;
  }
  @Override
  public void onClick(android.view.View callbackArg_0) {
    listener.onViewClicked(sourceId, callbackArg_0);
  }
}
