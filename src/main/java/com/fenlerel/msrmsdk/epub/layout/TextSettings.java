package com.fenlerel.msrmsdk.epub.layout;

import java.io.Serializable;

/*!
 * 
 * 
 * 
 * \brief Text settings
 *
 */
public class TextSettings implements Serializable 
{
  /*!
   * 
   * \brief Serial version UID.
   * 
   */
  private static final long serialVersionUID = 1L;
  /*!
   * 
   * \brief Font name.
   * 
   */
  private String _fontName;
  
  /*!
   * 
   * \brief Font size.
   * 
   */
  private int _fontSize;
  
  /*!
   * 
   * \brief Font color.
   * 
   */
  private int _fontColor = 0x00000000;
  
  /*!
   * 
   * \brief Background color.
   * 
   */
  private int _backgroundColor = 0x00FFFFFF;
  
  /*!
   * 
   * \brief Line spacing, may be null.
   *
   */
  private Integer _lineSpacing;
  
  /*!
   * 
   * \brief Text alignment ({@link TextAlignment}).
   * 
   */
  private TextAlignment _textAlignment;
  
  /*!
   * 
   * \brief Whether page numbers are shown.
   * 
   */
  private boolean _showPageNumbers = false;

  /**
   * <p>
   * Creates text settings.
   * </p>
   * @param fontName font name
   * @param fontSize font size
   * @param fontColor text color
   * @param backgroundColor background color
   * @param lineSpacing line spacing size
   * @param textAlignment text alignment
   * @param showPageNumbers whether to show page numbers
   */
  public TextSettings(
		  final String fontName,
		  final int fontSize,
		  final int fontColor,
		  final int backgroundColor,
		  final Integer lineSpacing,
		  final TextAlignment textAlignment,
		  final boolean showPageNumbers) {
	  
	  _fontName = fontName;
	  _fontSize = fontSize;
	  // This and the next line overwrite the color defaults in the field declarations. The copy
	  // constructor does the same, so those defaults never take effect.
	  _fontColor = fontColor;
	  _backgroundColor = backgroundColor;
	  // Null is allowed, and the settings key writes it as "null".
	  _lineSpacing = lineSpacing;
	  _textAlignment = textAlignment;
	  _showPageNumbers = showPageNumbers;
	  
	  
  }
  
  /**
   * <p>
   * Copy constructor.
   * </p>
   * @param textSettings text settings
   */
  public TextSettings(
		  final TextSettings textSettings) {
	  
	  // A field-by-field copy is independent, because every field is a primitive, an enum, or an
	  // immutable String or Integer.
	  _fontName = textSettings._fontName;
	  _fontSize = textSettings._fontSize;
	  _fontColor = textSettings._fontColor;
	  _backgroundColor = textSettings._backgroundColor;
	  _lineSpacing = textSettings._lineSpacing;
	  _textAlignment = textSettings._textAlignment;
	  _showPageNumbers = textSettings._showPageNumbers;
  }
  
  /**
   * <p>
   * Sets the font size.
   * </p>
   * @param fontSize font size
   */
  protected void setFontSize(
		  final int fontSize) {
	  
	  // Font name, size, line spacing and alignment are part of the pagination key. Changing any
	  // of them changes which pagination matches these settings.
	  _fontSize = fontSize;
	  
  }
  
  /**
   * <p>
   * Gets the font color.
   * </p>
   * @return font color
   */
  public int getFontColor() {
	  
	  return _fontColor;
	  
  }
  
  /**
   * <p>
   * Gets the font size.
   * </p>
   * @return font size
   */
  public int getFontSize() {
	  
	  return _fontSize;
	  
  }
  
  /**
   * <p>
   * Gets the page number visibility status.
   * </p>
   * @return page number visibility status
   */
  public boolean isShowPageNumbers() {
	  
	  return _showPageNumbers;
	  
  }
  
  /**
   * Sets the font name
   * @param fontName font name
   */
  protected void setFontName(final String fontName) {
	  
	  _fontName = fontName;
	  
  }
  
  /**
   * Set the text alignment
   * @param textAlignment text alignment
   */
  protected void setTextAlignment(final TextAlignment textAlignment) {
	  
	  _textAlignment = textAlignment;
	    
  }
  
  /**
   * Set the line spacing
   * @param lineSpacing line spacing
   */
  protected void setLineSpacing(final Integer lineSpacing) {
	  
	  _lineSpacing = lineSpacing;
	  
  }
  
  /**
   * Set page visibility
   * @param showPageNumbers whether to show page numbers
   */
  protected void setShowPageNumbers(final boolean showPageNumbers) {
	  
	  _showPageNumbers = showPageNumbers;
	  
  }
  
  /*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match, so a subclass instance is never equal to a TextSettings.
		if (TextSettings.class != obj.getClass()) {
			return false;
		}

		TextSettings other = (TextSettings) obj;

		// Unlike the pagination key, equality also compares colors and showPageNumbers. Two
		// settings can therefore share a key without being equal.
		if (_backgroundColor != other._backgroundColor) {
			return false;
		}
		if (_fontColor != other._fontColor) {
			return false;
		}
		if (_fontName == null) {
			if (other._fontName != null) {
				return false;
			}
		} else if (!_fontName.equals(other._fontName)) {
			return false;
		}

		if (_fontSize != other._fontSize) {
			return false;
		}
		if (_lineSpacing == null) {
			if (other._lineSpacing != null) {
				return false;
			}
		} else if (!_lineSpacing.equals(other._lineSpacing)) {
			return false;
		}
		if (_showPageNumbers != other._showPageNumbers) {
			return false;
		}
		if (_textAlignment != other._textAlignment) {
			return false;
		}

		return true;
	}

	/**
	 * <p>
	 * Gets the background color.
	 * </p>
	 * @return background color
	 */
	public int getBackgroundColor() {
		
		return _backgroundColor;
		
	}

	/**
	 * <p>
	 * Gets the line spacing.
	 * </p>
	 * @return line spacing
	 */
	public Integer getLineSpacing() {
		
		return _lineSpacing;
		
	}

	/**
	 * <p>
	 * Gets the text alignment.
	 * </p>
	 * @return text alignment
	 */
	public TextAlignment getTextAlignment() {
		
		return _textAlignment;
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = 1;
		// Uses the same seven fields as equals, so equal settings hash alike.
		result = prime * result + _backgroundColor;
		result = prime * result + _fontColor;
		result = prime * result
				+ ((_fontName == null) ? 0 : _fontName.hashCode());
		result = prime * result + _fontSize;
		result = prime * result
				+ ((_lineSpacing == null) ? 0 : _lineSpacing.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (_showPageNumbers ? 1231 : 1237);
		result = prime * result
				+ ((_textAlignment == null) ? 0 : _textAlignment.hashCode());

		return result;
		
	}

	/**
	 * <p>
	 * Set the background color
	 * </p>
	 * @param backgroundColor background color
	 */
	protected void setBackgroundColor(
			final int backgroundColor) {
		// Colors are not in the settings key, so changing them leaves the matching pagination
		// unchanged.
		_backgroundColor = backgroundColor;
	}

	/**
	 * <p>
	 * Gets the font name.
	 * </p>
	 * @return font name
	 */
	public String getFontName() {
		return _fontName;
	}

	/**
	 * <p>
	 * Set the font color.
	 * </p>
	 * @param fontColor font color
	 */
	protected void setFontColor(
			final int fontColor) {
		// Not part of the settings key, so the matching pagination stays the same.
		_fontColor = fontColor;
	}
  

}
