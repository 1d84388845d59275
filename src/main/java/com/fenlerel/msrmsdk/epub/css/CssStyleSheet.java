package com.fenlerel.msrmsdk.epub.css;

import com.fenlerel.msrmsdk.AssetResult;
import com.fenlerel.msrmsdk.ByteBufferResult;
import com.fenlerel.msrmsdk.EngineConfig;

import java.nio.charset.StandardCharsets;

/**
 * The engine config of the EPUB engine: it answers the engine's request for the user style sheet
 * with the generated one, and every other request as the config it wraps.
 */
public class CssStyleSheet extends EngineConfig {
	public static final String USER_STYLE_SHEET = "user.css";
	private final CssGenerator _generator = new CssGenerator();

	public CssStyleSheet(final EngineConfig config) {
		super(config);
	}

	public CssGenerator getGenerator() {
		return _generator;
	}

	@Override
	public AssetResult getAssetBytes(final String assetPath) {
		if (USER_STYLE_SHEET.equals(assetPath)) {
			byte[] css = _generator.getStyleSheet().getBytes(StandardCharsets.UTF_8);
			return new ByteBufferResult(css, css.length);
		}
		return super.getAssetBytes(assetPath);
	}
}
