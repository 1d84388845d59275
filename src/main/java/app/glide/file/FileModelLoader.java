package app.glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * Glide decoder that hands the given file on unchanged as a {@link FileResource}.
 * {@link #handles(File, Options)} always returns <code>true</code>.
 */

public class FileModelLoader implements ResourceDecoder<File, File> {

	/**
	 * Width, height and options are ignored; the file is passed on as is, never read or resized.
	 */
	@Override
	public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
		return new FileResource(model);
	}

	@Override
	public boolean handles(@NonNull File model, @NonNull Options options) {
		return true ;
	}


}
