/*
 * Extends FieldDataDto with the id and name of the sheet a field belongs to, and widens equality
 * and hashing to include them. The no-argument constructor leaves both sheet values null for the
 * setters to fill.
 */
package com.epam.sono.business.entity.fnodata.dto;

public final class FieldSheetDataDto extends FieldDataDto {

	private Long sheetDataId;
	private String sheetDataName;

	public FieldSheetDataDto(Long id, String name, String data,
			Long sheetDataId, String sheetDataName) {
		super(id, name, data);
		this.sheetDataId = sheetDataId;
		this.sheetDataName = sheetDataName;
	}

	public FieldSheetDataDto() {
	}

	/**
	 * @return the sheetDataId
	 */
	public Long getSheetDataId() {
		return sheetDataId;
	}

	/**
	 * @param sheetDataId
	 *            the sheetDataId to set
	 */
	public void setSheetDataId(Long sheetDataId) {
		this.sheetDataId = sheetDataId;
	}

	/**
	 * @return the sheetDataName
	 */
	public String getSheetDataName() {
		return sheetDataName;
	}

	/**
	 * @param sheetDataName
	 *            the sheetDataName to set
	 */
	public void setSheetDataName(String sheetDataName) {
		this.sheetDataName = sheetDataName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds sheetDataId and then sheetDataName into the parent hash with a 31 multiplier,
		// counting a null as 0. Objects that are equal here therefore hash alike, provided the
		// parent hash agrees with the parent equals.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((sheetDataId == null) ? 0 : sheetDataId.hashCode());
		result = prime * result
				+ ((sheetDataName == null) ? 0 : sheetDataName.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent comparison runs first, so the sheet values decide the result only once the
		// inherited fields already match. Two null sheet ids, or two null names, count as equal.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof FieldSheetDataDto))
			return false;
		FieldSheetDataDto other = (FieldSheetDataDto) obj;
		if (sheetDataId == null) {
			if (other.sheetDataId != null)
				return false;
		} else if (!sheetDataId.equals(other.sheetDataId))
			return false;
		if (sheetDataName == null) {
			if (other.sheetDataName != null)
				return false;
		} else if (!sheetDataName.equals(other.sheetDataName))
			return false;
		return true;
	}
}
