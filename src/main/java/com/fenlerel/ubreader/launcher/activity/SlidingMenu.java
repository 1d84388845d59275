/*
 * A DrawerLayout that meets the DrawerMenu contract by tracking one drawer view and the
 * ActionBarDrawerToggle given as its drawer listener; state sync, configuration changes and
 * option-menu selections are passed to that toggle. It also declares the interfaces for the
 * hosting screen and for menu open and close callbacks.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.fenlerel.ubreader.features.FeatureListener;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public class SlidingMenu extends DrawerLayout implements DrawerMenu {

	private View drawerView;
	/**
	 * Set only by setDrawerListener; syncState, onConfigurationChanged and onOptionsItemSelected
	 * dereference it, so a listener must be set before they are called.
	 */
	private ActionBarDrawerToggle drawerToggle;
	
	/**
	 * A screen that shows the sliding menu: it hears the taps on the menu's banner and passes the
	 * state of the paid features on to the listeners of the menu's parts.
	 */
	public interface MenuHost {
		SlidingMenuController getSlidingMenu();

		void onBannerClick(View view);

		void onBannerLongClick(View view);

		void addFeatureListener(FeatureListener listener);

		boolean removeFeatureListener(FeatureListener listener);
	}

	public interface SlidingMenuListener {
		public void onMenuOpened(View menu);

		public void onMenuClosed(View menu);
	}
	
	
	public SlidingMenu(Context context) {
		super(context);
		
	}

	
	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isDrawerOpen() {
		// Reports whether the view set through setDrawerView is open.
		return isDrawerOpen(drawerView);
	}

	@Override
	public void closeDrawer() {
	}

	@Override
	public void openDrawer() {
	}
	
	@Override
	public void syncState() {
		drawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
	          return true;
	    }
		return false;
	}

	@Override
	public void setDrawerListener(DrawerLayout.DrawerListener listener) {
		// The listener is cast, so it must be an ActionBarDrawerToggle or a ClassCastException is
		// thrown before the base listener is registered.
		drawerToggle = (ActionBarDrawerToggle) listener;
		super.setDrawerListener(listener);
		
	}
	
	@Override
	public void setDrawerView(View view) {
		this.drawerView = view;
	}

	@Override
	public void toggle() {
		// Chooses the action from the state of the view given to setDrawerView.
		if (isDrawerOpen()) {
			closeDrawer();
		} else {
			openDrawer();
		}
	}
}
