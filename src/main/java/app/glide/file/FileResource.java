/*
 * Wraps a File as a Glide resource whose get returns that same File object.
 */
package app.glide.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {

	public FileResource(final File file) {
		super(file);
	}

}
