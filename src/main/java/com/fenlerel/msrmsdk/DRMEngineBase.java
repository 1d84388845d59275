/*
 * Exposes the engine's device and document operations as queued jobs: each public method wraps its
 * arguments in a job object, adds it to the priority queue inherited from JobEngine and returns
 * the job at once, so callers follow the outcome through the JobListener or the ResultJob rather
 * than the return value. It also has a helper that yields a device identifier, and it walks the
 * native table-of-contents tree, checking an optional Cancelator between steps.
 */
package com.fenlerel.msrmsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.fenlerel.msrmsdk.jobs.Cancelator;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DRMEngineBase extends JobEngine
{

  protected DRMEngineBase(EngineConfig config, String androidId, String privateStoragePath)
  {
    super(config, androidId, privateStoragePath);
  }

  /**
   * Returns the platform ANDROID_ID. When that is null or empty, it falls back to a value kept
   * under storeKey in the private preferences store storeName, and it creates and saves a random
   * UUID when the lookup yields the empty default.
   */
  static public String loadAndroidID(Context context, String storeName, String storeKey)
  {
    String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (deviceID == null || deviceID.equals(""))
    {
      SharedPreferences settings = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
      deviceID = settings.getString(storeKey, "");
      if (deviceID == "")
      {
        deviceID = UUID.randomUUID().toString();
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(storeKey, deviceID);
        // commit() writes synchronously, so the generated identifier is persisted before it is
        // returned.
        prefsEditor.commit();
      }
    }
    return deviceID;
  }

  public Job activateDevice(String credentialUser, String credentialPassword, JobListener jobListener)
  {
    // Every job factory in this class passes the same value 2 as the third constructor argument.
    ActivateDeviceJob job = new ActivateDeviceJob(this, jobListener, 2, credentialUser, credentialPassword);
    addPriorityJob(job);

    return job;
  }

  public Job deactivateDevice(JobListener jobListener)
  {
    DeactivateDeviceJob job = new DeactivateDeviceJob(this, jobListener, 2);
    addPriorityJob(job);

    return job;
  }

  /**
   * The ACSM file at localPath is handed to the job together with the progress listener and the
   * cancelator; the finished job carries a String result.
   */
  public ResultJob<String> fulfillACSM(String localPath, DRMObserver listener, Cancelator cancelator, JobListener jobListener)
  {
    FulfillAcsmJob job = new FulfillAcsmJob(this, jobListener, 2, localPath, listener, cancelator);
    addPriorityJob(job);

    return job;
  }

  /**
   * The result maps each requested key to a list of strings, so one key can carry several values.
   */
  public ResultJob<Map<String, List<String>>> getMetadataFromFile(String localPath, String[] metadataKeys, JobListener jobListener)
  {
    GetMetadataJob job = new GetMetadataJob(this, jobListener, 2, localPath, metadataKeys);
    addPriorityJob(job);

    return job;
  }

  /**
   * Returns the root's direct children, with each child's subtree attached through loadTOCItems. A
   * null root gives an empty array, and so does cancellation at any check, which discards finished
   * work instead of returning a truncated array.
   */
  protected TOCItem[] getTOC(Cancelator cancelator) throws MSRMSDKException
  {
    NativeTOCItem item = native_getTOCRoot();
    if (item == null)
      return new TOCItem[0];

    try
    {
      if (cancelator != null && !cancelator.canContinue())
        return new TOCItem[0];

      int childCount = item.native_getTOCItemChildCount();
      TOCItem itemChildren[] = new TOCItem[childCount];

      for (int i = 0; i < childCount; ++i)
      {
        if (cancelator != null && !cancelator.canContinue())
          return new TOCItem[0];

        NativeTOCItem itemChild = item.native_getTOCItemChild(i);
        if (itemChild != null)
        {
          try
          {
            // The child is stored before its subtree loads and is released in the finally block
            // whether loading succeeds or throws. A null child leaves a null slot: children a,
            // null, c give an array of length 3 with index 1 null.
            itemChildren[i] = itemChild;
            loadTOCItems(itemChild, cancelator);
          }
          finally
          {
            itemChild.release();
          }
        }
      }

      if (cancelator != null && !cancelator.canContinue())
        return new TOCItem[0];

      return itemChildren;
    }
    finally
    {
      // Runs on every exit, including the early cancellation returns and exceptions from the
      // native calls, so the root handle is released each time.
      item.release();
    }
  }

  public ResultJob<String> getTitleFromFile(String localpath, JobListener jobListener)
  {
    GetTitleJob job = new GetTitleJob(this, jobListener, 2, localpath);
    addPriorityJob(job);

    return job;
  }

  /**
   * Depth-first: each non-null child is attached to its parent with addTOCItem, and its own
   * children load before the next sibling. Cancellation returns at once and leaves the tree partly
   * built; recursion depth equals the nesting depth of the contents.
   */
  void loadTOCItems(NativeTOCItem item, Cancelator cancelator) throws MSRMSDKException
  {
    if (item != null)
    {
      int childCount = item.native_getTOCItemChildCount();
      for (int i = 0; i < childCount; ++i)
      {
        if (cancelator != null && !cancelator.canContinue())
          return;

        NativeTOCItem itemChild = item.native_getTOCItemChild(i);
        if (itemChild != null)
        {
          try
          {
            item.addTOCItem(itemChild);
            loadTOCItems(itemChild, cancelator);
          }
          finally
          {
            itemChild.release();
          }
        }
      }
    }
  }

  /**
   * newPath, currentPage and cancelator go to the job unchanged; the method itself only builds and
   * queues it.
   */
  public Job loadToc(String newPath, Integer currentPage, JobListener jobListener, Cancelator cancelator) throws Exception
  {
    LoadTocJob job = new LoadTocJob(this, jobListener, 2, cancelator, newPath, currentPage);
    addPriorityJob(job);

    return job;
  }

  /**
   * The first page of localpath is rendered into a Bitmap result using the width, height, three
   * margins and scale factor.
   */
  public ResultJob<Bitmap> renderFirstPage(String localpath, int width, int height, int margin_top, int margin_bottom,
                                           int margin_left, float scale_factor, JobListener jobListener)
      throws MSRMSDKException
  {
    RenderFirstPageJob job = new RenderFirstPageJob(this, jobListener, 2, localpath, width, height, margin_top,
        margin_bottom, margin_left, scale_factor);
    addPriorityJob(job);

    return job;
  }

}
