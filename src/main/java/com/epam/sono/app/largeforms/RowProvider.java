/*
 * Reads and writes the rows of a large form in a local database through the data delegate, and
 * keeps a row cache in front of it. getInstance keeps one provider per form data object in a
 * static weak map and clears that provider's cache on every call. Row reads go through the cache,
 * and the row count comes from the cache only once it is ready. Adding, deleting and clearing rows
 * first write to the database, then update the auto-enumerator and the cache.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Provides with row data to/from the database, manages the cache
 */
public final class RowProvider {

	private static final Logger LOGGER = Logger.getLogger(RowProvider.class);
	
	/**
	 * Weak keys let an entry be dropped once its FormData is no longer referenced elsewhere.
	 */
	private static Map<FormData, RowProvider> providers =  new WeakHashMap<FormData, RowProvider>();
	
	private FnoDataDelegate fnoDataDelegate;
	
	private LargeLocalDB largeDB;
	
	private Map<String, Field> fields = new HashMap<String, Field>();
	
	private Form form;
	
	private FNOAutoEnumerator autoEnumerator;
	
	private LargeDataCache cache;
	
    public static RowProvider getInstance(Form form, FormData formData, LargeLocalDBGroup largeDBGroup, FNOAutoEnumerator autoEnumerator) throws LargeLocalDBException{
    	RowProvider instance = providers.get(formData);
    	if (form == null){
    		throw new IllegalArgumentException("The description of the currently opened form is null");
    	}
    	if (formData == null){
    		throw new IllegalArgumentException("The data of the currently opened form is null");
    	}
    	// An existing provider is reused as is, even when form, largeDBGroup or autoEnumerator
    	// differ from those passed now; only its cache is cleared.
    	if (instance == null){
    		instance = new RowProvider(form, largeDBGroup, autoEnumerator);  
    		providers.put(formData, instance);
    	}
    	instance.reinitialize();
    	return instance;
    }
    
    private RowProvider(Form form, LargeLocalDBGroup largeDBGroup, FNOAutoEnumerator autoEnumerator) throws LargeLocalDBException{
    	this.fnoDataDelegate = new FnoDataDelegateImpl();
    	this.form = form;
    	this.fields = LargeFormsHelper.collectFields(form);
    	this.autoEnumerator = autoEnumerator;
    	if (largeDBGroup == null){
    		throw new IllegalArgumentException("Large local DB group does no exists");
    	} else {
    		// The database is chosen by the form's name with multiplied number, and setLargeDB
    		// also builds the cache over it.
    		setLargeDB(largeDBGroup.getLargeLocalDB(form.getNameWithMultipliedNumber()));
    	}
    }
    
    public Form getForm(){
    	return form;
    }
    
    public RowDataLarge getRow(int index){
    	return cache.getRow(index);
    }
    
    public Integer getRowCount(){
    	if (cache.isReady()){
    		return cache.getRowCount();
    	}
    	// On a query failure the error is logged and the count is reported as 0.
    	try {
    		return fnoDataDelegate.getCountOfLargeRows(largeDB.getAdaptedInstance());
    	} catch(FnoLargeDataException lde){
    		LOGGER.error("Get row count exception. DBname: " + largeDB, lde);
    		return 0;
    	}
    }
    
    public void saveField(FieldDataLarge fd){
    	try {
    		// With no database the field is silently not saved, and save errors are only logged.
    		if (largeDB != null){
    			fnoDataDelegate.saveLargeFieldData(largeDB.getAdaptedInstance(), fd);
    		}
	    } catch(FnoLargeDataException lde){
			LOGGER.error("Save field for large FNO exception ", lde);
		} 
    }

	private void setLargeDB(LargeLocalDB db) {
		this.largeDB = db;
		// Replacing the database always replaces the cache too, so both refer to the same store.
		this.cache = new LargeDataCache(largeDB, 0);
	}
	
	public boolean removeAll(){
		try {
			fnoDataDelegate.clearLargeData(largeDB.getAdaptedInstance());
			// The sequence is: clear the stored rows, reset numbering, add one fresh row, then
			// clear the cache, so the form is left with a single row. addNewRow handles its own
			// failure and returns -1, so this method can still return true without the new row.
			autoEnumerator.reset();
			addNewRow();
			cache.clear();
			return true;
		} catch(FnoLargeDataException flde){
			LOGGER.error("Failed to clear data", flde);
			return false;
		}
	}
	
	public boolean deleteRow(int rowNumber){
		try {
			// The row is taken from the cache before deletion so its auto-numbered field can be
			// passed to the delegate. Rows after it are then renumbered, and the cache is cleared
			// so the next reads reload.
			RowDataLarge deletedRow = getRow(rowNumber);
			fnoDataDelegate.deleteLargeRowData(largeDB.getAdaptedInstance(), 
					deletedRow, 
					autoEnumerator.getAutoNumberedFieldInRow(deletedRow),
					autoEnumerator.shouldEnumerateAsMOP());
			autoEnumerator.renumberRowsAfterDeleting(rowNumber);
			cache.clear();
			return true;
		} catch(FnoLargeDataException flde){
			LOGGER.error("Failed to remove row {}", flde, rowNumber);
			return false;
		}
	}
	
	public int addNewRow() {
		// The count is taken before insertion, so the new row's index equals the old count; for
		// example, with 5 rows the result is 5. On failure the transaction is rolled back and -1
		// is returned.
		int rowNumber = getRowCount();
		RowDataLarge row = LargeFormsHelper.createRow(fields, autoEnumerator);
		try {
			fnoDataDelegate.saveLargeRowData(largeDB.getAdaptedInstance(), row);
			cache.insertRow(row);
			return rowNumber;
		} catch(FnoLargeDataException flde){
			LOGGER.error("Failed to add new row ", flde);
			try {
				fnoDataDelegate.rollbackTransaction();
			} catch (FnoLargeDataException ex){
				LOGGER.error("Unable to rollback the transaction", ex);
			}
			return -1;
		}
	}
	
	public void reinitialize(){
		cache.clear();
	}
}
