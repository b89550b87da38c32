package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetDate851PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetFieldPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.IsFNOPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PageMaxDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PagesumPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.AverageCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.guides.GuidePathExpression;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.DataTypeContext;
import com.epam.sono.business.server.impl.chargescript.bind.ForEachAdaptor;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

/**
 * Form-side factory. Each path-based create method builds this package's subclass from the
 * matching inherited path set and provider.
 */
public class FormulaAdaptorFactory extends PreBuiltFormulaAdaptorFactory {

    /**
     * Path sets such as formulaGetFieldPathes and provider are inherited fields. Each adaptor
     * receives the path set named for its own kind.
     */
    @Override
    public GetFieldPathExpression.GetFieldValueHolder createGetField() {
        return new GetFieldAdaptor(formulaGetFieldPathes, provider);
    }

    /**
     * For-each is taken from the bind package rather than from this one.
     */
    @Override
    public DataValueHolder createForEach() {
        return new ForEachAdaptor(formulaForEachPathes, provider);
    }

    @Override
    public IsFNOPathExpression.IsFNOValueHolder createIsFNO() {
        return new IsFNOAdaptor(formulaIsFNOPathes, provider);
    }

    @Override
    public PagesumPathExpression.PagesumValueHolder createPagesum() {
        return new PagesumAdaptor(formulaPagesumPathes, provider);
    }

    @Override
    public PageMaxDatePathExpression.PageMaxDateValueHolder createPageMaxDate() {
        return new PageMaxDateAdaptor(formulaPageMaxDatePathes, provider);
    }

    @Override
    public GetDate851PathExpression.GetDate851ValueHolder createGetDate851() {
        return new GetDate851Adaptor(formulaGetDate851Pathes, provider);
    }

    @Override
    public WeightedAvgTransferCostPathExpression.WeightedAvgTransferCostValueHolder createWeightedAvgTransferCost() {
        return new WeightedAvgTransferCostAdaptor(formulaWeightedAvgTransferCostPathes, provider);
    }

    @Override
    public AverageCostPathExpression.AvgCostValueHolder createAvgCost() {
        return new AvgCostAdaptor(formulaAvgCostPathes, provider);
    }

    @Override
    public GuidePathExpression.GuideValueHolder createMsuCode() {
        return new MsuCodeAdaptor(formulaMsuCodePathes, provider);
    }

    /**
     * The current-date, month and year holders are built from a data type alone, with no paths or
     * provider. Date gets DATE, and month and year get INTEGER.
     */
    @Override
    public DataValueHolder createGetCurDate() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.DATE);
    }

    @Override
    public DataValueHolder createGetCurMonth() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createGetCurYear() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    /**
     * These flag holders are likewise built from the INTEGER type alone, with no paths or provider
     * behind them.
     */
    @Override
    public DataValueHolder createIsSyr() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createIsLargeEmployer() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createIsLargeEmployerCh() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createIsMmsb() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createIsAvia() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createIsIndividualBusinessman() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    @Override
    public DataValueHolder createIsTrue() {
        return new DataTypeContext.DataTypeHolder(ExpressionDataType.INTEGER);
    }

    /**
     * This uses the bind-package adapter. Unlike the other methods, it also passes the inherited
     * structuresHolder.
     */
    @Override
    public DataValueHolder createGetWorkdaysDate() {
        return new com.epam.sono.business.server.impl.chargescript.bind.GetWorkdaysDateAdapter(formulaGetWorkdaysDatePathes,
                provider, structuresHolder);
    }
}
