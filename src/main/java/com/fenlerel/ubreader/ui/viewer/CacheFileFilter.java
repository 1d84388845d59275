package com.fenlerel.ubreader.ui.viewer;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/** The viewer's files in the app's cache: the read-aloud audio that TTSWorkerThread writes (audio_*.mp3). */
class CacheFileFilter implements FileFilter {
	CacheFileFilter(Context context) {
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().startsWith("audio_") && file.getName().endsWith(".mp3");
	}
}
