/*
 * Detects an image type by comparing the first bytes of a buffered stream with a fixed table of
 * signatures. getImageMimeType walks FORMATS in insertion order and asks each Format entry to
 * check the stream. The first match supplies the MimeType; UNKNOWN, whose value is null, comes
 * back when nothing matches. Each check marks and resets the stream, so the caller's read position
 * stays where it was. Both GIF entries report the same "gif" value.
 */
package com.fenlerel.pdf.utils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageFormat
{
	public enum MimeType
	{
		BMP("bmp"),
		JPEG("jpeg"),
		PNG("png"),
		GIF87("gif"),
		GIF89("gif"),
		UNKNOWN(null);

		MimeType(String value)
		{
			_value = value;
		}

		public String getValue()
		{
			return _value;
		}

		String _value;
	}

	private static class Format
	{
		private int _headerOffset;
		private byte[] _header;
		private MimeType _mimeType;

		static boolean matchesStream(Format who, BufferedInputStream stream) throws IOException
		{
			return who.checkFormat(stream);
		}

		static MimeType mimeTypeOf(Format who)
		{
			return who.getMimeType();
		}

		/**
		 * Marks the stream with a read limit that covers the signature, reads that many bytes,
		 * then resets before comparing. The stream is therefore rewound on both a match and a
		 * mismatch, and a short read gives false without comparing.
		 */
		private boolean checkFormat(BufferedInputStream stream) throws IOException
		{
			int headerLength = _header.length;
			stream.mark(_headerOffset + headerLength);

			byte[] buffer = new byte[headerLength];
			boolean result = stream.read(buffer, _headerOffset, headerLength) == headerLength;

			stream.reset();

			if (result)
				result = Arrays.equals(_header, buffer);

			return result;
		}

		private MimeType getMimeType()
		{
			return _mimeType;
		}

		private Format(MimeType mimeType, byte[] header, int headerOffset)
		{
			_mimeType = mimeType;
			_header = header;
			_headerOffset = headerOffset;
		}
	}

	private static final ArrayList<Format> FORMATS;

	static {
		FORMATS = new ArrayList<>();
		FORMATS.add(new Format(MimeType.BMP, new byte[]{ 0x42, 0x4D }, 0));
		FORMATS.add(new Format(MimeType.PNG, new byte[] { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A }, 0));
		FORMATS.add(new Format(MimeType.JPEG, new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF }, 0));
		FORMATS.add(new Format(MimeType.GIF87, new byte[] { 0x47, 0x49, 0x46, 0x38, 0x37, 0x61 }, 0));
		FORMATS.add(new Format(MimeType.GIF89, new byte[] { 0x47, 0x49, 0x46, 0x38, 0x39, 0x61 }, 0));
	}

	@NonNull
	public static MimeType getImageMimeType(BufferedInputStream stream) throws IOException
	{
		MimeType type = MimeType.UNKNOWN;
        for (Format format : FORMATS)
        {
			if (Format.matchesStream(format, stream))
			{
				type = Format.mimeTypeOf(format);
				break;
			}
		}

		return type;
	}

}
