/*
 * Turns a WayBillFilterParams into a Hibernate DetachedCriteria over a given waybill entity class.
 * createCriteria creates the root criteria under the alias rootWayBill and passes it through a
 * fixed series of add* helpers. Each helper appends restrictions only for the parameters that are
 * set, and everything added at root level is ANDed. Status filters and PIN codes build nested OR
 * groups, and the PIN-code filters also switch results to distinct root entities.
 */
package com.epam.sono.business.server.impl.search.waybill;

import com.epam.sono.business.entity.alco.DaysLeft;
import com.epam.sono.business.entity.alco.StatusFilter;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

public class WayBillSearchCriteriaBuilder {

	/**
	 * The builder has no mutable fields, only constants, so one eagerly created instance is shared
	 * by every caller.
	 */
	private static WayBillSearchCriteriaBuilder ourInstance = new WayBillSearchCriteriaBuilder();

    public static WayBillSearchCriteriaBuilder getInstance() {
        return ourInstance;
    }

    private WayBillSearchCriteriaBuilder() {
    }

	/**
	 * Maximum number of values placed in one IN list; longer PIN-code lists are split into chunks
	 * of this size.
	 */
	private static final int ORACLE_IN_CLAUSE_LIMIT = 1000;

	private static final String SUPPL_TYPE_FIELD = "supplType";

	private static final String OPERATION_CODE_FIELD = "operationCode";

	private static final String SUPPL_RNN_FIELD = "supplRnn";

	private static final String SUPPL_IIN_BIN_FIELD = "supplIinBin";

	private static final String STATUS_FIELD = "status";

	private static final String REC_RNN_FIELD = "recRnn";

	private static final String REC_IIN_BIN_FIELD = "recIinBin";

	private static final String REGISTRATION_DATE_FIELD = "registrationDate";

	private static final String RESPONSE_DATE_FIELD = "responseDate";

	private static final String REGISTRATION_NUMBER_FIELD = "registrationNumber";

	private static final String SUPPLIER_NAME_FIELD = "supplName";

	private static final String RECEIVER_NAME_FIELD = "recName";

	private static final String SUPPLIER_KNO_FIELD = "supplierKno";

	private static final String RECEIVER_KNO_FIELD = "receiverKno";

	private static final String NOTIFICATION_FIELD = "notification";

	private static final String PROTOCOL_NUMBER_FIELD = "protocolNumber";

	private static final String PROCESSING_DATE_FIELD = "processingDate";

	private static final String DAYS_LEFT_FIELD = "daysLeft";

	public DetachedCriteria createCriteria(WayBillFilterParams params, Class<?> entityClass) {

		// The alias rootWayBill must stay as it is, because the PIN-code subqueries correlate to
		// it by name.
		DetachedCriteria searchCriteria = DetachedCriteria.forClass(entityClass, "rootWayBill");
		// Tags the query with the searched entity's class name.
		searchCriteria.setComment("Searching SN: " + entityClass.getName());
		addRegistrationNumberRestriction(params, searchCriteria);
		addNamesRestriction(params, searchCriteria);
		addDateIntervalRestriction(searchCriteria, REGISTRATION_DATE_FIELD, params.getRegistrationDateStart(),
				params.getRegistrationDateEnd());
		addDateIntervalRestriction(searchCriteria, RESPONSE_DATE_FIELD, params.getConfirmDateStart(),
				params.getConfirmDateEnd());
		addDaysLeftFilter(searchCriteria, params.getDaysPassed());
		addProcessingFilters(params, searchCriteria);
		addKnoFilters(params, searchCriteria);
		addPinCodeFiltersOld(params, searchCriteria);
		addPinCodeFilters(params, searchCriteria);
		addStatusFilters(params, searchCriteria);
		addOperationCodeRestriction(params, searchCriteria);
		addSupplTypeRestriction(params, searchCriteria);
		return searchCriteria;
	}

	/**
	 * Older PIN-code form: getPinCodesEntity must have the form association.property and is split
	 * on the dot. The codes are then matched on that property through a joined sub-criteria for
	 * the association.
	 */
	private void addPinCodeFiltersOld(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		String pinCodeEntity = params.getPinCodesEntity();
		if (!StringUtil.isEmptyString(pinCodeEntity)) {
			if (params.getPinCodes() != null) {
				// Copied so that the chunk clearing below shortens only this local list, not the
				// list held by params.
				List<Object> fuelPinCodes = new ArrayList<Object>(params.getPinCodes());
				// Joining an association can return the same waybill once per matching row, so
				// results are collapsed to distinct root entities.
				searchCriteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
				String[] pinCodeEntityNames = pinCodeEntity.split("\\.");
				String pinCodeAssociationName = pinCodeEntityNames[0];
				String pinCodePropertyName = pinCodeEntityNames[1];
				Disjunction pinsDisjunction = Restrictions.disjunction();

				// Example: 2500 codes give IN lists of 1000 and 1000 in this loop, then 500 after
				// it, all ORed together; exactly 1000 codes skip the loop and form a single list.
				while (fuelPinCodes.size() > ORACLE_IN_CLAUSE_LIMIT) {
					List<Object> subList = fuelPinCodes.subList(0, ORACLE_IN_CLAUSE_LIMIT);
					pinsDisjunction.add(Restrictions.in(pinCodePropertyName, subList));
					fuelPinCodes.subList(0, ORACLE_IN_CLAUSE_LIMIT).clear();
				}

				pinsDisjunction.add(Restrictions.in(pinCodePropertyName, fuelPinCodes));
				searchCriteria.createCriteria(pinCodeAssociationName).add(pinsDisjunction);
			}
		}
	}

	/**
	 * Newer PIN-code form: for each entity class in the map, an EXISTS subquery checks that some
	 * row of that class belongs to the current waybill (fuel.wayBill.id equal to rootWayBill.id)
	 * and has a pin code from its list. A waybill matches if the subquery for any class succeeds.
	 */
	private void addPinCodeFilters(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (params.getPinCodeEntityToPinList() != null && !params.getPinCodeEntityToPinList().isEmpty()) {
			searchCriteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			Disjunction pinsDisjunction = Restrictions.disjunction();
			for (Map.Entry<Class, List<String>> entityToPinCodes : params.getPinCodeEntityToPinList().entrySet()) {
				Class fuelEntity = entityToPinCodes.getKey();
				DetachedCriteria fuelCriteria = DetachedCriteria.forClass(fuelEntity, "fuel");
				fuelCriteria.add(Restrictions.eqProperty("fuel.wayBill.id", "rootWayBill.id"));
				fuelCriteria.add(Restrictions.in("fuel.pinCode", entityToPinCodes.getValue()));
				pinsDisjunction.add(Subqueries
						.exists(fuelCriteria.setProjection(Projections.property("fuel.wayBill.id"))));
			}
			searchCriteria.add(pinsDisjunction);
		}
	}

	/**
	 * In non-strict mode with both KNO lists given, a waybill matches if either side's KNO is in
	 * its list. Otherwise each list that is given must match, so strict mode with both lists
	 * requires both.
	 */
	private void addKnoFilters(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (!params.isKnoSearchStrict() && params.getSupplierKNO() != null && params.getReceiverKNO() != null) {
			searchCriteria.add(Restrictions.or(Restrictions.in(SUPPLIER_KNO_FIELD, params.getSupplierKNO()),
					Restrictions.in(RECEIVER_KNO_FIELD, params.getReceiverKNO())));
		} else {
			if (params.getSupplierKNO() != null) {
				searchCriteria.add(Restrictions.in(SUPPLIER_KNO_FIELD, params.getSupplierKNO()));
			}
			if (params.getReceiverKNO() != null) {
				searchCriteria.add(Restrictions.in(RECEIVER_KNO_FIELD, params.getReceiverKNO()));
			}
		}
	}

	/**
	 * Each Boolean flag is three-valued: null adds nothing, true requires the column to be set and
	 * false requires it to be null. The notification column can receive both a presence check and
	 * an equality check, and both then apply.
	 */
	private void addProcessingFilters(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (params.isProcessed() != null) {
			if (params.isProcessed()) {
				searchCriteria.add(Restrictions.isNotNull(PROCESSING_DATE_FIELD));
			} else {
				searchCriteria.add(Restrictions.isNull(PROCESSING_DATE_FIELD));
			}
		}
		if (params.isProtocolIssued() != null) {
			if (params.isProtocolIssued()) {
				searchCriteria.add(Restrictions.isNotNull(PROTOCOL_NUMBER_FIELD));
			} else {
				searchCriteria.add(Restrictions.isNull(PROTOCOL_NUMBER_FIELD));
			}
		}
		if (params.isNotificationIssued() != null) {
			if (params.isNotificationIssued()) {
				searchCriteria.add(Restrictions.isNotNull(NOTIFICATION_FIELD));
			} else {
				searchCriteria.add(Restrictions.isNull(NOTIFICATION_FIELD));
			}
		}
		if (params.getNotificationStatus() != null) {
			searchCriteria.add(Restrictions.eq(NOTIFICATION_FIELD, params.getNotificationStatus()));
		}
	}

	/**
	 * Each StatusFilter becomes one AND group of its statuses, supplier types, operation codes and
	 * credentials, and a waybill matches if any group matches. The type and code lists can be
	 * negated into NOT IN. Every list on a filter must be non-null, since isEmpty is called on it.
	 */
	private void addStatusFilters(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		List<StatusFilter> statusFilters = params.getStatusFilters();
		if (statusFilters != null) {
			Disjunction statusFilterClause = Restrictions.disjunction();
			for (StatusFilter sf : statusFilters) {
				Conjunction statusClause = Restrictions.conjunction();

				if (!sf.getStatuses().isEmpty()) {
					statusClause.add(Restrictions.in(STATUS_FIELD, sf.getStatuses()));
				}
				if (!sf.getSupplierTypes().isEmpty()) {
					if (sf.isNotInTypes()) {
						statusClause.add(Restrictions.not(Restrictions.in(SUPPL_TYPE_FIELD, sf.getSupplierTypes())));
					} else {
						statusClause.add(Restrictions.in(SUPPL_TYPE_FIELD, sf.getSupplierTypes()));
					}
				}
				if (!sf.getOperationCodes().isEmpty()) {
					if (sf.isNotInOperationCodes()) {
						statusClause.add(Restrictions
								.not(Restrictions.in(OPERATION_CODE_FIELD, sf.getOperationCodes())));
					} else {
						statusClause.add(Restrictions.in(OPERATION_CODE_FIELD, sf.getOperationCodes()));
					}
				}

				// A Hibernate junction with no members renders as always true. In non-strict mode,
				// an empty supplier or receiver side is therefore left out of the OR.
				boolean supplierEmpty = StringUtil.isEmptyString(sf.getSupplierRnn())
						&& StringUtil.isEmptyString(sf.getSupplierIinBin());
				// A receiverIsNull filter never counts as empty, because its receiver group then
				// holds the two IS NULL checks.
				boolean receiverEmpty = !sf.isReceiverIsNull() && StringUtil.isEmptyString(sf.getReceiverRnn())
						&& StringUtil.isEmptyString(sf.getReceiverIinBin());
				Conjunction supplier = Restrictions.conjunction();
				addCredentialRestriction(supplier, SUPPL_RNN_FIELD, sf.getSupplierRnn(), sf.isSupplierNotEquals());
				addCredentialRestriction(supplier, SUPPL_IIN_BIN_FIELD, sf.getSupplierIinBin(),
						sf.isSupplierNotEquals());
				Conjunction receiver = Restrictions.conjunction();
				if (sf.isReceiverIsNull()) {
					receiver.add(Restrictions.isNull(REC_RNN_FIELD));
					receiver.add(Restrictions.isNull(REC_IIN_BIN_FIELD));
				} else {
					addCredentialRestriction(receiver, REC_RNN_FIELD, sf.getReceiverRnn(), sf.isReceiverNotEquals());
					addCredentialRestriction(receiver, REC_IIN_BIN_FIELD, sf.getReceiverIinBin(),
							sf.isReceiverNotEquals());
				}
				// Example: in non-strict mode, with the supplier RNN set and no receiver values,
				// only the supplier group is added. With neither side set, supplierEmpty wins and
				// the empty receiver group adds no credential condition.
				if (sf.isStrictMatch()) {
					statusClause.add(Restrictions.and(supplier, receiver));
				} else if (supplierEmpty) {
					statusClause.add(receiver);
				} else if (receiverEmpty) {
					statusClause.add(supplier);
				} else {
					statusClause.add(Restrictions.or(supplier, receiver));
				}
				statusFilterClause.add(statusClause);
			}
			searchCriteria.add(statusFilterClause);
		}
	}

	/**
	 * Adds nothing for an empty value. In not-equal mode NULL columns are also accepted, since the
	 * SQL <> comparison is never true for NULL and would otherwise drop those rows.
	 */
	private void addCredentialRestriction(Junction result, String property, String value, boolean useNE) {
		if (!StringUtil.isEmptyString(value)) {
			if (useNE) {
				result.add(Restrictions.or(Restrictions.ne(property, value), Restrictions.isNull(property)));
			} else {
				result.add(Restrictions.eq(property, value));
			}
		}
	}

	/**
	 * Maps the DaysLeft choice to inclusive ranges on daysLeft: d1_3 to 1..3, d3_15 to 3..25,
	 * d1_15 to 1..25 and d15_ to 25 and above. A null value or any other value adds nothing.
	 */
	private void addDaysLeftFilter(DetachedCriteria searchCriteria, DaysLeft daysLeft) {
		if (daysLeft != null) {
			if (daysLeft.equals(DaysLeft.d1_3)) {
				searchCriteria.add(Restrictions.between(DAYS_LEFT_FIELD, 1, 3));
			} else if (daysLeft.equals(DaysLeft.d3_15)) {
				searchCriteria.add(Restrictions.between(DAYS_LEFT_FIELD, 3, 25));
			} else if (daysLeft.equals(DaysLeft.d1_15)) {
				searchCriteria.add(Restrictions.between(DAYS_LEFT_FIELD, 1, 25));
			} else if (daysLeft.equals(DaysLeft.d15_)) {
				searchCriteria.add(Restrictions.ge(DAYS_LEFT_FIELD, 25));
			}
		}
	}

	/**
	 * Both dates give an inclusive BETWEEN, and a single date gives an open-ended bound. With
	 * neither date, the conjunction stays empty and adds no condition.
	 */
	private void addDateIntervalRestriction(DetachedCriteria searchCriteria, String propName, Date dateFrom,
			Date dateTo) {
		Junction dateClause = new Conjunction();
		if ((dateFrom != null) && (dateTo != null)) {
			dateClause.add(Restrictions.between(propName, dateFrom, dateTo));
		} else if (dateFrom != null) {
			dateClause.add(Restrictions.ge(propName, dateFrom));
		} else if (dateTo != null) {
			dateClause.add(Restrictions.le(propName, dateTo));
		}
		searchCriteria.add(dateClause);
	}

	/**
	 * Null or empty lists are skipped, so no IN clause is built without values.
	 */
	private void addOperationCodeRestriction(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (params.getOperationCodes() != null && !params.getOperationCodes().isEmpty()) {
			searchCriteria.add(Restrictions.in(OPERATION_CODE_FIELD, params.getOperationCodes()));
		}
	}

	private void addSupplTypeRestriction(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (params.getSupplTypes() != null && !params.getSupplTypes().isEmpty()) {
			searchCriteria.add(Restrictions.in(SUPPL_TYPE_FIELD, params.getSupplTypes()));
		}
	}

	private void addRegistrationNumberRestriction(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (!StringUtil.isEmptyString(params.getRegNumber())) {
			searchCriteria.add(Restrictions.eq(REGISTRATION_NUMBER_FIELD, params.getRegNumber()));
		}
	}

	/**
	 * Both names match anywhere in the value, so "oil" becomes the pattern %oil%. The supplier
	 * name uses ilike and ignores case, while the receiver name uses like.
	 */
	private void addNamesRestriction(WayBillFilterParams params, DetachedCriteria searchCriteria) {
		if (!StringUtil.isEmptyString(params.getSupplierName())) {
			searchCriteria.add(Restrictions.ilike(SUPPLIER_NAME_FIELD, params.getSupplierName(), MatchMode.ANYWHERE));
		}
		if (!StringUtil.isEmptyString(params.getReceiverName())) {
			searchCriteria.add(Restrictions.like(RECEIVER_NAME_FIELD, params.getReceiverName(), MatchMode.ANYWHERE));
		}
	}

}
