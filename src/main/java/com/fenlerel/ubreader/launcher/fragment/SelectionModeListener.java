/*
 * Package-private callback for switching selectable mode on or off; LibraryItemSelection
 * implements it.
 */
package com.fenlerel.ubreader.launcher.fragment;

interface SelectionModeListener {
    void setSelectableMode(boolean isSelectableMode);
}
