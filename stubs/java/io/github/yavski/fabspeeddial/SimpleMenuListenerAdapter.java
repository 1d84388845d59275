package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

/**
 * Part of the fab-speed-dial stand-in (see {@link FabSpeedDial}): a listener that takes no item and
 * ignores the menu closing, for callers that override only what they need.
 */
public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed() {
    }
}
