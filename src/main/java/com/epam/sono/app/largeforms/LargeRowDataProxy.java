/*
 * Wraps a stored large-form row so its fields are exposed as field proxies, keeping only the
 * fields that belongToSheet accepts for the owning sheet. The proxy set is built on the first
 * getFieldDatas call and reused afterwards, so later changes to the wrapped row's field list do
 * not show up in it.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.business.common.largesupport.RowDataProxy;
import com.epam.sono.business.common.largesupport.SheetDataProxy;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;

import java.util.HashSet;
import java.util.Set;

public class LargeRowDataProxy extends RowDataProxy {

	private RowDataLarge delegate;
	private Set<FieldData> fields;
	
	private FnoDataDelegate fnoDataDelegate;
	
	private LargeLocalDB largeDB;
	
	public LargeRowDataProxy(RowDataLarge delegate, SheetDataProxy sheetDataProxy, 
			Integer number, FnoDataDelegate fnoDataDelegate, LargeLocalDB largeDB){
		super(sheetDataProxy, number);
		this.delegate = delegate;
		this.fnoDataDelegate = fnoDataDelegate;
		this.largeDB = largeDB;
	}
	
	@Override
	public Set<FieldData> getFieldDatas() {
		if (fields == null){
			// The capacity is the wrapped row's full field count, which is an upper bound because
			// the sheet filter may drop entries.
			fields = new HashSet<FieldData>(delegate.getFieldDatas().size());
			for (FieldDataLarge fieldData : delegate.getFieldDatas()){
				if (belongToSheet(fieldData.getName())){
					fields.add(new LargeFieldDataProxy(fieldData, sheetDataProxy, this, fnoDataDelegate, largeDB));
				}
			}			
		}
		return fields;
	}
	
	/**
	 * LargeRowListAdapter.set uses this to write the wrapped row, not the proxy, back into its
	 * list.
	 */
	public RowDataLarge getDelegate(){
		return delegate;
	}

}
