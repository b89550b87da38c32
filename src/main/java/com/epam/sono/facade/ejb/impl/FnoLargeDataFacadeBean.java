/*
 * Exposes, as the stateless EJB named FnoLargeDataFacade, the operations on large form row and
 * field data kept in a LargeLocalDB, for both remote and local clients. Each method fetches
 * FnoLargeDataService through the inherited getService and passes its arguments on unchanged, so
 * the paging, saving, deleting, renumbering and shutdown logic all live in that service. The class
 * holds no fields, so nothing is shared between calls beyond what the service itself keeps.
 * Because the bean uses bean-managed transactions, the container opens no transaction around these
 * methods.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.server.api.FnoLargeDataService;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.facade.ejb.api.local.FnoLargeDataFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoLargeDataFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Facade for fnos rows work
 */
@TransactionManagement(TransactionManagementType.BEAN)
@Stateless(name = "FnoLargeDataFacade")
public class FnoLargeDataFacadeBean
        extends AbstractFacadeBean
        implements FnoLargeDataFacadeRemote, FnoLargeDataFacadeLocal {

    @Override
	public void clearLargeData(LargeLocalDB ldb) throws FnoLargeDataException {
    	getService(FnoLargeDataService.class).clearLargeData(ldb);
    }
        
    @Override
	public List<RowDataLarge> getRangeOfRowDataByIds(LargeLocalDB ldb, long fromId, long toId) throws FnoLargeDataException {
        // Selects rows by an id range rather than by position; fromId and toId are passed as
        // given, so whether the bounds are inclusive is up to the service.
        return getService(FnoLargeDataService.class).getRangeOfRowDataByIds(ldb, fromId, toId);
    }
    
    @Override
	public List<RowDataLarge> getRangeOfRowData(LargeLocalDB ldb, int firstResult, int maxResults) throws FnoLargeDataException {
        // Pages by position rather than by id; firstResult and maxResults are handed on without
        // any check here.
        return getService(FnoLargeDataService.class).getRangeOfRowData(ldb, firstResult, maxResults);
    }
    
    @Override
    public Integer getCountOfLargeRows(LargeLocalDB ldb) throws FnoLargeDataException {
    	return getService(FnoLargeDataService.class).getCountOfLargeRows(ldb);
    }
    
    @Override
	public void blockLargeData(boolean block) throws FnoLargeDataException {
    	// Takes no LargeLocalDB, so the block flag is not tied to a database argument as the other
    	// calls are.
    	getService(FnoLargeDataService.class).blockLargeData(block);
    }       

    @Override
	public void saveLargeFieldData(LargeLocalDB ldb, FieldDataLarge fieldData) throws FnoLargeDataException {
    	getService(FnoLargeDataService.class).saveLargeFieldData(ldb, fieldData);
    }
    
    @Override
	public void saveLargeRowData(LargeLocalDB ldb, RowDataLarge rowData) throws FnoLargeDataException {
        getService(FnoLargeDataService.class).saveLargeRowData(ldb, rowData);
    }
    
    @Override
	public void deleteLargeRowData(LargeLocalDB ldb, RowDataLarge rowData, FieldDataLarge autoNumberedField, boolean enumerateAsMOP) throws FnoLargeDataException {
        // The autoNumberedField and enumerateAsMOP flag are forwarded together with the row, and
        // the facade does not check any of them for null.
        getService(FnoLargeDataService.class).deleteLargeRowData(ldb, rowData, autoNumberedField, enumerateAsMOP);
    }

    @Override
	public void reEnumerateAuroEnumeratedFields(LargeLocalDB ldb, String autoNumberedFieldName, int startValue, int autoNumberedFieldLength) throws FnoLargeDataException {
    	getService(FnoLargeDataService.class).reEnumerateAuroEnumeratedFields(ldb, autoNumberedFieldName, startValue, autoNumberedFieldLength);
    }    
    
    @Override
	public void shutdownLocalDB() {
    	getService(FnoLargeDataService.class).shutdownLocalDB();
    } 
    
    @Override
	public void shutdownLocalDBByName(LargeLocalDB ldb) {
    	// Calls the shutdownLocalDB overload that takes the database, whereas shutdownLocalDB
    	// above calls the no-argument one.
    	getService(FnoLargeDataService.class).shutdownLocalDB(ldb);
    }     
}
