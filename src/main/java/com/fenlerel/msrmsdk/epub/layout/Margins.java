package com.fenlerel.msrmsdk.epub.layout;

import java.io.Serializable;

/*!
 * 
 * 
 * 
 * \brief Page margins
 *
 *
 */
public class Margins implements Serializable 
{
  /*!
   * 
   * \brief Serial version UID.
   * 
   */
  private static final long serialVersionUID = 1L;
  
  /*!
   * 
   * \brief Left page margin size.
   * 
   */
	private Integer _leftMargin;
	
	/*!
	   * 
	   * \brief Right page margin size.
	   * 
	   */
	private Integer _rightMargin;
	
	/*!
	   * 
	   * \brief Top page margin size.
	   * 
	   */
	private Integer _topMargin;
	
	/*!
	   * 
	   * \brief Bottom page margin size.
	   * 
	   */
	private Integer _bottomMargin;

	/*!
  	 * 
  	 * \brief Creates margins
  	 *
  	 *
  	 * \param leftMargin left margin.
  	 * \param topMargin top margin.
  	 * \param rightMargin right margin.
  	 * \param bottomMargin bottom margin.
  	 */
	public Margins(
			final Integer leftMargin,
			final Integer topMargin,
			final Integer rightMargin,
			final Integer bottomMargin) {
		
		// Parameters come in left, top, right, bottom order, the same order the settings key uses.
		_leftMargin = leftMargin;
		_rightMargin = rightMargin;
		_topMargin = topMargin;
		_bottomMargin = bottomMargin;
		
	}
	
	/**
	 * Copy constructor
	 * @param margins source
	 */
	public Margins(
			final Margins margins) {
		
		// Sharing the Integer values is enough, since Integer is immutable and this class has no
		// setters.
		_leftMargin = margins._leftMargin;
		_rightMargin = margins._rightMargin;
		_topMargin = margins._topMargin;
		_bottomMargin = margins._bottomMargin;
		
	}

	/**
	 * <p>
	 * Gets the bottom margin.
	 * </p>
	 * 
	 * @return bottom margin
	 */
	public Integer getBottomMargin() {
		return _bottomMargin;
	}

	/**
	 * <p>
	 * Gets the left margin.
	 * </p>
	 * 
	 * @return left margin
	 */
	public Integer getLeftMargin() {
		return _leftMargin;
	}

	/**
	 * <p>
	 * Gets the right margin.
	 * </p>
	 * 
	 * @return right margin
	 */
	public Integer getRightMargin() {
		return _rightMargin;
	}

	/**
	 * <p>
	 * Gets the top margin.
	 * </p>
	 * 
	 * @return top margin
	 */
	public Integer getTopMargin() {
		return _topMargin;
	}
	
	/* (non-Javadoc)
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
		// Exact class match, so a subclass instance is never equal to a Margins.
		if (Margins.class != obj.getClass()) {
			return false;
		}
		
        Margins other = (Margins)obj;
		// For each side, null equals only null.
		if (_bottomMargin == null) {
			if (other._bottomMargin != null) {
				return false;
			}
		} else if (!_bottomMargin.equals(other._bottomMargin)) {
			return false;
		}

        if (_leftMargin == null) {
            if (other._leftMargin != null) {
                return false;
            }
        } else if (!_leftMargin.equals(other._leftMargin)) {
            return false;
        }

        if (_rightMargin == null) {
            if (other._rightMargin != null) {
                return false;
            }
        } else if (!_rightMargin.equals(other._rightMargin)) {
            return false;
        }

        if (_topMargin == null) {
            if (other._topMargin != null) {
                return false;
            }
        } else if (!_topMargin.equals(other._topMargin)) {
            return false;
        }

		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = 1;
        // Uses the same four fields as equals, with null counting as 0. Example: all-null margins
        // give 1, 31, 961, 29791, 923521. Margins of 0,0,0,0 give the same hash yet are not equal.
        result = prime * result +
                ((_bottomMargin == null) ? 0 : _bottomMargin.hashCode());
        result = prime * result +
                ((_leftMargin == null) ? 0 : _leftMargin.hashCode());
        result = prime * result +
                ((_rightMargin == null) ? 0 : _rightMargin.hashCode());
        result = prime * result +
                ((_topMargin == null) ? 0 : _topMargin.hashCode());

		return result;
		
	}
  
}
