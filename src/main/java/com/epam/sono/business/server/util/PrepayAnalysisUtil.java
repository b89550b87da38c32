/*
 * Relates base tax forms to the prepay forms that go with them, and answers whether a document or
 * charge takes part in prepay accounting. One static map from base form code to its prepay codes
 * is the single source. A static block inverts it into a flat set of prepay codes, and the lookups
 * read either side. Checks on both sides also require a report year no earlier than the first
 * prepay year.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for analysing base forms and their prepay forms
 */
public class PrepayAnalysisUtil {

	/**
	 * Each of the three base forms maps to the same two prepay codes, so each prepay code has
	 * three base forms.
	 */
	private static final Map<String, Set<String>> BASE_AND_ITS_PREPAY_FORMS = new HashMap<String, Set<String>>() {
		
		private static final long serialVersionUID = 1110363108816667528L;

		{
			put(FnoCodeEnum.FNO_100_00.getCode(), new HashSet<String>(Arrays.asList(FnoCodeEnum.FNO_101_01.getCode(), FnoCodeEnum.FNO_101_02.getCode())));
			put(FnoCodeEnum.FNO_110_00.getCode(), new HashSet<String>(Arrays.asList(FnoCodeEnum.FNO_101_01.getCode(), FnoCodeEnum.FNO_101_02.getCode())));
			put(FnoCodeEnum.FNO_150_00.getCode(), new HashSet<String>(Arrays.asList(FnoCodeEnum.FNO_101_01.getCode(), FnoCodeEnum.FNO_101_02.getCode())));
		}
	};
	
	public static final Set<Long> BASE_FORM_TYPES = new HashSet<Long>(Arrays.asList(DeclarationTypeEnum.PRIMARY.getTypeId(), DeclarationTypeEnum.REGULAR.getTypeId(), DeclarationTypeEnum.LIQUIDATION.getTypeId()));
	public static final Set<Long> BASE_PROCESSED_STATUSES = new HashSet<Long>(Arrays.asList(DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId()));
	/**
	 * Prepay documents also count as processed when handled manually, which base documents do not.
	 */
	public static final Set<Long> PREPAY_PROCESSED_STATUSES = new HashSet<Long>(Arrays.asList(DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(), DocStatusEnum.MANUALLY_PROCESSED.getStatusId()));
	private static final Set<String> PREPAY_FORM_CODES = new HashSet<>();
	
	private static final Integer FIRST_YEAR_OF_PREPAYS = 2012; // First year when prepays were accounted

	static {
		// Static initialisers run in textual order, so the map is already filled when this block
		// collects its values.
		for (Set<String> codes : BASE_AND_ITS_PREPAY_FORMS.values()) {
			for (String code : codes) {
				PREPAY_FORM_CODES.add(code);
			}
		}
	}

	public static boolean canHavePrepays(DocumentLightCharge docLightCharge) {
		// The null check on the declaration type comes first, so getId is never called on null.
		return 
			docLightCharge.getDeclarationType() != null &&
			BASE_FORM_TYPES.contains(docLightCharge.getDeclarationType().getId()) &&
			hasPrepayForms(docLightCharge.getDocVersion().getDoc().getCode()) &&
			isYearOfPrepayAccounting(docLightCharge.getReportYear());
	}
	
	public static boolean hasPrepayForms(String formCode) {
		return BASE_AND_ITS_PREPAY_FORMS.containsKey(formCode);
	}
	
	public static boolean isPrepayDocument(Document document) {
		return 
			PREPAY_FORM_CODES.contains(document.getCode()) &&
			isYearOfPrepayAccounting(document.getReportYear());
	}
	
	/**
	 * Return direct prepay formCodes of given base form
	 * or null if given document is not base
	 */
	public static Set<String> getPrepayFormCodes(String formCode) {
		// Returns the set stored in the map itself, not a copy.
		return BASE_AND_ITS_PREPAY_FORMS.get(formCode);
	}
	
	/**
	 * Return base formCodes if given document is prepay.
	 * If it is not prepay - return an empty set
	 */
	public static Set<String> getBaseFormCodes(String prepayFormCode) {
		Set<String> baseFormCodes = new HashSet<String>();
		// Scans every base entry; for example, the code of FNO_101_01 yields all three base codes,
		// while a base code yields an empty set.
		for (String key : BASE_AND_ITS_PREPAY_FORMS.keySet()) {
			if (BASE_AND_ITS_PREPAY_FORMS.get(key).contains(prepayFormCode)) {
				baseFormCodes.add(key);
			}
		}
		return baseFormCodes;
	}
	
	public static boolean isYearOfPrepayAccounting(Integer year) {
		// year is unboxed here, so it must not be null.
		return year >= FIRST_YEAR_OF_PREPAYS;
	}
}
