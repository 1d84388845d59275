package com.fenlerel.ubreader.launcher.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.ubreader.launcher.fragment.NavigationHost;
import com.fenlerel.ubreader_west.R;

/**
 * Puts the side menu (a {@link NavigationHost}, tagged "leftFragment") into the screen's sliding
 * menu (its layout's sliding_menu, with a left_drawer) and returns the menu's controller.
 */
public class SlidingMenuFactory {

    /**
     * @param selected the menu of this version marks no item; callers pass null
     * @param drawerIndicatorEnabled whether the home button shows the menu's sign (else the up arrow)
     */
    public static SlidingMenuController create(AppCompatActivity activity, NavigationHost.Item selected,
            boolean drawerIndicatorEnabled, SlidingMenu.MenuHost host) {
        SlidingMenu menu = activity.findViewById(R.id.sliding_menu);
        menu.setDrawerView(activity.findViewById(R.id.left_drawer));
        if (activity.getSupportFragmentManager().findFragmentByTag("leftFragment") == null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.left_drawer, new NavigationHost(), "leftFragment").commitNow();
        }
        return new SlidingMenuController(activity, menu, drawerIndicatorEnabled);
    }
}
