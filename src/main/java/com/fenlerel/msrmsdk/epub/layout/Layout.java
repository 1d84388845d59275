package com.fenlerel.msrmsdk.epub.layout;

import java.io.Serializable;
import java.util.HashMap;

/*!
 *
 * \brief This class represents one layout
 *
 */
public class Layout implements Serializable {
	
	/*!
	 *
	 * \brief Serial version UID.
	 *
	 */
	private static final long serialVersionUID = 1L;
	
	/*!
	 *
	 * \brief Shared layout cache instance.
	 *
	 */
	private final transient LayoutCache cache;
	
	/*!
	 *
	 * \brief Layout width.
	 *
	 */
	private final double _width;
	
	/*!
	 *
	 * \brief Layout height.
	 *
	 */
	private final double _height;
	
	/*!
	 *
	 * \brief Layout DPI.
	 *
	 */
	private final double _dpi;
	
	/*!
	 *
	 * \brief Layout main identifier.
	 *
	 */
	private long _id;
	
	
	/*!
	 *
	 * \brief Type of layout ({@link LayoutType}).
	 *
	 */
	private final LayoutType _layoutType;
	
	/*!
	 *
	 * \brief Map of layout paginations.
	 *
	 */
	private final HashMap<String, LayoutPagination> _layoutPaginations = new HashMap<String, LayoutPagination>();
	
	/*!
	 *
	 * \brief The current layout pagination.
	 *
	 */
	private LayoutPagination _currentLayoutPagination;

	/**
	 * Gets the cached layout for layout id, type and page dimensions,
	 * or creates and caches a new one
	 * @param layoutId layout id
	 * @param type layout type
	 * @param pageDimensions page dimensions
	 * @return layout
	 */
	public static Layout create(
			final long layoutId,
			final LayoutType type,
			final PageDimensions pageDimensions) {
		
		// The cache is asked first. A new layout is built and saved under layoutId only when the
		// cache returns null, so repeated calls with the same arguments can give back the same
		// instance.
		final LayoutCache layoutCache = LayoutCache.getInstance();
		Layout layout = layoutCache.loadLayout(
				layoutId, 
				pageDimensions.getWidth(), 
				pageDimensions.getHeight(), 
				pageDimensions.getDpi(), 
				type);
		
		if (layout == null) {
			
			layout = new Layout(
					pageDimensions.getWidth(),
					pageDimensions.getHeight(),
					pageDimensions.getDpi(),
					type);
			
			layoutCache.saveLayout(layoutId, layout);
			
		}

		return layout;
	}
	
	/**
	 * Creates a layout with the given page dimensions and type.
	 */
	public Layout(
			final double width, 
			final double height, 
			final double dpi, 
			final LayoutType type
			) {
		
		// The id stays 0 until setId is called. Paginations created before that are saved with
		// layout id 0.
		_width = width;
		_height = height;
		_dpi = dpi;
		_layoutType = type;
		cache = LayoutCache.getInstance();
		
	}
	
	/**
	 * <p>
	 * Finds layout pagination for settings.
	 * </p>
	 * @param settings text settings ( {@link TextSettings })
	 * @param margins margins ({@link Margins})
	 * @return layout pagination if available, null otherwise
	 */
	private LayoutPagination findPagination(
			final TextSettings settings,
			final Margins margins) {
		
		// The key leaves out colors and page-number visibility, so settings that differ only in
		// those share one pagination.
		final String settingsKey = LayoutPagination.makeSettingsKey(
			settings,
			margins);
		final LayoutPagination pagination = _layoutPaginations.get(
				settingsKey);
		
		return pagination;
	}
	
	/**
	 * <p>
	 * Gets current layout pagination.
	 * </p>
	 * @return current layout pagination
	 */
	public LayoutPagination getCurrentLayoutPagination() {
		return _currentLayoutPagination;
	}
	
	/**
	 * <p>
	 * Gets the DPI.
	 * </p>
	 * @return DPI
	 */
	public double getDpi() {
		return _dpi;
	}

	/**
	 * <p>
	 * Gets the layout type.
	 * </p>
	 * @return layout type
	 */
	public LayoutType getLayoutType() {
		return _layoutType;
	}
	
	/**
	 * Determines if current pagination is paginated
	 * @return true if current pagination is paginated false otherwise
	 */
	public boolean isCurrentPaginated() {
		// Precondition: a current pagination exists, from createPagination or from an
		// updateCurrentPagination that found one. Otherwise this throws NullPointerException.
		return _currentLayoutPagination.isPaginated();
	}

	/**
	 * <p>
	 * Gets layout pagination for settings and margins, loading it from
	 * the cache if it is not yet known to this layout.
	 * </p>
	 * @param settings text settings ({@link TextSettings})
	 * @param margins margins ({@link Margins})
	 * @return layout pagination if available, null otherwise
	 */
	public LayoutPagination getPagination(
			final TextSettings settings,
			final Margins margins) {
		
		// Looks in the in-memory map first, then in the cache under this layout's id. A cache hit
		// is kept in the map. A miss is not remembered, so each later call asks the cache again.
		LayoutPagination pagination = findPagination(
			settings,
			margins);
		
		if (pagination == null) {
			
			pagination = cache.loadPagination(_id, settings, margins);
			
			if (pagination != null)
				putPagination(settings, margins, pagination);
			
		}
	
		return pagination;
		
	}
	
	/**
	 * Sets the current pagination to the one for the provided settings and margins.
	 * @param settings text settings ( {@link TextSettings })
	 * @param margins margins ({@link Margins})
	 */
	public void updateCurrentPagination(
			final TextSettings settings,
			final Margins margins) {
					
		// Sets the current pagination to null when neither the map nor the cache has one for these
		// settings.
		_currentLayoutPagination = getPagination(
				settings, 
				margins);
		
	}
	
	/**
	 * <p>
	 * Gets the layout height
	 * </p>
	 * @return layout height
	 */
	public double getHeight() {
		return _height;
	}
	
	/**
	 * <p>
	 * Gets the layout id.
	 * </p>
	 * @return layout id
	 */
	long getId() {
		return _id;
	}
	
	/**
	 * <p>
	 * Gets the layout width.
	 * </p>
	 * @return layout width
	 */
	public double getWidth() {
		return _width;
	}
	
	/**
	 * <p>
	 * Sets the layout id.
	 * </p>
	 * @param id layout id
	 */
	void setId(
			final long id) {
		_id = id;
	}
	
	/**
	 * <p>
	 * Creates new layout pagination for settings and margins and makes it current.
	 * </p>
	 * @param settings text settings ({@link TextSettings})
	 * @param margins margins ({@link Margins})
	 * @return pagination with the provided settings and margins 
	 */
	public LayoutPagination createPagination(
			final TextSettings settings,
			final Margins margins) {
		
		final LayoutPagination layoutPagination = 
			new LayoutPagination(
					settings, 
					margins);
		
		// Must come before saving, because loadPagination is later called with this layout's id to
		// find the stored pagination.
		layoutPagination.setLayoutId(_id);
		cache.savePagination(layoutPagination);
		// Replaces any pagination already mapped to the same settings key.
		putPagination(settings, margins, layoutPagination);
	
		_currentLayoutPagination = layoutPagination;
		
		return _currentLayoutPagination;
	}
	
	/**
	 * <p>
	 * Puts pagination for settings.
	 * </p>
	 * @param settings text settings ({@link TextSettings})
	 * @param margins margins ({@link Margins})
	 * @param pagination layout pagination
	 */
	public void putPagination(
			final TextSettings settings,
			final Margins margins,
			final LayoutPagination pagination) {
		
		final String key = LayoutPagination.makeSettingsKey(
			settings,
			margins);
		
		// One entry per settings key. A later put whose key fields are equal overwrites the
		// earlier one.
		_layoutPaginations.put(key, pagination);
		
	}
	
	
}
