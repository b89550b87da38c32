/*
 * Builds the value holders a charge-script formula uses, wiring each path-lookup adaptor to its
 * path table inherited from the parent factory and to the shared provider of path values. The
 * current date, month and year and a constant true flag come back as fixed holders computed when
 * they are created. The flag holders for categories such as large employer or aviation are not
 * built here and come back as null.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetFieldPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.IsFNOPathExpression;
import com.epam.sono.business.server.impl.chargescript.DataValueContext;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FormulaAdaptorFactory extends PreBuiltFormulaAdaptorFactory {
	/**
	 * Formats a date as two-digit day, two-digit month and four-digit year, separated by dots.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Created once with the factory and never reset, so the month and year holders report the time
	 * this factory was constructed, not the time of each call.
	 */
	private Calendar calendar = new GregorianCalendar();

	public FormulaAdaptorFactory() {

	}

	@Override
	public GetFieldPathExpression.GetFieldValueHolder createGetField() {
		return new GetFieldAdaptor(formulaGetFieldPathes, provider);
	}

	@Override
	public DataValueHolder createForEach() {
		return new ForEachAdaptor(formulaForEachPathes, provider);
	}

	@Override
	public IsFNOPathExpression.IsFNOValueHolder createIsFNO() {
		return new IsFNOAdaptor(formulaIsFNOPathes, provider);
	}

	@Override
	public PagesumAdaptor createPagesum() {
		return new PagesumAdaptor(formulaPagesumPathes, provider);
	}

	public PageMaxDateAdaptor createPageMaxDate() {
		return new PageMaxDateAdaptor(formulaPageMaxDatePathes, provider);
	}

	public GetDate851Adaptor createGetDate851() {
		return new GetDate851Adaptor(formulaGetDate851Pathes, provider);
	}

	public WeightedAvgTransferCostAdaptor createWeightedAvgTransferCost() {
		return new WeightedAvgTransferCostAdaptor(formulaWeightedAvgTransferCostPathes, provider);
	}

	public AvgCostAdaptor createAvgCost() {
		return new AvgCostAdaptor(formulaAvgCostPathes, provider);
	}

	public MsuCodeAdaptor createMsuCode() {
		return new MsuCodeAdaptor(formulaMsuCodePathes, provider);
	}

	@Override
	public DataValueHolder createGetCurDate() {
		// The date is formatted when the holder is created, so the holder keeps that fixed string
		// from then on.
		return new DataValueContext.ConcreteValueHolder(dateFormat.format(new Date()));
	}

	@Override
	public DataValueHolder createGetCurMonth() {
		// Calendar.MONTH is zero-based, so one is added: January gives "1" and March gives "3".
		return new DataValueContext.ConcreteValueHolder("" + (calendar.get(Calendar.MONTH) + 1));
	}

	@Override
	public DataValueHolder createGetCurYear() {
		// The year comes out as a plain decimal string, built by joining it to an empty string.
		return new DataValueContext.ConcreteValueHolder("" + calendar.get(Calendar.YEAR));
	}

	@Override
	public DataValueHolder createIsSyr() {
		// This and the next five flag methods return null rather than a holder, so their callers
		// get no object to read.
		return null;
	}

	@Override
	public DataValueHolder createIsLargeEmployer() {
		return null;
	}

	@Override
	public DataValueHolder createIsLargeEmployerCh() {
		return null;
	}

	@Override
	public DataValueHolder createIsMmsb() {
		return null;
	}

	@Override
	public DataValueHolder createIsAvia() {
		return null;
	}

	@Override
	public DataValueHolder createIsIndividualBusinessman() {
		return null;
	}

	@Override
	public DataValueHolder createIsTrue() {
		// Always holds the string "1", with no path lookup.
		return new DataValueContext.ConcreteValueHolder("1");
	}

	@Override public DataValueHolder createGetWorkdaysDate() {
		// Unlike the other adaptors, this one also receives the inherited structuresHolder, which
		// its parent constructor takes.
		return new GetWorkdaysDateAdapter(formulaGetWorkdaysDatePathes, provider,structuresHolder);
	}
}
