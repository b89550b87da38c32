/*
 * Stores and maintains large-form row and field data in embedded Derby databases under the
 * dataLarge directory, one database per LargeLocalDB, using JPA with Hibernate plus raw JDBC for
 * Derby system procedures. Each data operation gets a short-lived EntityManager from a factory
 * cached per database, runs its writes in its own transaction, and closes the manager in finally.
 * Failures are wrapped in FnoLargeDataException, and write operations first reject read-only
 * databases. The static currentDatabase is set whenever a factory is created. Checkpoint, space
 * release and the no-argument shutdown all act on it, so a factory must be created before any of
 * them is called.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.server.api.FnoLargeDataService;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.LargeLocalDBReadOnlyException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.Query;

import org.hibernate.Session;

public class FnoLargeDataServiceImpl extends AbstractPersistingService
                                     implements FnoLargeDataService {
	private static final Logger LOGGER = Logger.getLogger(FnoLargeDataServiceImpl.class);
	private static final String CONNECTION_URL = "jdbc:derby:dataLarge/";
	private static final String LOCALDB_DIR = "dataLarge/";
	/**
	 * Source of the DecimalFormat pattern used for zero-padded auto numbers; a prefix of it as
	 * long as the field length is taken, so the length must not exceed this string's length.
	 */
	private static final String ZEROSTRING = "00000000000000000000000000000000";

	/**
	 * The database whose factory was created most recently, not necessarily the one last passed to
	 * a method; null until the first factory exists.
	 */
	private static LargeLocalDB currentDatabase;
	/**
	 * One factory per database, created lazily by createEntityManager and closed and removed by
	 * shutdownLocalDB(ldb).
	 */
	private static Map<LargeLocalDB, EntityManagerFactory> emFactoryCache
	                                 = new HashMap<LargeLocalDB, EntityManagerFactory>();
	/**
	 * Static flag shared by all instances; while true, getCountOfLargeRows skips the query and
	 * reports zero.
	 */
	private static boolean blocked;

	private static final String STATEMENT =
			"SELECT * FROM LINE_DATA ORDER BY ID OFFSET {0} ROWS FETCH NEXT {1} ROWS ONLY";

	/**
	 * Decrements the numeric DATA of one field's later entries without keeping padding, so "0010"
	 * becomes "9"; empty values are skipped.
	 */
	private static final String RENUMBER_FIELDS_STATEMENT_SIMPLE =
			"UPDATE SA.FIELD_DATA fd"
			+ " SET fd.data = TRIM(CAST (CAST (fd.data as INTEGER) - 1 AS CHAR(8)))"
			+ " WHERE fd.ID > ? AND fd.FIELD_NAME = ? AND LENGTH(fd.DATA) > 0";


	/**
	 * Decrements while keeping width: the leading part of DATA beyond the integer's digits is
	 * kept, and a '0' is added when the digit count shrinks. For "0010": prefix "00", 10 has 2
	 * digits and 9 has 1, so the result is "00"+"0"+"9" = "0009".
	 */
	private static final String RENUMBER_FIELDS_STATEMENT =
		"UPDATE SA.FIELD_DATA fd"
		+ " SET fd.data = SUBSTR(fd.data, 1,"
		+ "               LENGTH(fd.data)"
		+ " - LENGTH(TRIM(CAST (CAST (fd.data as INTEGER) AS CHAR(8)))))"
		+ " || CASE WHEN LENGTH(TRIM(CAST (CAST (fd.data as INTEGER) AS CHAR(8)))) > "
		+ "              LENGTH(TRIM(CAST (CAST (fd.data as INTEGER) - 1 AS CHAR(8))))"
		+ "         THEN '0' ELSE '' END"
		+ " || TRIM(CAST (CAST (fd.data as INTEGER) - 1 AS CHAR(8)))"
		+ " WHERE fd.ID > ? AND fd.FIELD_NAME = ? AND LENGTH(fd.data) > 0";

	private static final List<RowDataLarge> ZERO_SIZE_ROW_LIST = Collections.emptyList();

	@Override
	public void clearLargeData(LargeLocalDB ldb) throws FnoLargeDataException {
		checkReadOnly(ldb);

		EntityManager em = null;
		EntityTransaction transaction = null;
		try {
				em = createEntityManager(ldb, false);
				transaction = em.getTransaction();
				transaction.begin();
				// Both deletes share one transaction, so a failure rolls back both and leaves the
				// data as it was.
				em.createQuery("DELETE FROM FieldDataLarge").executeUpdate();
				em.createQuery("DELETE FROM RowDataLarge").executeUpdate();
				transaction.commit();
			} catch (Exception e) {
				if (transaction != null) {
					transaction.rollback();
				}
				String msg = MessageFormat.format("Failed to clear large data: local DB={0}", ldb);
				throw new FnoLargeDataException(msg, e);
			} finally {
				if (em != null) {
					em.close();
				}
			}

		// Checkpoint and compaction run only after a successful commit, so the space freed by the
		// deletes is returned to the file system.
		flushLocalDB();
		releaseLocalDBSpace(ldb);
	}
	/**
	 * Retreives range of large rows by their identifiers
	 */
	@Override
	public List<RowDataLarge> getRangeOfRowDataByIds(LargeLocalDB ldb,
			long fromId, long toId) throws FnoLargeDataException {

		// The range is half-open, so fromId equal to toId is allowed and returns nothing.
		if (fromId < 0 || toId < 0 || fromId > toId) {
			throw new IllegalArgumentException(MessageFormat.format(
				"Invalid range bounds specified: fromId={0}, toId={1}", fromId, toId));
		}

		EntityManager em = null;
		List<RowDataLarge> rowDataList = ZERO_SIZE_ROW_LIST;
		try {
			em = createEntityManager(ldb, false);
			// Selects ids in [from, to): for 10 and 20 this returns rows with ids 10 through 19.
			// The returned entities are detached once the manager closes.
			Query query = em.createQuery("SELECT rd FROM RowDataLarge rd"
					+ " WHERE rd.id >= :from AND rd.id < :to");
			query.setParameter("from", fromId);
			query.setParameter("to", toId);
			rowDataList = query.getResultList();

		} catch (Exception e) {
			String msg = MessageFormat.format(
					"Failed to get range of rows: local DB={0}, fromID={1}, toID={2}",
					ldb, fromId, toId);
			throw new FnoLargeDataException(msg, e);
		} finally {
			if (em != null) {
				em.close();
			}
		}
		return rowDataList;
	}

	/**
	 * Retreives range of large rows
	 */
	@Override
	public List<RowDataLarge> getRangeOfRowData(LargeLocalDB ldb,
			int firstResult, int maxResults) throws FnoLargeDataException {

		// A zero count returns the shared immutable empty list without touching the database;
		// negative values are not checked and go into the SQL as given.
		if (maxResults == 0) {
			return ZERO_SIZE_ROW_LIST;
		}

		EntityManager em = null;
		List<RowDataLarge> rowDataList = null;
		try {
			em = createEntityManager(ldb, false);
			// Numbers are passed as strings so MessageFormat does not insert grouping separators;
			// 1000 would otherwise become "1,000" and break the SQL. With 100 and 50 the query
			// returns the 101st to 150th rows by ID.
			String queryText = MessageFormat.format(STATEMENT,
					String.valueOf(firstResult), String.valueOf(maxResults));
			LOGGER.debug("Executing query to select large rows: {}", queryText);
			Query query = em.createNativeQuery(queryText, RowDataLarge.class);
			rowDataList = query.getResultList();
		} catch (Exception e) {
			String msg = MessageFormat.format(
				"Failed to get large data set: local DB={0}, first row={1, number}, results={2, number}",
				ldb, firstResult, maxResults);
			throw new FnoLargeDataException(msg, e);
		} finally {
			if (em != null) {
				em.close();
			}
		}
		return rowDataList;
	}

	@Override
	public Integer getCountOfLargeRows(LargeLocalDB ldb) throws FnoLargeDataException {
		// The flag is also set for the duration of the count and cleared in finally, so a call
		// made while a count is running gets zero instead of a second query.
		if (!blocked) {
			blocked = true;
			EntityManager em = null;
			try {
					em = createEntityManager(ldb, false);
					return  ((Number) em.createQuery("SELECT COUNT(rdl) FROM RowDataLarge rdl"
						).getSingleResult()).intValue();
				} catch (Exception e) {
					String msg = MessageFormat.format("Failed to get count of row: local DB={0}", ldb);
					throw new FnoLargeDataException(msg, e);
				} finally {
					blocked = false;
					if (em != null) {
						em.close();
					}
				}
		} else {
			LOGGER.debug(MessageFormat.format("Database {0} is blocked", ldb), new Object[0]);
			return 0;
		}
	}

	@Override
	public void blockLargeData(boolean block) throws FnoLargeDataException {
		blocked = block;
	}

	@Override
	public void saveLargeFieldData(LargeLocalDB ldb, FieldDataLarge fieldData)
			throws FnoLargeDataException {

		checkReadOnly(ldb);

		EntityManager em = null;
		EntityTransaction transaction = null;
		try {
				em = createEntityManager(ldb, false);
				transaction = em.getTransaction();
				transaction.begin();
				// merge inserts or updates the field by its id, unlike saveLargeRowData, which
				// uses persist for new rows only.
				em.merge(fieldData);
				transaction.commit();
			} catch (Exception e) {
				if (transaction != null) {
					transaction.rollback();
				}
				String msg = MessageFormat.format("Failed to merge field data: local DB={0}, id={1}",
						ldb, fieldData.getId());
				throw new FnoLargeDataException(msg, e);
			} finally {
				if (em != null) {
					em.close();
				}
			}
	}

	@Override
	public void saveLargeRowData(LargeLocalDB ldb, RowDataLarge rowData) throws FnoLargeDataException {

		checkReadOnly(ldb);
		EntityManager em = null;
		EntityTransaction transaction = null;
		try {
				em = createEntityManager(ldb, false);
				transaction = em.getTransaction();
				transaction.begin();
				em.persist(rowData);
				transaction.commit();
			} catch (Exception e) {
				if (transaction != null) {
					transaction.rollback();
				}
				String msg = MessageFormat.format("Failed to merge row data: local DB={0}, id={1}",
						ldb, rowData.getId());
				throw new FnoLargeDataException(msg, e);
			} finally {
				if (em != null) {
					em.close();
				}
			}
	}

	@Override
	public void deleteLargeRowData(LargeLocalDB ldb, RowDataLarge rowData,
			FieldDataLarge autoNumberedField, boolean enumerateAsMOP)
			throws FnoLargeDataException {

		checkReadOnly(ldb);

		EntityManager em = null;
		EntityTransaction transaction = null;

		try {
				em = createEntityManager(ldb, false);
				transaction = em.getTransaction();
				transaction.begin();

				// remove needs a managed instance, so the detached row is merged first; deletion
				// and renumbering commit or roll back together.
				em.remove(em.merge(rowData));


				if (autoNumberedField!= null) {
					// Renumbers the entries of the auto-numbered field with ids above that field's
					// id, so later numbers close the gap left by the deleted row; the MOP flag
					// picks the unpadded form.
					em.createNativeQuery(enumerateAsMOP
										  ? RENUMBER_FIELDS_STATEMENT_SIMPLE
										  : RENUMBER_FIELDS_STATEMENT)
					.setParameter(1, autoNumberedField.getId())
					.setParameter(2, autoNumberedField.getName())
					.executeUpdate();
				}

				transaction.commit();
			} catch (Exception e) {
				if (transaction != null) {
					transaction.rollback();
				}
				String msg = MessageFormat.format("Failed to delete row data: local DB={0}, id={1}",
						ldb, rowData.getId());
				throw new FnoLargeDataException(msg, e);
			} finally {
				if (em != null) {
					em.close();
				}
			}
	}

	@Override
	public void reEnumerateAuroEnumeratedFields(LargeLocalDB ldb, String autoNumberedFieldName,
			int startValue, int autoNumberedFieldLength) throws FnoLargeDataException {

		checkReadOnly(ldb);

		// Pads to the field length: length 4 gives pattern "0000" and formats 7 as "0007"; a
		// length of zero or less falls back to a single "0".
		DecimalFormat formatter = new DecimalFormat(
				ZEROSTRING.substring(0, autoNumberedFieldLength > 0
									    ? autoNumberedFieldLength : 1));

		EntityManager em = null;
		EntityTransaction transaction = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
				em = createEntityManager(ldb, false);
				transaction = em.getTransaction();
				transaction.begin();

				// The JDBC connection comes from the Hibernate session, so the row updates run
				// inside the transaction begun above and are committed with it.
				Connection connection = ((Session) em.getDelegate()).connection();
				// FOR UPDATE with an updatable forward-only result set lets each row be rewritten
				// in place while scanning.
				ps = connection.prepareStatement("SELECT DATA FROM FIELD_DATA "
											   + "WHERE FIELD_NAME = ? FOR UPDATE",
								ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

				ps.setString(1, autoNumberedFieldName);

				rs = ps.executeQuery();

				while (rs.next()) {
					// Values are assigned consecutively from startValue in the order the query
					// returns the rows.
					rs.updateString(1, formatter.format(startValue++));
					rs.updateRow();
				}

				transaction.commit();
			} catch (Exception e) {
				if (transaction != null) {
					transaction.rollback();
				}
				String msg = MessageFormat.format(
						"Failed to re-enumerate auto-enumerated fields: local DB={0}", ldb);
				throw new FnoLargeDataException(msg, e);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException sqle) {
					LOGGER.error("Unable to close JDBC result set", sqle);
				}
				try {
					if (ps != null) {
						ps.close();
					}
				} catch (SQLException sqle) {
					LOGGER.error("Unable to close JDBC statement", sqle);
				}
				if (em != null) {
					em.close();
				}
			}
	}

	@Override
	public void shutdownLocalDB(LargeLocalDB ldb) {
		Connection connection = null;
		try {
			// Derby reports shutdown by throwing an SQLException, so the connection normally stays
			// null and the real result is read in the catch.
			connection = DriverManager
				.getConnection(CONNECTION_URL + ldb.getName() + ";shutdown=true");
		} catch (SQLException se) {
			// These state and code pairs are Derby's normal shutdown reports, for the whole system
			// or one database; only other codes are logged as errors.
			boolean successful = (se.getSQLState().equals("XJ015") && se.getErrorCode() == 50000)
							                   || (se.getSQLState().equals("08006")
							                	   && se.getErrorCode() == 45000);
			if (!successful) {
				LOGGER.error("Shutdown local DB failed: SQL state: {}, error code: {}",
						se.getSQLState(), se.getErrorCode(), se);
			}
		} finally {
			// The factory is closed and dropped whatever the outcome, so the next access to this
			// database builds a new factory and makes it current again.
			EntityManagerFactory factory = emFactoryCache.get(ldb);
			if (factory != null) {
				factory.close();
				emFactoryCache.remove(ldb);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException ignored) {
				// failure to close the connection is ignored
			}
		}
	}

	@Override
	public void shutdownLocalDB() {
		if (currentDatabase != null) {
			try {
				// A failed checkpoint is only logged, so the shutdown still proceeds.
				flushLocalDB();
			} catch (FnoLargeDataException e) {
				LOGGER.error("Failed to flush large db logs", e);
			}
			shutdownLocalDB(currentDatabase);
		}
	}

	/**
	 *  Creates entity manager for given database. If given boolean argument is true
	 *  transaction log policy will be set to minimum levels to increase performance
	 */
	public EntityManager createEntityManager(LargeLocalDB ldb,
			boolean improvePerfomance) throws FnoLargeDataException {
		if (ldb == null) {
			throw new IllegalArgumentException("Local DB cannot be null");
		}
		EntityManagerFactory factory = emFactoryCache.get(ldb);
		if (factory == null) {
			factory = createEntityManagerFactory(ldb);
			emFactoryCache.put(ldb, factory);
		}
		// A system-wide Derby property set before each manager is created: "test" turns off
		// syncing to disk for speed, and the empty value applies otherwise.
		System.setProperty("derby.system.durability", improvePerfomance ? "test" : "");
		return factory.createEntityManager();
	}

	/**
	 * Checks if given local database is read-only
	 * If it is so, throws an exception.
	 */
	private void checkReadOnly(LargeLocalDB ldb) throws LargeLocalDBReadOnlyException {
		if (ldb.isReadOnly()) {
			String message = "Cannot execute write operation over the read-only instance of DB: "
					+ ldb.getName();
			throw new LargeLocalDBReadOnlyException(message);
		}
	}

	/**
	 * Create entity manager factory for given local database and makes it
	 * the current database. Tunes up database storage settings before creation.
	 */
	private EntityManagerFactory createEntityManagerFactory(LargeLocalDB ldb)
			throws FnoLargeDataException {
		// Also set before creation fails, so the current database changes even if the factory
		// cannot be built.
		currentDatabase = ldb;
        System.setProperty("derby.storage.pageSize", "32768");
        System.setProperty("derby.storage.pageCacheSize", "512");
		Map<String, Object> configParameters = new HashMap<String, Object>();
		configParameters.put("hibernate.connection.url",
				CONNECTION_URL + currentDatabase.getName() + ";user=SA;create=true");
		// Hibernate creates the schema for a new database directory and only updates it for an
		// existing one, keeping stored data.
		configParameters.put("hibernate.hbm2ddl.auto",
				localDBExists(currentDatabase.getName()) ? "update" : "create");
		EntityManagerFactory emFactory = Persistence.createEntityManagerFactory(
			    "sonoPersistenceLargeForm", configParameters);
		// A checkpoint right after creation persists the freshly created or updated schema.
		flushLocalDB();
		return emFactory;
	}

	/**
	 * Flushes write-ahead log for current local database to permanent storage
	 * @throws FnoLargeDataException
	 */
	public void flushLocalDB() throws FnoLargeDataException {
		// Throws NullPointerException when no factory has been created yet, because
		// currentDatabase is still null.
		executeStatements(new String[] { "CALL SYSCS_UTIL.SYSCS_CHECKPOINT_DATABASE()"},
				"Failed to set checkpoint localDB: " + currentDatabase.getName());
	}

	/**
	 * Releases space previously occupied by the current local database
	 * @throws FnoLargeDataException
	 */
	public void releaseLocalDBSpace() throws FnoLargeDataException {
		releaseLocalDBSpace(currentDatabase);
	}

	/**
	 * Releases space previously occupied by the given local database
	 * @throws FnoLargeDataException
	 */
	private void releaseLocalDBSpace(LargeLocalDB ldb) throws FnoLargeDataException {
		// Compacts both tables through Derby's compress procedure; the statements run against
		// currentDatabase, and ldb only names the database in the error message.
		executeStatements(new String[] { "call SYSCS_UTIL.SYSCS_COMPRESS_TABLE('SA', 'FIELD_DATA', 1)",
										  "call SYSCS_UTIL.SYSCS_COMPRESS_TABLE('SA', 'LINE_DATA', 1)"},
				"Failed to release space ocupied by localDB: " + ldb.getName());
	}

	/**
	 * Executes array of statements for current local database
	 * @param statements
	 * @param exceptionMessage
	 * @throws FnoLargeDataException
	 */
	private void executeStatements(String[] statements, String exceptionMessage)
			throws FnoLargeDataException {

		Connection connection = null;
		CallableStatement statement = null;
		try {
				// Opens a separate plain JDBC connection to the current database for each call,
				// outside any EntityManager transaction, with auto-commit on.
				connection = DriverManager.getConnection(
						CONNECTION_URL + currentDatabase.getName());
				connection.setAutoCommit(true);

				for (String statementString: statements) {
					statement = connection.prepareCall(statementString);
					statement.execute();
				}

			} catch (SQLException e) {
				throw new FnoLargeDataException (exceptionMessage, e);
			} finally {
				if (statement != null) {
					try {
						statement.close();
					} catch (SQLException sqle) {
						LOGGER.error("Unable to release statement", sqle);
					}
				}
				if (connection != null) {
					try {
						connection.close();
					} catch (SQLException sqle) {
						LOGGER.error("Unable to release connection", sqle);
					}
				}
			}
	}

	/**
	 * Checks if local database with given name exists
	 */
	private boolean localDBExists(String databaseName) {
		// Existence is judged only by the database directory being present on disk, relative to
		// the working directory.
		return new File(LOCALDB_DIR + databaseName).exists();
	}
}
