/*
 * Extends the local document search with payer and inspector data. It joins each document's payer,
 * the payer's name rows and the inspector, keeps only the main name row, adds eight projected
 * columns and maps each result row by index into an NPFnoSearchResultDTO. buildProjectionList and
 * the transformer's getProjectionsMap must stay in step, because each value is read by its
 * position in the row.
 */
package com.epam.sono.business.server.impl.search.fno;

import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;

import java.util.Date;
import java.util.Map;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;

/**
 * Adds payer name and inspector joins to the local search. Its projections continue after index
 * 18.
 */
public class NPFnoSearchCriteriaBuilder extends NPLocalFnoSearchCriteriaBuilder {

	protected static final String ALIAS_PAYER = "p";
	/**
	 * Alias of the payer name rows, shared by the join, the mainName filter and the name
	 * projections.
	 */
	protected static final String ALIAS_PAYERNAME = "pN";

	@Override
	protected DetachedCriteria buildCriterionAssociations() {
		// The joins below start from the doc alias, so the inherited associations must be built
		// first.
		DetachedCriteria criteria = super.buildCriterionAssociations();
		// These are inner joins, so a document needs a payer with a name row. The mainName
		// restriction keeps one name row per document.
		criteria.createCriteria("doc.taxPayer", ALIAS_PAYER)
		  .createCriteria(ALIAS_PAYER + ".names", ALIAS_PAYERNAME);
		// Left join, so documents without an inspector stay with null inspector names.
		criteria.createCriteria("doc.accountInspector", "insp", CriteriaSpecification.LEFT_JOIN);
		return criteria;
	}

	@Override
	protected Junction buildCriterionEntries(FnoSearchParameters searchParams) {
		// This filter is always added. Without it, a payer with several name rows would give one
		// result row per name.
		return super.buildCriterionEntries(searchParams)
		  .add(Restrictions.eq(ALIAS_PAYERNAME + ".mainName", Boolean.TRUE));
	}

	@Override
	protected ProjectionList buildProjectionList() {
		// The order fixes the row indexes: type 19, juridicalName 20, name 21, middleName 22,
		// surname 23, then inspector last, first and second name at 24 to 26. Any change here
		// means updating getProjectionsMap.
		return super.buildProjectionList()
		  .add(Projections.property(ALIAS_PAYER + ".type"))
		  .add(Projections.property(ALIAS_PAYERNAME + ".juridicalName"))
		  .add(Projections.property(ALIAS_PAYERNAME + ".name"))
		  .add(Projections.property(ALIAS_PAYERNAME + ".middleName"))
		  .add(Projections.property(ALIAS_PAYERNAME + ".surname"))
		  .add(Projections.property("insp.lastName"))
		  .add(Projections.property("insp.firstName"))
		  .add(Projections.property("insp.secondName"));
	}

	@Override
	protected ResultTransformer buildResultTransformer() {
		return new DocumentSearchTransformer() {
			@Override
			protected Map<String, Integer> getProjectionsMap() {
				Map<String, Integer> projectionsMap = getDefaultProjectionsMap();
				// Indexes 12 to 18 assume the inherited projection list puts these local-search
				// columns at those positions.
				projectionsMap.put("notif", 12);
				projectionsMap.put("payerBin", 13);
				projectionsMap.put("taxOrgCode", 14);
				projectionsMap.put("regNum", 15);
				projectionsMap.put("declType", 16);
				projectionsMap.put("acceptDate", 17);
				projectionsMap.put("serverImport", 18);
				projectionsMap.put("payerType", 19);
				projectionsMap.put("payerJName", 20);
				// Names are projected as name, middleName, surname, so the first name is at 21,
				// the middle name at 22 and the surname at 23.
				projectionsMap.put("payerLName", 23);
				projectionsMap.put("payerFName", 21);
				projectionsMap.put("payerMName", 22);
				projectionsMap.put("inspectorLName", 24);
				projectionsMap.put("inspectorFName", 25);
				projectionsMap.put("inspectorMName", 26);

				return projectionsMap;
			}

			@Override
			public Object transformTuple(Object[] objects, String[] strings) {
				NPFnoSearchResultDTO resultDTO = new NPFnoSearchResultDTO();
				// common fields
				fillFnoSearchResult(objects, resultDTO);

				resultDTO.setTaxOrgCode((String) objects[getProjectionsMap().get("taxOrgCode")]);
				// Only null is tested here, so any non-null value in this column marks the
				// document as having notifications.
				resultDTO.setHasNotifications(objects[getProjectionsMap().get("notif")] != null);
				resultDTO.setPayerBin((String) objects[getProjectionsMap().get("payerBin")]);
				resultDTO.setRegNumber((String) objects[getProjectionsMap().get("regNum")]);
				resultDTO.setDeclarationType((String) objects[getProjectionsMap().get("declType")]);
				resultDTO.setAcceptDate((Date) objects[getProjectionsMap().get("acceptDate")]);
				resultDTO.setServerImport((Boolean) objects[getProjectionsMap().get("serverImport")]);
				// The inspector columns are null for documents without an inspector, because the
				// inspector join is a left join.
				fillInspectorName(resultDTO, objects);
				fillPayerName(resultDTO, objects);

				return resultDTO;
			}
		};
	}

}
