/*
 * Turns a dot-split script id into a formula function adaptor by matching its second part against
 * fixed function names and calling the matching method of the configured FormulaAdaptorFactory.
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;

public class FormulaAdaptorProvider {
	/**
	 * Must be set before createAdaptor is given a recognised formula id, or the factory call
	 * throws NullPointerException.
	 */
	private FormulaAdaptorFactory factory = null;


	public void setFormulaAdaptorFactory(FormulaAdaptorFactory factory) {
		this.factory = factory;
	}

	/**
	 * Names are matched case-sensitively with equals.
	 */
	public final DataValueHolder createAdaptor(String[] id) {
		Object result = null;
		// id[0] is read first, so an empty array throws ArrayIndexOutOfBoundsException; ids whose
		// first part is not "formula", or that have no second part, skip matching. Parts after the
		// second are ignored, so ["formula", "pagesum", "x"] gives the pagesum adaptor.
		if (id[0].equals("formula") && id.length > 1 && id[1] != null) {
			if (id[1].equals("get_field"))
				result = factory.createGetField();
			else if (id[1].equals("is_fno"))
				result = factory.createIsFNO();
			else if (id[1].equals("pagesum"))
				result = factory.createPagesum();
			else if (id[1].equals("get_cur_date"))
				result = factory.createGetCurDate();
			else if (id[1].equals("get_cur_month"))
				result = factory.createGetCurMonth();
			else if (id[1].equals("get_cur_year"))
				result = factory.createGetCurYear();
			else if (id[1].equals("is_true"))
				result = factory.createIsTrue();
			else if (id[1].equals("is_syr"))
				result = factory.createIsSyr();
			else if (id[1].equals("is_large_employer"))
				result = factory.createIsLargeEmployer();
			else if (id[1].equals("is_large_employer_ch"))
				result = factory.createIsLargeEmployerCh();
			else if (id[1].equals("is_mmsb"))
				result = factory.createIsMmsb();
			else if (id[1].equals("is_avia"))
				result = factory.createIsAvia();
			else if (id[1].equals("is_individual_businessman"))
				result = factory.createIsIndividualBusinessman();
			else if (id[1].equals("get_workdays_date"))
					result = factory.createGetWorkdaysDate();
			else if (id[1].equals("for_each") )
				result = factory.createForEach();
			else if (id[1].equals("get_weighted_avg_transfer_cost"))
				result = factory.createWeightedAvgTransferCost();
			else if (id[1].equals("get_average_cost"))
			    result = factory.createAvgCost();
            else if (id[1].equals("get_msu_code"))
                result = factory.createMsuCode();
            else if (id[1].equals("pagemaxdate"))
                result = factory.createPageMaxDate();
            else if (id[1].equals("getdate851"))
                result = factory.createGetDate851();
		}// if
		// Null when nothing matched, including unknown names such as "formula.unknown".
		return (DataValueHolder) result;
	}
}
