package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.server.api.FnoLargeDataBatchService;
import com.epam.sono.business.server.api.FnoLargeDataService;
import com.epam.sono.business.util.exception.FnoLargeDataException;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Implementation of service to perform operations over large part of data stored in local database.
 * Supports work via batch transaction.
 */
public class FnoLargeDataBatchServiceImpl extends AbstractPersistingService
	                                      implements FnoLargeDataBatchService {


	/**
	 * Offset and count are passed in as strings. MessageFormat would group formatted numbers, so
	 * 1000 would become "1,000", which Derby rejects.
	 */
	private static final String STATEMENT =
			"SELECT * FROM LINE_DATA ORDER BY ID OFFSET {0} ROWS FETCH NEXT {1} ROWS ONLY";

	/**
	 * This map is shared by all instances and maps each generated transaction id to its unit. An
	 * entry stays until releaseResources removes it, so every begin needs a later commit, rollback
	 * or release.
	 */
	private static Map<String, BatchUnit> entityManagersCache = new HashMap<String, BatchUnit>();

	/**
	 * Begins new batch transaction on a new EntityManager and returns
	 * the generated transaction id.
	 */
	@Override
	public String beginTransaction(LargeLocalDB ldb) throws FnoLargeDataException {
		 // Passing true sets Derby durability to "test", which speeds up bulk inserts.
		 EntityManager em = getService(FnoLargeDataService.class).createEntityManager(ldb, true);
		 String transactionId = UUID.randomUUID().toString();
		 BatchUnit unit = new BatchUnit(em, ldb);
		 entityManagersCache.put(transactionId, unit);
		 unit.getEntityManager().getTransaction().begin();
		 return transactionId;
	}

	/**
	 * Commits batch transaction. On success flushes large data local database
	 * and releases all resources associated with given transaction id.
	 * {@link #releaseResources(String)}
	 */
	@Override
	public void commitTransaction(String transactionId) throws FnoLargeDataException {
		// releaseResources must run after commit but before the id is dropped, since it needs the
		// entry to close the EntityManager. The checkpoint then writes the committed rows to disk.
		getBatchUnitById(transactionId).getEntityManager().getTransaction().commit();
		releaseResources(transactionId);
		getService(FnoLargeDataService.class).flushLocalDB();
	}

	/**
	 * Rolllbacks batch transaction, releases all resources associated with
	 * given transaction id, then flushes large data local database
	 * and releases large data local database space.
	 * {@link #releaseResources(String)}
	 */
	@Override
	public void rollbackTransaction(String transactionId) throws FnoLargeDataException {
		// After rollback, the tables are compressed to give back the space the discarded rows
		// took.
		getBatchUnitById(transactionId).getEntityManager().getTransaction().rollback();
		releaseResources(transactionId);
		getService(FnoLargeDataService.class).flushLocalDB();
		getService(FnoLargeDataService.class).releaseLocalDBSpace();
	}

	/**
	 * Puts large data records of one atomic unit of work to the large data local database
	 *
	 */
	@Override
	public void saveLargeData(List<RowDataLarge> setOfRowData, String transactionId)
			throws FnoLargeDataException {

		BatchUnit unit = getBatchUnitById(transactionId);
		EntityManager em = unit.getEntityManager();
		try {
				for (RowDataLarge rowData : setOfRowData) {
					// Each call persists, flushes and clears its own list, so the persistence
					// context never holds more than one batch. An empty list adds 0 rows.
					em.persist(rowData);
				}
				unit.addRowsProcessed(setOfRowData.size());
				em.flush();
				em.clear();
			} catch (Exception e) {
				throw new FnoLargeDataException(e);
			}
	}

	/**
	 * Retrieves number of large rows in large data local database
	 */
	@Override
	public Long getNumberOfLargeRows(String transactionId) throws FnoLargeDataException {

		BatchUnit unit = getBatchUnitById(transactionId);
		EntityManager em = unit.getEntityManager();
		try {
			// This runs inside the batch transaction, so rows already flushed by saveLargeData are
			// counted before commit.
			return  (Long) em.createQuery("SELECT COUNT(rdl) FROM RowDataLarge rdl"
				).getSingleResult();
			} catch (Exception e) {
				String msg = MessageFormat.format("Failed to get count of row: local DB={0}",
						unit.getLocalDb());
				throw new FnoLargeDataException(msg, e);
			}
	}

	/**
	 * Retreives range of large rows by their identifiers from large data local database
	 */
	@Override
	public List<RowDataLarge> getRangeOfRowDataByIds(long fromId, long toId, String transactionId)
			throws FnoLargeDataException {

		// toId is exclusive: fromId=10 and toId=20 return ids 10 to 19, and equal bounds give an
		// empty list.
		if (fromId < 0 || toId < 0 || fromId > toId) {
			throw new IllegalArgumentException(MessageFormat.format(
				"Invalid range bounds specified: fromId={0}, toId={1}", fromId, toId));
		}

		BatchUnit unit = getBatchUnitById(transactionId);
		EntityManager em = unit.getEntityManager();
		List<RowDataLarge> rowDataList = Collections.emptyList();
		try {
			Query query = em.createQuery("SELECT rd FROM RowDataLarge rd"
					+ " WHERE rd.id >= :from AND rd.id < :to");
			query.setParameter("from", fromId);
			query.setParameter("to", toId);
			rowDataList = query.getResultList();
			// Clearing detaches the returned rows, so changes made to them are not saved in this
			// transaction.
			em.clear();
		} catch (Exception e) {
			String msg = MessageFormat.format(
					"Failed to get range of rows: local DB={0}, fromID={1}, toID={2}",
					unit.getLocalDb(), fromId, toId);
			throw new FnoLargeDataException(msg, e);
		}
		return rowDataList;
	}

	/**
	 * Retreives range of large rows from large data local database
	 */
	@Override
	public List<RowDataLarge> getRangeOfRowData(int firstResult, int maxResults, String transactionId)
			throws FnoLargeDataException {

		List<RowDataLarge> rowDataList = Collections.emptyList();

		// This returns before the id is looked up, so zero results never fails, even for an
		// unknown transaction id.
		if (maxResults == 0) {
			return rowDataList;
		}

		BatchUnit unit = getBatchUnitById(transactionId);
		EntityManager em = unit.getEntityManager();
		try {
			// For example, firstResult=2000 and maxResults=500 give "... OFFSET 2000 ROWS FETCH
			// NEXT 500 ROWS ONLY". Pages are stable because rows are ordered by ID.
			String queryText = MessageFormat.format(STATEMENT,
					String.valueOf(firstResult), String.valueOf(maxResults));
			Query query = em.createNativeQuery(queryText, RowDataLarge.class);
			rowDataList = query.getResultList();
			em.clear();
		} catch (Exception e) {
			String msg = MessageFormat.format(
				"Failed to get large data set: local DB={0}, first row={1, number}, results={2, number}",
				unit.getLocalDb(), firstResult, maxResults);
			throw new FnoLargeDataException(msg, e);
		}
		return rowDataList;
	}

	/**
	 * Releases all resources associated with given transaction id.
	 */
	@Override
	public void releaseResources(String transactionId) throws FnoLargeDataException {
		// This closes without commit or rollback, so any open work in the transaction is
		// abandoned.
		getBatchUnitById(transactionId).getEntityManager().close();
		entityManagersCache.remove(transactionId);
	}

	/**
	 *  Retrieves bundle of active transaction state information by its id.
	 *  Throws exception if no  active transaction with given id found.
	 */
	private BatchUnit getBatchUnitById(String transactionId) throws FnoLargeDataException {
		BatchUnit unit = entityManagersCache.get(transactionId);
		// Fails for ids never issued and for ids already released.
		if ((unit == null)||(unit.getEntityManager() == null)
				||(unit.getEntityManager().getTransaction() == null)) {
			throw new FnoLargeDataException(
					"There is no active transaction with ID: " + transactionId);
		}
		return unit;
	}

	/**
	 * Per-transaction state: one EntityManager, the database it belongs to and a running count of
	 * saved rows.
	 */
	private class BatchUnit {
		private EntityManager entityManager;
		private long rowsProcessed;
		private LargeLocalDB localDb;

		public BatchUnit(EntityManager entityManager, LargeLocalDB ldb) {
			this.entityManager = entityManager;
			localDb = ldb;
		}
		/**
		 * @return the entityManager
		 */
		public EntityManager getEntityManager() {
			return entityManager;
		}

		/**
		 * @param entityManager the entityManager to set
		 */
		public void setEntityManager(EntityManager entityManager) {
			this.entityManager = entityManager;
		}
		/**
		 * @return the number of rows processed
		 */
		public long getRowsProcessed() {
			return rowsProcessed;
		}

		/**
		 * @param countOfRows the number of rows to add to the processed count
		 */
		public void addRowsProcessed(long countOfRows) {
			this.rowsProcessed += countOfRows;
		}

		public LargeLocalDB getLocalDb() {
			return localDb;
		}
	}
}
