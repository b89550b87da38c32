/*
 * Transfers one Flk registry error row: the base registry data plus four error description strings
 * copied from a FlkRegistryItem. Setters let the same object be built by hand from the no-arg
 * constructor.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.FlkRegistryItem;

public class FlkRegistryItemDTO extends AbstractRegistryItemDTO {

	private static final long serialVersionUID = -2395830134600097417L;

	private String errorMean;
	private String errorCode;
	private String errorText;
	private String errorPosition;

	public FlkRegistryItemDTO() {
		super();
	}
	/**
	 * Constructor.
	 * @param flkRegistryItem FlkRegistryItem
	 */
	public FlkRegistryItemDTO(FlkRegistryItem flkRegistryItem) {

		// This class declares no id or regId field and does not override their accessors, so those
		// values come only from what this base constructor sets.
		super(flkRegistryItem);

		// The four error fields are copied as they are, and nulls are kept.
		errorMean = flkRegistryItem.getErrorMean();
		errorCode = flkRegistryItem.getErrorCode();
		errorText = flkRegistryItem.getErrorText();
		errorPosition = flkRegistryItem.getErrorPosition();
	}

	public String getErrorMean() {
		return errorMean;
	}
	public void setErrorMean(String errorMean) {
		this.errorMean = errorMean;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorText() {
		return errorText;
	}
	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
	public String getErrorPosition() {
		return errorPosition;
	}
	public void setErrorPosition(String errorPosition) {
		this.errorPosition = errorPosition;
	}
}
