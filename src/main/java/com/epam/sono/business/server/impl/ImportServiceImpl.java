/*
 * Imports taxpayer data supplied from outside (taxpayer records, addresses, registry entries, OKED
 * codes and special tax mode codes) into persistent storage, and it saves and searches import
 * history. Each import method walks its input list in order. It returns a String array of the same
 * length, where a null slot means the entry was written and a non-null slot holds a readable
 * reason the entry was skipped. Incoming rows are matched to stored ones by RNN (optionally with
 * BIN or version) or by external id. Where versions are compared, a stored row is overwritten only
 * when the incoming version is strictly newer. Registry and OKED imports first bulk-delete the
 * taxpayer's earlier rows, once per call, and then insert the new rows.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.entity.history.ImportHistoryMessages;
import com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto;
import com.epam.sono.business.entity.tax.payer.OkedCodeImported;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;
import com.epam.sono.business.server.api.ImportService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ImportServiceImpl extends AbstractPersistingService implements ImportService {
	
	private static final Logger LOGGER = Logger.getLogger(ImportServiceImpl.class);
	
	@Override
	public Long findTaxPayerCount() {
        // The permission is asserted before the count query runs; the other two count methods
        // below do not call assertPermission.
        assertPermission(FunctionCodeEnum.R_INTERACTION_IMPORT_FROM_FILES_CA);
        // The named query yields one aggregate value, which is cast to Long.
        return (Long) getEntityManager().createNamedQuery("findTaxPayerImportedCount").getSingleResult();
    }

	@Override
	public Long findRegistrationCount() {
		return (Long) getEntityManager().createNamedQuery("findRegistrationCount").getSingleResult();
	}
	
	@Override
	public Long findStmCodesCount() {
		return (Long) getEntityManager().createNamedQuery("findSpecialTaxModeImportedCount").getSingleResult();
	}
			
	@Override
	public TaxPayerImported findTaxPayer(String taxPayerRnn) {
		return findEntity(TaxPayerImported.class, "rnn", taxPayerRnn);
	}

	/**
	 * Calls updateTaxPayer for each entry in list order and stores its report at the same index. A
	 * null list is treated as empty, so the result is an empty array. The same skipVersion policy
	 * applies to every entry in the call.
	 */
	@Override
	public String[] importTaxPayerData(List<TaxPayerImported> input, boolean skipVersion) {
		LOGGER.debugMethodStarts("importTaxPayerData");
		if (input == null) {
			input = new ArrayList<TaxPayerImported>();
		}
		String[] reports = new String[input.size()];
		for (int i = 0; i < input.size(); i++) {
			TaxPayerImported newData = input.get(i);
			reports[i] = updateTaxPayer(newData, skipVersion);
		}
		LOGGER.debugMethodEnds("importTaxPayerData");
		return reports;
	}
	
	/**
	 * Calls updateTaxPayerAddress for each entry. That method returns null on every path, so every
	 * slot of the returned array is null; a null list gives an empty array.
	 */
	@Override
	public String[] importTaxPayerAddress(List<TaxPayerAddress> input) {
		LOGGER.debugMethodStarts("importTaxPayerAddress");
		if (input == null) {
			input = new ArrayList<TaxPayerAddress>();
		}
		String[] reports = new String[input.size()];
		for (int i = 0; i < input.size(); i++) {
			TaxPayerAddress newData = input.get(i);
			reports[i] = updateTaxPayerAddress(newData);
		}
		LOGGER.debugMethodEnds("importTaxPayerAddress");
		return reports;
	}
	
	/**
	 * Возврат Id плательщика.
	 * 
	 * @param rnn
	 *            РНН
	 * @param bin
	 *            БИН
	 * @return Id плательщика по РНН и БИН.
	 */
	private Long getTaxPayerImportedId(String rnn, String bin) throws NonUniqueResultException  {
		Query query;
		
		// With a non-empty BIN the lookup must match both RNN and BIN; otherwise RNN alone is
		// used. A NonUniqueResultException from getSingleResult is not caught here and reaches the
		// caller.
		if (!StringUtil.isEmptyString(bin)) {
			query = getEntityManager().createNamedQuery("findTaxPayerImportedIdByRnnBin")
				.setParameter("rnn", rnn)
				.setParameter("bin", bin);
		} else {
			query = getEntityManager().createNamedQuery("findTaxPayerImportedIdByRnn")
					.setParameter("rnn", rnn);
		}
		try {
			return (Long)query.getSingleResult();
		} catch (NoResultException e) {
			// No match is logged and returned as null, which the callers treat as "taxpayer not
			// present".
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Метод, возвращающий Id плательщика.
	 * 
	 * @param rnn РНН.
	 * @param version - версия
	 * @param skipVersion пропускаем версию.
	 * @return Id плательщика по РНН и версии.
	 */
	private Long getTaxPayerImportedId(String rnn, Long version, boolean skipVersion) {
		Query query;
		// When versions are checked, the RNN must match together with the exact version; with
		// skipVersion only the RNN is matched. Several matches throw out of this method, because
		// only NoResultException is caught.
		if (!skipVersion) {
			query = getEntityManager().createNamedQuery("findTaxPayerImportedIdByRnnVersion")
					.setParameter("rnn", rnn)
					.setParameter("version", version);
		} else {
			query = getEntityManager().createNamedQuery("findTaxPayerImportedIdByRnn")
					.setParameter("rnn", rnn);
		}
		try {
			return (Long)query.getSingleResult();
		} catch (NoResultException e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Возврат записи с признаками налогового режима по внешнему Id.
	 * 
	 * @param id внешний Id записи с признаками налогового режима.
	 * @return Запись с признаками налогового режима.
	 */
	private SpecialTaxModeImported getSpecialTaxModeImportedByExternalId(long id) {
		return findEntity(SpecialTaxModeImported.class, "externalId", id);
	}
	
	@Override
	public List<SpecTaxMode> getSpecTaxModeByCode(long code) {
		// Returns every SpecTaxMode with this code; reportStmCode accepts the result only when
		// exactly one row comes back.
		Query query = getEntityManager().createNamedQuery("SpecTaxMode.findByCode")
										.setParameter("code", code);
		return query.getResultList();
	}
	
	@Override
	public Long findTaxDepartmentId(String departmentCode) {
		Query query = getEntityManager().createNamedQuery("TaxDepartment.findByCode")
										.setParameter("departmentCode", departmentCode);
		// A department code with no match gives null after an error log; callers turn that null
		// into a skip report.
		try {
			return (Long)query.getSingleResult();
		} catch (NoResultException e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Импорт адреса.
	 */
	private String updateTaxPayerAddress(TaxPayerAddress input) {
		// Requires input.getTaxPayer() and its address list to be non-null. Each stored address
		// whose type id equals the input's type id is overwritten field by field, reactivated with
		// inactive = 0 and merged. If several stored addresses share the type, all of them are
		// updated.
		List<TaxPayerAddress> tpAddresses = input.getTaxPayer().getAddress();
		boolean isOld = false;
		for (TaxPayerAddress address : tpAddresses ) {
			if (address.getAddressType().getId().equals(input.getAddressType().getId())) {
				address.setRegion(input.getRegion());
				address.setRegionCode(input.getRegionCode());
				address.setTown(input.getTown());
				address.setStreet(input.getStreet());
				address.setHouse(input.getHouse());
				address.setFlat(input.getFlat());
				address.setAddressId(input.getAddressId());
				address.setInactive((byte) 0);
				mergeEntity(address);
				isOld = true;
			}
		}
		// The input is persisted as a new address only when no stored address of its type was
		// found.
		if (!isOld) {
			persistEntity(input);
		}
		return null;
	}
	
	/**
	 * Импорт плательщика.
	 */
	private String updateTaxPayer(TaxPayerImported input, boolean skipVersion) {
		Long oldTaxPayerId;
		try {
			// A lookup that matches more than one stored row ends this entry with a
			// non-unique-conflict report, and nothing is written.
			oldTaxPayerId = getTaxPayerImportedId(input.getRnn(), input.getBin());
		} catch (NonUniqueResultException e) {
			LOGGER.debug("skipped tax payer: " + "new_bin=" + input.getBin() + ", new_rnn=" + input.getRnn());
			return ImportHistoryMessages.TAX_PAYER + " " + input.getRnn() + ", " +
					input.getBin() + " " + ImportHistoryMessages.SKIPPED + "! " +
							ImportHistoryMessages.NONUNIQUE_CONFLICT;
		}
		// No stored taxpayer matches, so the input is inserted as a new row.
		if (oldTaxPayerId == null) {
        	LOGGER.debug("added tax payer: " + "new_rnn=" + input.getRnn());
            persistEntity(input);
            return null;
        } else {
        	Long oldVersion = null;
        	// The stored version is read only when versions are checked; with skipVersion it stays
        	// null, which forces the merge below.
        	if (!skipVersion) {
        		Query query = getEntityManager().createNamedQuery("findTaxPayerImportedVersionById").setParameter("id", oldTaxPayerId);
        		oldVersion = (Long) query.getSingleResult();
        	}
        	// The merge happens only for a strictly newer version. For example, stored 3 with
        	// incoming 4 merges, while stored 4 with incoming 4 is skipped with a version-conflict
        	// report. A null stored version always merges. input.getVersion() is unboxed in the
        	// comparison, so it must be non-null whenever the stored version is non-null.
        	if (oldVersion == null || oldVersion < input.getVersion()) {
        		// Copying the stored id onto the input makes mergeEntity overwrite that row
        		// instead of adding a second one.
        		input.setId(oldTaxPayerId);
            	mergeEntity(input);
        		LOGGER.debug("merged tax payer: " + "old_id=" + oldTaxPayerId + ", new_rnn=" + input.getRnn());
        	} else {
        		LOGGER.debug("skipped tax payer: " + "old_id=" + oldTaxPayerId + ", new_rnn=" + input.getRnn());
        		return ImportHistoryMessages.TAX_PAYER + " " + input.getRnn() + " "
	        			+ ImportHistoryMessages.SKIPPED + "! "
	        			+ ImportHistoryMessages.VERSION_CONFLICT;
        	}
        	return null;
        }
	}

	/**
	 * Every entry belongs to the one taxpayer given by rnn. Each entry's own version (ignored with
	 * skipVersion) is used to find that taxpayer's id.
	 */
	@Override
	public String[] importRegistryData(List<InisRegistryImported> input, String rnn, boolean skipVersion) {
		LOGGER.debugMethodStarts("importRegistryData");
		if(input == null) input = new ArrayList<InisRegistryImported>();
		String[] reports = new String[input.size()];
		// This flag ensures the taxpayer's stored registrations are deleted only once, just before
		// the first entry that finds the taxpayer, so later entries add to the freshly cleared
		// set. If no entry finds the taxpayer, nothing is deleted.
		boolean isDataAlreadyRemove = false;
		for(int i = 0; i < input.size(); i++) {
			InisRegistryImported registry = input.get(i);
			Long id = getTaxPayerImportedId(rnn, registry.getVersion(), skipVersion);
			if (id != null) {
				if (!isDataAlreadyRemove) {
					removeRegistrationsByTaxPayerId(id);
					isDataAlreadyRemove = true;
				}
				// An entry whose department code does not resolve is reported and not saved; the
				// delete done earlier in the call is not undone.
				Long departmentId = findTaxDepartmentId(registry.getTaxDepartment());
				if (departmentId != null) {
					LOGGER.debug("Tax department with code=" + registry.getTaxDepartment() + " found");
					registry.setTaxPayerId(id);
					registry.setTaxDepartmentId(departmentId);
					LOGGER.debug("Persisting inis registration data: " + registry);
					persistEntity(registry);
					reports[i] = null;
				} else {
					LOGGER.debug("Tax department with code=" + registry.getTaxDepartment() + " not found");
					reports[i] = ImportHistoryMessages.NO_TAX_DEPARTMENT + "[" + registry.getTaxDepartment() + "]";
				}
			} else {
				LOGGER.debug("Tax payer with rnn=" + rnn + " and version=" + registry.getVersion() + " not found");
				// The report shows the RNN carried by the entry itself, not the rnn parameter that
				// was used for the lookup.
				reports[i] = new StringBuffer()
        				.append(ImportHistoryMessages.TAX_PAYER).append(" ")
        				.append(registry.getTaxPayerRnn()).append(" ")
        				.append(ImportHistoryMessages.VERSION).append(" ")
        				.append(registry.getVersion()).append(" ")
        				.append(ImportHistoryMessages.SKIPPED).append("! ")
        				.append(ImportHistoryMessages.NO_TAX_PAYER).append(".")
        				.toString();
			}
		}
		LOGGER.debugMethodEnds("importRegistryData");
		return reports;
	}
	
	private TaxPayerImported findTaxPayerByRNNAndVersion(String taxPayerRnn, Long version, boolean skipVersion) {
		// The Hibernate criteria always filter on RNN and add the version filter only when
		// versions are checked. uniqueResult returns null when nothing matches and throws when
		// more than one row matches.
		Criteria taxCriteria = getSession().createCriteria(TaxPayerImported.class);
		taxCriteria.add(Restrictions.eq("rnn", taxPayerRnn));
		if (!skipVersion) {
			taxCriteria.add(Restrictions.eq("version", version));
		}
		taxCriteria.setComment("Former class:" + getClass().getName()
				 + " Former method:TaxPayerImported findTaxPayerByRNNAndVersion(String taxPayerRnn, Long version, boolean skipVersion)");
		return (TaxPayerImported) taxCriteria.uniqueResult();
	}
	
	@Override
	public String[] importOkedCodes(List<OkedCodeImported> input, String rnn, boolean skipVersion) {
		LOGGER.debugMethodStarts("importOkedCodes");
		if (input == null) {
			input = new ArrayList<OkedCodeImported>();
		}
		String[] reports = new String[input.size()];
		boolean isDataAlreadyRemove = false;
		for (int i = 0; i < input.size(); i++) {
			OkedCodeImported importedCode = input.get(i);
			// Each entry's version is used to find the payer; all entries share the same rnn
			// parameter.
			TaxPayerImported payer = findTaxPayerByRNNAndVersion(rnn, importedCode.getVersion(), skipVersion);
			if (payer != null) {
				if (!isDataAlreadyRemove) {
					// The stored OKED codes are deleted once, by the found payer's RNN, before the
					// first insert of the call.
					removeOkedByTaxPayerRnn(payer.getRnn());
					isDataAlreadyRemove = true;
				}
				// The code entity is persisted as given; no payer id is set on it here.
				persistEntity(importedCode);
				reports[i] = null;
			} else {
				LOGGER.debug("Tax payer with rnn=" + rnn + " and version=" + importedCode.getVersion() + " not found");
				reports[i] = new StringBuffer()
        				.append(ImportHistoryMessages.TAX_PAYER).append(" ")
        				.append(importedCode.getTaxPayerRnn()).append(" ")
        				.append(ImportHistoryMessages.VERSION).append(" ")
        				.append(importedCode.getVersion()).append(" ")
        				.append(ImportHistoryMessages.SKIPPED).append("! ")
        				.append(ImportHistoryMessages.NO_TAX_PAYER).append(".")
        				.toString();
			}
		}
		LOGGER.debugMethodEnds("importOkedCodes");
		return reports;
	}
	
	/**
	 * Validates one STM entry. When the department, the taxpayer and exactly one SpecTaxMode are
	 * all found, it writes the two ids onto the entry and returns null. Otherwise it returns an
	 * error that names the entry's source line. All three lookups run before any check, and
	 * failures are reported in the order department, taxpayer, mode.
	 */
	private String reportStmCode(SpecialTaxModeImported input) {
		Long departmentId = findTaxDepartmentId(input.getTaxDepartmentCode());
		Long taxPayerId = getTaxPayerImportedId(input.getTaxPayerRnn(), "");
		List<SpecTaxMode> modes = getSpecTaxModeByCode(input.getCode().intValue());
		if (departmentId == null) {
			LOGGER.debug("Tax department with code " + input.getTaxDepartmentCode() + " not found");
			return ImportHistoryMessages.SAVING_ERROR + " [строка:" + input.getLine() + "] - "
					+ "Не найден налоговый департамент с кодом " + input.getTaxDepartmentCode();
		} else if (taxPayerId == null) {
			LOGGER.debug("Tax payer with rnn " + input.getTaxPayerRnn() + " not found");
			return ImportHistoryMessages.SAVING_ERROR + " [строка:" + input.getLine() + "] - "
					+ "Не найден налогоплательщик с кодом " + input.getTaxPayerRnn();
		} else if (modes == null || modes.size() != 1) {
			LOGGER.debug("Special tax mode with code " + input.getCode() + " not found");
			return ImportHistoryMessages.SAVING_ERROR + " [строка:" + input.getLine() + "] - "
					+ "Не найден специальный налоговый режим с кодом " + input.getCode();
		}
		input.setTaxDepartmentId(departmentId);
		input.setTaxPayerId(taxPayerId);
		return null;
	}
	
	/**
	 * Entries are matched to stored rows by external id. A new entry is validated and persisted. A
	 * stored row with a null or lower version is replaced by the validated entry, which takes the
	 * stored id. Any other case gets a version-error report; for example, stored 5 with incoming 5
	 * or 3 is skipped.
	 */
	@Override
	public String[] importStmCodes(List<SpecialTaxModeImported> input) {
		LOGGER.debugMethodStarts("importStmCodes");
		if (input == null) {
			input = new ArrayList<SpecialTaxModeImported>();
		}
		String[] reports = new String[input.size()];
		for (int i = 0; i < input.size(); i++) {
			SpecialTaxModeImported newItem = input.get(i);
			SpecialTaxModeImported oldItem = getSpecialTaxModeImportedByExternalId(newItem.getExternalId());
			if (oldItem == null) {
				reports[i] = reportStmCode(newItem);
				// A non-null validation report stays as this entry's result, and nothing is
				// written.
				if (reports[i] == null) {
					LOGGER.debug("Added new STM: " + newItem.toLine());
					persistEntity(newItem);
					reports[i] = null;
				}
			} else if (oldItem.getVersion() == null || oldItem.getVersion() < newItem.getVersion()) {
				reports[i] = reportStmCode(newItem);
				if (reports[i] == null) {
					LOGGER.debug("Merged existing STM: from old version " + oldItem.getVersion()
							+ " to new version " + newItem.getVersion() + " " + newItem.toLine());
					newItem.setId(oldItem.getId());
					mergeEntity(newItem);
					reports[i] = null;
				}
			} else {
				LOGGER.debug("Skipped STM: from old version " + oldItem.getVersion()
						+ " to new version " + newItem.getVersion() + " " + newItem.toLine());
				reports[i] = ImportHistoryMessages.VERSION_ERROR + " [строка:" + newItem.getLine() + "] - "
						+ "текущая версия " + oldItem.getVersion() + " больше или равна импортируемой версии "
						+ newItem.getVersion();
			}
		}
		LOGGER.debugMethodEnds("importStmCodes");
		return reports;
	}
	
	@Override
	public void removeRegistrationsByTaxPayerId(Long taxPayerId) {
		// A bulk JPQL delete runs directly through executeUpdate; the number of removed rows is
		// logged.
		int num = getEntityManager().createNamedQuery("deleteRegistrysForTaxPayer")
									.setParameter("taxPayerId", taxPayerId)
									.executeUpdate();
		LOGGER.info("Deleted " + num + " INIS registrations for tax payer with id=" + taxPayerId);
	}

	@Override
	public void removeOkedByTaxPayerRnn(String rnn) {
		// Removes by RNN rather than by id, matching how importOkedCodes finds the payer.
		int num = getEntityManager().createNamedQuery("deleteOkedCodesForTaxPayer")
									.setParameter("taxPayerRnn", rnn)
									.executeUpdate();
		LOGGER.info("Deleted " + num + " OKED codes for tax payer with rnn=" + rnn);
	}
	
	@Override
	public void removeAdressesByTaxPayerId(Long taxPayerId) {
		int num = getEntityManager().createNamedQuery("deleteAddressesByTaxPayerId")
									.setParameter("taxPayerId", taxPayerId)
									.executeUpdate();
		LOGGER.info("Deleted " + num + " adresses for tax payer with id=" + taxPayerId);
	}
	
	@Override
	public void saveHistory(ImportHistory item) {
		// The permission is asserted before the history entry is persisted.
		assertPermission(FunctionCodeEnum.R_INTERACTION_IMPORT_FROM_FILES_CA);
		persistEntity(item);
	}
	
	@Override
	public List<ImportHistory> findHistory(ImportHistoryDto dto) {
		// Each filter in dto is applied only when its field is non-null, so an all-null dto
		// returns all history. Results are ordered newest first by beginTime and capped at count
		// when it is set.
		assertPermission(FunctionCodeEnum.R_INTERACTION_HISTORY_IMPORT_FROM_FILES_CA);
		LOGGER.info("Parameters: " + dto);
		Criteria criteria = getSession().createCriteria(ImportHistory.class);
		if (dto.getDate() != null) {
			// Clearing AM_PM, HOUR, MINUTE, SECOND and MILLISECOND moves the date to midnight in
			// the default time zone, and adding one day gives the next midnight. A date at 14:30
			// on some day therefore selects beginTime in the window from 00:00 that day up to, but
			// not including, 00:00 the next day.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dto.getDate());
			calendar.set(Calendar.AM_PM, 0);
			calendar.set(Calendar.HOUR, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			Date startDate = calendar.getTime();
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			Date endDate = calendar.getTime();
			
			criteria.add(Restrictions.ge("beginTime", startDate));
			criteria.add(Restrictions.lt("beginTime", endDate));
		}
		
		if (dto.getSystem() != null) {
			criteria.add(Restrictions.eq("system", dto.getSystem()));
		}
		
		if (dto.getType() != null) {
			criteria.add(Restrictions.eq("dataType", dto.getType()));
		}
		
		if (dto.getCount() != null) {
			criteria.setMaxResults(dto.getCount());
		}
		
		criteria.addOrder(Order.desc("beginTime"));
		// The comment is attached to the generated SQL so that the query can be traced back to
		// this method in database logs.
		criteria.setComment("Former class:" + getClass().getName()
				 + " Former method:List<ImportHistory> findHistory(ImportHistoryDto dto)");
		List<ImportHistory> list = criteria.list();
		// The size is logged with a null guard, so an empty or null list is still reported.
		LOGGER.info("Result size: " + (list != null ? list.size() : "null"));
		return list;
	}
	
}
