/*
 * Wraps a RowData so that it reports a caller-given number and the sheet data proxy as its parent.
 * It exposes only the fields whose names the sheet proxy lists as its row fields. The field set is
 * built once, on the first call to getFieldDatas, as FieldDataProxy objects whose parent row is
 * this proxy. Reading the id and calling any setter throw.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;

import java.util.HashSet;
import java.util.Set;

/**
 * Read-only proxy for a RowData object belonging to a sheet data proxy.
 * Field proxies are built lazily, on first access.
 */
public class RowDataProxy extends RowData {
	
	protected SheetDataProxy sheetDataProxy;

	/**
	 * Supplied by the caller rather than read from the delegate; RowListWrapper passes the view
	 * index here.
	 */
	private Integer number;

	private RowData delegate;

	/**
	 * Null until the first getFieldDatas call, then cached, so later changes to the delegate's
	 * fields are not reflected.
	 */
	private Set<FieldData> fields;

	/**
	 * Leaves the delegate null, while getFieldDatas reads from it.
	 */
	protected RowDataProxy(SheetDataProxy sheetDataProxy, Integer number) {
		this.sheetDataProxy = sheetDataProxy;
		this.number = number;
	}

	public RowDataProxy(RowData delegate, SheetDataProxy sheetDataProxy,
			Integer number) {
		this(sheetDataProxy, number);
		this.delegate = delegate;
	}

	protected boolean belongToSheet(String fieldName) {
		return sheetDataProxy.getRowFieldNames().contains(fieldName);
	}

	@Override
	public Set<FieldData> getFieldDatas() {
		if (fields == null) {
			// The capacity is sized to all delegate fields, though filtering may keep fewer.
			fields = new HashSet<FieldData>(delegate.getFieldDatas().size());
			for (FieldData fieldData : delegate.getFieldDatas()) {
				// Fields whose name the sheet proxy does not list are dropped.
				if (belongToSheet(fieldData.getName())) {
					fields.add(new FieldDataProxy(fieldData, sheetDataProxy,
							this));
				}
			}
		}
		return fields;
	}

	@Override
	public Integer getNumber() {
		return number;
	}

	@Override
	public SheetData getParentSheetData() {
		return sheetDataProxy;
	}

	@Override
	public String toString() {
		// A null delegate is tolerated for the id, but the field loop below still calls
		// getFieldDatas.
		String result = "id = " + (delegate == null ? null : delegate.getId())
				+ ", number = " + getNumber();
		result += "\n fields: ";
		for (FieldData fieldData : getFieldDatas()) {
			result += "\n" + fieldData;
		}
		return result;
	}

	@Override
	public Long getId() {
		throw new UnsupportedOperationException();
	}

	public boolean addFieldData(FieldData fieldData) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	public void setFieldDatas(Set<FieldData> fieldDatas) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	public void setId(Long id) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	public void setNumber(Integer number) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public void setParentSheetData(SheetData parentSheetData) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

}
