/*
 * Defines the reader's colour themes, each fixing a font colour, a reader background colour, a
 * page-curl mesh background colour and, for the image themes, a background image file name.
 * isBackgroundImageVisible reads the saved mode from ReadingModePreferences and decides whether
 * its image is shown, adding a screen-shape check on tablets.
 */
package com.fenlerel.ubreader.ui.viewer.reading.mode;

import android.graphics.Color;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.ui.viewer.preferences.ReadingModePreferences;

public enum ReadingMode {
	/**
	 * The first three modes pass false and a null name, so getBackgroundImageName returns null for
	 * them; check hasBackgroundImage first.
	 */
	White(Color.BLACK, Color.WHITE, Color.WHITE, false, null), 
	Sepia(Color.BLACK, Color.WHITE, 15390649, false, null), 
	Black(Color.WHITE, Color.BLACK, Color.WHITE, false, null), 
	OldPaper(Color.BLACK, Color.WHITE, Color.WHITE, true, "oldpaper.jpg"), 
	Blue(Color.BLACK, Color.WHITE, Color.WHITE, true, "blue.jpg"), 
	Forest(Color.BLACK, Color.WHITE, Color.WHITE, true, "forest.jpg"), 
	Papyrus(Color.BLACK, Color.WHITE, Color.WHITE, true, "papyrus.jpg"), 
	Paper(Color.BLACK, Color.WHITE, Color.WHITE, true, "paper.jpg"), 
	Crumble(Color.BLACK, Color.WHITE, Color.WHITE, true, "crumble.jpg"), 
	Flower(Color.BLACK, Color.WHITE, Color.WHITE, true, "flower.jpg"), 
	Nature(Color.BLACK, Color.WHITE, Color.WHITE, true, "nature.jpg"), 
	Sand(Color.BLACK, Color.WHITE, Color.WHITE, true, "sand.jpg");

	private final int readerFontColor;
	private final int readerBGColor;
	private final int curlMeshBGcolor;
	private final boolean backgroundImage;
	private final String backgroundImageName;

	private ReadingMode(int readerFontColor, int readerBGColor, int curlMeshBGcolor, boolean backgroundImage, String backgroundImageName) {
		this.readerFontColor = readerFontColor;
		this.readerBGColor = readerBGColor;
		this.curlMeshBGcolor = curlMeshBGcolor;
		this.backgroundImage = backgroundImage;
		this.backgroundImageName = backgroundImageName;
	}

	/**
	 * On a tablet the image shows only when the screen is wider than tall: 1280x800 shows it,
	 * 800x1280 does not. On other devices hasBackgroundImage alone decides.
	 */
	public static boolean isBackgroundImageVisible() {
		ReadingMode readingMode = ReadingModePreferences.getReadingMode();
		
		if (MSReaderApp.isTablet()) {
			return readingMode.hasBackgroundImage() && MSReaderApp.getScreenWidth() > MSReaderApp.getScreenHeight();
		}
		return readingMode.hasBackgroundImage();
	}

	public String getBackgroundImageName() {
		return backgroundImageName;
	}

	public int getCurlMeshBGColor() {
		return curlMeshBGcolor;
	}

	public int getReaderBGColor() {
		return readerBGColor;
	}

	public int getReaderFontColor() {
		return readerFontColor;
	}

	public boolean hasBackgroundImage() {
		return backgroundImage;
	}
}
