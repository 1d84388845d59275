package com.fenlerel.ubreader.sqlite.entity;

/**
 * Entity class that wraps the Adobe id.
 */
public class AdobeInfoEntity extends AbstractEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Java serialization stores this field under its own name. Renaming it breaks reading objects
	 * that were serialized earlier.
	 */
	private String adobeid;

	public String getAdobeId() {
		return adobeid;
	}

	public void setAdobeId(String adobeId) {
		this.adobeid = adobeId;
	}
}
