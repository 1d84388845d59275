/*
 * Finds the installed dictionaries, wraps each as a DictionaryInfo, and runs look-ups against
 * them. Loading is synchronous on Android O and later: broadcast receivers are resolved, and each
 * dictionary package's content provider is queried. On older versions an ordered broadcast is
 * sent, and its final receiver collects the reply. A DictionaryInfo can open the full article
 * activity, or bind to the dictionary's preview service. Once bound, it sends one request through
 * a Messenger and routes the single reply to a listener until disconnect unbinds it.
 * DictionaryInfo also turns itself into a "|"-separated string for storage and can be rebuilt from
 * that string.
 */
package com.fenlerel.ubreader.ui.viewer.msdict;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.ui.viewer.dictionary.DictionaryLoader;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DictionaryClient {

  private static final String ACTION_ENUMERATE_DICTS = "com.fenlerel.msdict.intent.action.ENUMERATE_DICTS";

  private static final String EXTRA_DICT_IDS = "com.fenlerel.msdict.intent.extra.DICT_IDS";
  private static final String EXTRA_DICT_NAMES = "com.fenlerel.msdict.intent.extra.DICT_NAMES";
  private static final String EXTRA_DICT_PACKAGES = "com.fenlerel.msdict.intent.extra.DICT_PACKAGES";
  private static final String PREVIEW_SERVICE_SUFFIX = ".preview-service";
  private static final String EXTRA_PREVIEW_DICTIONARY_ID = "com.fenlerel.msdict.preview.extra.DICTIONARY_ID";
  private static final String EXTRA_PREFERRED_WIDTH = "com.fenlerel.msdict.preview.extra.PREFERRED_WIDTH";
  private static final String EXTRA_PREFERRED_HEIGHT = "com.fenlerel.msdict.preview.extra.PREFERRED_HEGHT";
  private static final String EXTRA_TEXT_COLOR = "com.fenlerel.msdict.preview.extra.TEXT_COLOR";
  private static final String EXTRA_RESULT_PENDING_INTENT = "com.fenlerel.msdict.preview.extra.RESULT_PENDING_INTENT";
  private static final String EXTRA_RESULT_BUNDLE = "com.fenlerel.msdict.preview.extra.RESULT_BUNDLE";
  private static final String EXTRA_RESULT_REMOTE_VIEWS_KEY = "com.fenlerel.msdict.preview.extra.RESULT_REMOTEVIEWS_KEY";
  private static final String ACTION_DICTIONARY_SEARCH = "com.fenlerel.msdict.intent.action.DICTIONARY_SEARCH";
  private static final String EXTRA_RESPONSE_REMOTE_VIEWS = "com.fenlerel.msdict.preview.respones.extra.ROMOTE_VIEWS";
  private static final String ARTICLE_ACTIVITY_CLASS = "com.fenlerel.msdict.viewer.ArticleActivity";

  public interface IntentCallback {
    void onIntent(Intent intent);
  }

  /**
   * On O and later, the listener is called before this method returns. Below O, the call returns
   * at once, and the listener fires later from EnumerationReceiver after a non-cancellable
   * progress dialog has been shown.
   */
  public static void loadDictionaries(Context context, final DictionariesListener listener) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      listener.onDictionariesLoaded(queryDictionaries(context));
    } else {
      final ProgressDialog dialog = new ProgressDialog(context);
      dialog.setMessage(context.getString(R.string.loading));
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();

      Intent i = new Intent(ACTION_ENUMERATE_DICTS);
      // EnumerationReceiver is the result receiver, so it runs after every other receiver of the
      // ordered broadcast and sees the extras they accumulated. The initial code is 0, with no
      // initial data or extras.
      context.sendOrderedBroadcast(i, null, new EnumerationReceiver(listener, dialog), null,
          0, null, null);
    }
  }

  /**
   * Builds a one-shot PendingIntent that relaunches returnActivity with returnAction. It then
   * starts the preview service with a search intent carrying that PendingIntent and
   * remoteViewsKey, so the service can hand its result back by firing the PendingIntent.
   */
  static void startPreview(ComponentName previewService, String dictId, String query,
                           final Activity returnActivity, final String returnAction,
                           final String remoteViewsKey, int maxWidth, int maxHeight) {

    final Intent returnIntent = new Intent(returnAction);
    returnIntent.setComponent(returnActivity.getComponentName());
    final PendingIntent returnPendingIntent = PendingIntent.getActivity(returnActivity, 0,
        returnIntent, AppUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT, true));

    Intent i = createPreviewIntent(previewService, dictId, query, maxWidth, maxHeight);
    i.putExtra(EXTRA_RESULT_REMOTE_VIEWS_KEY, remoteViewsKey);
    i.putExtra(EXTRA_RESULT_PENDING_INTENT,
        returnPendingIntent);
    returnActivity.startService(i);
  }

  /**
   * Targets the given preview component explicitly, with the query under SearchManager.QUERY plus
   * the dictionary id and size limits as extras.
   */
  private static Intent createPreviewIntent(ComponentName previewService, String dictId,
                                            String query, int maxWidth, int maxHeight) {
    final Intent searchIntent = new Intent(Intent.ACTION_SEARCH);
    searchIntent.putExtra(SearchManager.QUERY, query);
    searchIntent.putExtra(EXTRA_PREVIEW_DICTIONARY_ID, dictId);
    searchIntent.putExtra(EXTRA_PREFERRED_WIDTH, maxWidth);
    searchIntent.putExtra(EXTRA_PREFERRED_HEIGHT, maxHeight);
    searchIntent.putExtra(EXTRA_RESULT_BUNDLE, new Bundle());

    searchIntent.setComponent(previewService);
    return searchIntent;
  }

  interface PreviewListener {
    void onError();

    void onCancelled();

    void onResult(RemoteViews remoteViews);
  }

  /**
   * Describes one dictionary. The article component is always the fixed ArticleActivity class
   * inside the dictionary's package. previewService may be null, and then look-ups cannot be
   * bound.
   */
  public static class DictionaryInfo implements DictionaryLoader.Dictionary {

    final String name;
    final ComponentName articleComponent;
    final String dictionaryId;
    final ComponentName previewService;
    static final String SEPARATOR = "|";

    DictionaryInfo(String packageName, String dictionaryId, String name, ComponentName previewService) {
      this.name = name;
      this.articleComponent = new ComponentName(packageName, ARTICLE_ACTIVITY_CLASS);
      this.dictionaryId = dictionaryId;
      this.previewService = previewService;
    }

    /**
     * Reads the form produced by toString: name|id|package, with an optional fourth token holding
     * a flattened preview component, as in "Words|d1|org.example.dict". If the fourth token is
     * absent, the exception is caught and previewService stays null. Having fewer than three
     * tokens throws NoSuchElementException to the caller. StringTokenizer skips empty tokens, so
     * the round trip holds only when every field is non-empty and free of the separator.
     */
    public static DictionaryInfo fromString(String listPref) {
      StringTokenizer tokenizer = new StringTokenizer(listPref, SEPARATOR);
      String name = tokenizer.nextToken();
      String dictionaryId = tokenizer.nextToken();
      String packageName = tokenizer.nextToken();
      ComponentName previewService = null;
      try {
        previewService = ComponentName.unflattenFromString(tokenizer.nextToken());
      } catch (NoSuchElementException e) {
        e.printStackTrace();
      }
      return new DictionaryInfo(packageName, dictionaryId, name, previewService);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(name).append(SEPARATOR)
          .append(dictionaryId).append(SEPARATOR)
          .append(articleComponent.getPackageName());
      // The preview token is written only when a service exists, which matches the optional fourth
      // token that fromString reads.
      if (hasPreviewService())
        sb.append(SEPARATOR).append(previewService.flattenToString());
      return sb.toString();
    }

    public void unbindPreview(Context caller, ServiceConnection connection) {
      caller.unbindService(connection);
    }

    /**
     * Created once per look-up. It sends a single request when the service connects and delivers
     * at most one outcome to its listener, which is cleared afterwards.
     */
    class PreviewConnection implements ServiceConnection {

      final String searchText;
      final int width;
      final int height;
      final int textColor;
      PreviewListener listener;
      Messenger serviceMessenger;

      /**
       * Handler() binds to the Looper of the thread that constructs the connection, so a
       * PreviewConnection must be created on a thread that has a Looper, and replies are handled
       * on that thread.
       */
      final Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // Reply codes: 0 carries the rendered RemoteViews, 1 means cancelled, 2 means failed,
          // and any other code goes to the default handling.
          switch (msg.what) {
            // preview cancelled
            case 1:
              listener.onCancelled();
              break;
            // preview response carrying the rendered article
            case 0:
              RemoteViews rViews = msg.peekData().getParcelable(EXTRA_RESPONSE_REMOTE_VIEWS);
              listener.onResult(rViews);
              break;
            // preview failed
            case 2:
              listener.onError();
              break;
            default:
              super.handleMessage(msg);
          }
          // Cleared after any reply, so a later disconnect does not report a second, null result
          // for a look-up that has already finished.
          listener = null;
        }
      };

      /**
       * Set as replyTo on the request, so the service's answers reach responseHandler.
       */
      final Messenger replyMessenger = new Messenger(responseHandler);

      PreviewConnection(String searchText, int width, int height,
                        int textColor, PreviewListener listener) {
        this.searchText = searchText;
        this.width = width;
        this.height = height;
        this.textColor = textColor;
        this.listener = listener;
      }

      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        serviceMessenger = new Messenger(service);
        Message msg = Message.obtain();
        // preview request
        msg.what = 0;
        Bundle b = new Bundle();
        b.putString(SearchManager.QUERY, searchText);
        b.putString(EXTRA_PREVIEW_DICTIONARY_ID, dictionaryId);
        b.putInt(EXTRA_PREFERRED_WIDTH, width);
        b.putInt(EXTRA_PREFERRED_HEIGHT, height);
        b.putInt(EXTRA_TEXT_COLOR, textColor);
        msg.setData(b);
        msg.replyTo = replyMessenger;
        try {
          serviceMessenger.send(msg);
        } catch (RemoteException e) {
          e.printStackTrace();
          // The listener is cleared after the error, so onServiceDisconnected will not report a
          // result as well.
          listener.onError();
          listener = null;
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        serviceMessenger = null;
        if (listener != null)
          listener.onResult(null);
      }
    }

    /**
     * Returns null when there is no preview service or bindService fails. Otherwise it returns the
     * connection, which must later be passed to unbindPreview or disconnect. BIND_AUTO_CREATE
     * starts the service if it is not already running.
     */
    public ServiceConnection bindPreviewService(Context callerContext,
                                                String searchText, int width,
                                                int height, int textColor,
                                                PreviewListener listener) {
      if (!hasPreviewService())
        return null;

      Intent serviceIntent = new Intent(Intent.ACTION_SEARCH);
      serviceIntent.setComponent(previewService);
      PreviewConnection connection = new PreviewConnection(searchText, width, height, textColor,
          listener);
      if (callerContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE))
        return connection;
      else
        return null;
    }

    /** The viewer's look-up: the preview service draws the definition, reported to the listener. */
    @Override
    public ServiceConnection lookUp(Context context, String text, int width, int height, int colorScheme,
                                    DictionaryLoader.DictionaryLookupListener listener) {
      // colorScheme is forwarded as the text colour. Cancellation maps to onDictionaryReset, and
      // every result, including the null one sent after a disconnect, maps to showDefinition.
      return bindPreviewService(context, text, width, height, colorScheme, new PreviewListener() {
        @Override
        public void onError() {
          listener.onError();
        }

        @Override
        public void onCancelled() {
          listener.onDictionaryReset();
        }

        @Override
        public void onResult(RemoteViews remoteViews) {
          listener.showDefinition(remoteViews);
        }
      });
    }

    @Override
    public void disconnect(Context context, ServiceConnection connection) {
      unbindPreview(context, connection);
    }

    public String getDictionaryId() {
      return dictionaryId;
    }

    public String getName() {
      return name;
    }

    public String getPackageName() {
      return articleComponent.getPackageName();
    }

    @Override
    public void search(Context callerContext, String searched_text) {
      Intent intent = new Intent(ACTION_DICTIONARY_SEARCH);
      // The article activity is addressed by explicit component, so the search opens in this
      // dictionary's own package.
      intent.setComponent(articleComponent);
      Uri.Builder builder = new Uri.Builder();
      builder.appendQueryParameter("variants", null);
      builder.appendQueryParameter("txt", searched_text);
      // The dictionary id is the URI path, and the search text goes in the "txt" query parameter
      // next to "variants".
      builder.encodedPath(dictionaryId);
      Uri uri = builder.build();
      intent.setData(uri);
      callerContext.startActivity(intent);
    }

    boolean hasPreviewService() {
      return previewService != null;
    }
  }

  public interface DictionariesListener {
    void onDictionariesLoaded(List<DictionaryInfo> dictionaries);
  }

  /**
   * Reads three parallel lists from the reply, matched by index: packages, names and ids. Each
   * package's preview component is a parcelable stored under the package name plus
   * ".preview-service"; for example, "org.example.dict" gives the key
   * "org.example.dict.preview-service".
   */
  static class EnumerationReceiver extends BroadcastReceiver {
    final DictionariesListener listener;
    private final Dialog dialog;

    EnumerationReceiver(DictionariesListener listener, Dialog dialog) {
      this.listener = listener;
      this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      List<DictionaryInfo> dictionaries = new ArrayList<>();
      // Passing false returns null instead of creating a bundle when no receiver supplied extras.
      // In that case the listener gets an empty list.
      Bundle reply = getResultExtras(false);
      if (reply != null) {
        ArrayList<String> package_names = reply.getStringArrayList(EXTRA_DICT_PACKAGES);
        ArrayList<String> dictionary_names = reply.getStringArrayList(EXTRA_DICT_NAMES);
        ArrayList<String> dictionary_ids = reply.getStringArrayList(EXTRA_DICT_IDS);

        for (int n = 0; n < package_names.size(); n++) {
          ComponentName previewComponent = reply.getParcelable(package_names
              .get(n) + PREVIEW_SERVICE_SUFFIX);

          dictionaries.add(new DictionaryInfo(package_names.get(n),
              dictionary_ids.get(n), dictionary_names.get(n), previewComponent));
        }
      }
      // The dialog is cancelled before the listener runs, and this happens whether or not any
      // reply arrived.
      dialog.cancel();
      listener.onDictionariesLoaded(dictionaries);
    }
  }

  /**
   * For each package that has a receiver for the query action, this reads rows from that package's
   * provider at the authority package + ".DictionaryEnumerationProvider", taking the "id" and
   * "name" columns. All dictionaries from one package share the same fixed preview-service
   * component. A null cursor adds nothing for that package, and try-with-resources closes each
   * cursor.
   */
  private static List<DictionaryInfo> queryDictionaries(Context context) {
    PackageManager pm = context.getPackageManager();
    Intent queryIntent = new Intent("com.fenlerel.msdict.intent.action.ttt.query");
    List<ResolveInfo> possibleDictionaries = pm.queryBroadcastReceivers(
        queryIntent, 0);

    List<DictionaryInfo> dictionaries = new ArrayList<>();
    for (ResolveInfo rec : possibleDictionaries) {
      String dictPackageName = rec.activityInfo.packageName;
      ComponentName previewService = new ComponentName(dictPackageName, "com.fenlerel.msdict.viewer.ArticlePreviewService");
      try (Cursor cur = context.getContentResolver().query(Uri.parse("content://" + dictPackageName + ".DictionaryEnumerationProvider"), null, null, null, null)) {
        if (cur != null) {
          if (cur.moveToFirst()) {
            do {
              String id = cur.getString(cur.getColumnIndex("id"));
              String name = cur.getString(cur.getColumnIndex("name"));
              dictionaries.add(new DictionaryInfo(dictPackageName, id, name, previewService));
            } while (cur.moveToNext());
          }
        }
      }
    }
    return dictionaries;
  }

  private static final int STATE_NONE = 0;
  private static final int STATE_IDLE = 0;
  private static final int STATE_LOADING = 1;
  private static final int STATE_READY = 2;
}
