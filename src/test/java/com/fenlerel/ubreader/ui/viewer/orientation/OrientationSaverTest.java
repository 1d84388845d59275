package com.fenlerel.ubreader.ui.viewer.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.widget.RadioButton;

import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences.OrientationOption;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The viewer's orientation picker: the choice is kept and applied to the open viewer screen. */
@RunWith(RobolectricTestRunner.class)
public class OrientationSaverTest {
  /** A viewer screen as PDFViewerActivity is one: it applies the orientation it is given. */
  public static class Viewer extends Activity implements OrientationListener {
    @Override
    public void applyOrientation(int orientation) {
      setRequestedOrientation(orientation);
    }
  }

  @After
  public void unregister() {
    OrientationSaver.removeListener();
  }

  @Test
  public void thePickedOrientationIsKeptAndApplied() {
    PreferencesDSImpl.appContext = RuntimeEnvironment.getApplication();
    Viewer viewer = Robolectric.buildActivity(Viewer.class).setup().get();
    OrientationSaver.setListener(viewer);

    OrientationSaver.selectOrientation();
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    RadioButton automatic = picker.findViewById(R.id.automatic);
    assertTrue("the saved option is shown checked", automatic.isChecked());
    RadioButton landscape = picker.findViewById(R.id.landscape);
    landscape.performClick();

    assertFalse(picker.isShowing());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
    assertEquals(OrientationOption.Landscape, OrientationPreferences.getOrientationOption());

    OrientationSaver.selectOrientation();
    RadioButton checked = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.landscape);
    assertTrue(checked.isChecked());
  }
}
