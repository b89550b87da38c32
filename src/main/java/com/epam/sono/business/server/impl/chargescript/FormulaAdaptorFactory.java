/*
 * Declares one factory method per formula function a script can call. FormulaAdaptorProvider maps
 * the second dot-separated part of a "formula." id to these methods, for example
 * "formula.get_field" to createGetField, and returns the created holder as the value for that id.
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetDate851PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetFieldPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.IsFNOPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PageMaxDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PagesumPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.AverageCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.guides.GuidePathExpression;

public interface FormulaAdaptorFactory {

	/**
	 * Methods with specific return types give holders of the matching path-expression classes;
	 * FormulaAdaptorProvider casts whatever is returned to DataValueHolder.
	 */
	public GetFieldPathExpression.GetFieldValueHolder createGetField();

	/**
	 * Reached by the token "for_each".
	 */
	public DataValueHolder createForEach();

	public IsFNOPathExpression.IsFNOValueHolder createIsFNO();

	public PagesumPathExpression.PagesumValueHolder createPagesum();

	/**
	 * Reached by the token "pagemaxdate".
	 */
	public PageMaxDatePathExpression.PageMaxDateValueHolder createPageMaxDate();

	/**
	 * Reached by the token "getdate851".
	 */
	public GetDate851PathExpression.GetDate851ValueHolder createGetDate851();

	/**
	 * Reached by the token "get_weighted_avg_transfer_cost".
	 */
	public WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder createWeightedAvgTransferCost();

    /**
     * Reached by the token "get_average_cost".
     */
    public AverageCostPathExpression.AvgCostValueHolder createAvgCost();

    /**
     * Reached by the token "get_msu_code".
     */
    public GuidePathExpression.GuideValueHolder createMsuCode();

	public DataValueHolder createGetCurDate();

	public DataValueHolder createGetCurMonth();

	public DataValueHolder createGetCurYear();

	public DataValueHolder createIsSyr();

	public DataValueHolder createIsLargeEmployer();

	public DataValueHolder createIsLargeEmployerCh();

	public DataValueHolder createIsMmsb();

	public DataValueHolder createIsAvia();

	public DataValueHolder createIsIndividualBusinessman();

	public DataValueHolder createIsTrue();

	/**
	 * Reached by the token "get_workdays_date".
	 */
	public DataValueHolder createGetWorkdaysDate();

}
