/*
 * Base for EPUB lists, which take the TOC and navigation from the AdobeEngine singleton. The
 * engine's low-priority jobs are paused while the list is open and resumed in onDestroy.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.os.Bundle;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.navigator.MoveToPageEvent;

public abstract class EPUBUserMarkList extends AbstractUserMarksList
{
  @Override
  protected void navigateToMark(UserMarkVO mark)
  {
    // The stored start page is normalized by the engine; if that gives null, no move event is
    // posted.
    RelativeLocation location = new RelativeLocation(mark.getStartPage(), false);
    RelativeLocation normalized = AdobeEngine.getInstance().normalizeLocation(location);
    if (normalized != null)
      EventBus.post(new MoveToPageEvent(normalized));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This check runs after the base onCreate has already loaded the list, which is why getTOC
    // also handles a missing engine.
    if (AdobeEngine.getInstance() == null)
    {
      finish();
    }
    else
      AdobeEngine.getInstance().pauseLowPriorityJobs();
  }

  protected void onDestroy()
  {
    if (AdobeEngine.getInstance() != null)
      AdobeEngine.getInstance().resumeLowPriorityJobs();
    super.onDestroy();
  }

  protected TOCItem[] getTOC() {
    if (AdobeEngine.getInstance() == null)
      return null;
    return AdobeEngine.getInstance().getBookToc();
  }
}
