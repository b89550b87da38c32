/*
 * Maps a scripting function name, such as "formula.get_field", to a new PathExpression object that
 * implements that function. createExpression checks the name against the string constants below
 * using exact, case-sensitive equals, in a fixed order. It builds a fresh instance on every call,
 * so no expression object is shared between calls. Most branches pass the incoming name to the
 * constructor unchanged, and names not in the table return null, which callers must treat as an
 * unknown function.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.AverageCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.CutDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetCurDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetCurMonthPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetCurYearPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetFilDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetQuarterLastDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetTaxDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetWorkdaysDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.guides.MsuCodePathExpression;

import org.apache.log4j.Logger;

public class ConcretePathFactory implements PathExpressionFactory{

	private static Logger log = Logger.getLogger(ConcretePathFactory.class);

	/**
	 * Every key starts with the "formula." prefix; createExpression compares whole strings, so a
	 * name without the prefix or with different letter case matches nothing.
	 */
	private static final String GET_FIELD = "formula.get_field";
	private static final String IS_FNO = "formula.is_fno";
	private static final String PAGESUM = "formula.pagesum";
	private static final String PAGEMAXDATE = "formula.pagemaxdate";
	private static final String GET_DATE_851 = "formula.getdate851";
	private static final String PAGECOUNT = "formula.pagecount";
	/**
	 * Derived key "formula.pagesum." with a trailing dot; it is accepted as an alias for PAGESUM,
	 * so both spellings build the same expression.
	 */
	private static final String PAGESUM2 = PAGESUM+".";
	private static final String CUTDATE = "formula.cut_date";
	private static final String GETCURDATE = "formula.get_cur_date";
	private static final String GETCURMONTH = "formula.get_cur_month";
	private static final String GETCURYEAR = "formula.get_cur_year";
	private static final String GETDATE = "formula.get_date";
	
	private static final String GETWORKDAYDATE = "formula.get_workdays_date";
	private static final String GETFILDATE = "formula.get_fil_date";
	private static final String GETTAXDATE = "formula.get_tax_date";
	private static final String GETQUARTERLASTDATE = "formula.get_quarter_last_date";
	/**
	 * These two keys end with a dot ("formula.typenp." and "formula.svid."), so only the dotted
	 * spelling matches; "formula.typenp" without the dot falls through to null.
	 */
	private static final String TYPENP = "formula.typenp" + ".";
	private static final String SVID = "formula.svid" + ".";
		
	private static final String CHECK_RNN = "formula.checkRnn";
	/**
	 * The constant's name and its text differ: the key actually matched is "formula.checkIin", and
	 * that string is what yields a CheckBinPathExpression.
	 */
	private static final String CHECK_BIN = "formula.checkIin";
	private static final String FLK_531_F = "formula.flk_531_03_F";
	private static final String CHECK_UNP = "formula.checkUnp";
	private static final String CHECK_INN = "formula.checkInn";
	/**
	 * Public, unlike the other keys, so code outside this class can refer to these two names.
	 */
	public static final String CHECK_UNN = "formula.checkUnn";
	public static final String CHECK_KR_INN = "formula.checkKRInn";
	
	private static final String CHECK_NOTICE_NUMBER="formula.checkNoticeNumber";
	private static final String STRTOINT = "formula.str_to_int";
	private static final String STRTOREAL = "formula.str_to_real";
	private static final String NUMTOSTR = "formula.num_to_str";
	private static final String IFELSE = "formula.if_else";
	private static final String FOREACH = "formula.for_each";
	private static final String SWITCH = "formula.switch";
	
	private static final String GET_LENGTH = "formula.getLength";
	private static final String GET_LENGTH_TRIM = "formula.getLengthTrim";
	private static final String COLUMN_INFO = "formula.columninfo";
	private static final String ROWCOUNT = "formula.rowcount";
	private static final String COST = "formula.get_weighted_avg_transfer_cost";
	private static final String AVERAGE_COST = "formula.get_average_cost";
	private static final String MSU_CODE = "formula.get_msu_code";

	
	/**
	 * Returns a new expression for pathName, or null when it matches no key. The constant is
	 * always the receiver of equals, so a null pathName matches nothing and returns null instead
	 * of throwing. Each key is a distinct string, so at most one branch can match; the order of
	 * the checks only affects how many comparisons run before a hit.
	 */
	public PathExpression createExpression(String pathName){
		
		if(GET_FIELD.equals(pathName)){
			// Like most branches, this passes pathName through, so the expression carries the
			// exact key it was created for.
			return new GetFieldPathExpression(pathName);
		}else if(IS_FNO.equals(pathName)){
			return new IsFNOPathExpression(pathName);
		}else if(PAGESUM.equals(pathName) || PAGESUM2.equals(pathName) || PAGECOUNT.equals(pathName)){
			return new PagesumPathExpression(PAGESUM);
		}else if(ROWCOUNT.equals(pathName)){
			return new RowCountPathExpression(pathName);
		}else if(CUTDATE.equals(pathName)){
			return new CutDatePathExpression(pathName);
		}else if(GETCURDATE.equals(pathName)){
			return new GetCurDatePathExpression(pathName);
		}else if(GETCURMONTH.equals(pathName)){
			return new GetCurMonthPathExpression(pathName);
		}else if(GETCURYEAR.equals(pathName)){
			return new GetCurYearPathExpression(pathName);
		}else if(GETDATE.equals(pathName)){
			return new GetDatePathExpression(pathName);
		}else if(GETWORKDAYDATE.equals(pathName)){
			return new GetWorkdaysDatePathExpression(pathName);
		}else if(GETFILDATE.equals(pathName)){
			return new GetFilDatePathExpression(pathName);
		}else if(GETTAXDATE.equals(pathName)){
			return new GetTaxDatePathExpression(pathName);
		}else if(GETQUARTERLASTDATE.equals(pathName)){
			return new GetQuarterLastDatePathExpression(pathName);
		}else if(COST.equals(pathName)){
			return new WeightedAvgTransferCostPathExpression(pathName);
		}else if(TYPENP.equals(pathName)){
			return new TypenpPathExpression(pathName);
		}else if(SVID.equals(pathName)){
			return new SvidPathExpression(pathName);
		}else if(CHECK_RNN.equals(pathName)){
			return new CheckRnnPathExpression(pathName);
		}else if(CHECK_BIN.equals(pathName)){
			return new CheckBinPathExpression(pathName);
		}else if(CHECK_UNP.equals(pathName)){
			return new CheckUnpPathExpression(pathName);
		}else if(CHECK_INN.equals(pathName)){
			return new CheckInnPathExpression(pathName);
		}else if(CHECK_UNN.equals(pathName)){
			return new CheckUnnPathExpression(pathName);
		}else if(CHECK_KR_INN.equals(pathName)){
			return new CheckInnKirgizPathExpression(pathName);
		}else if(STRTOINT.equals(pathName)){
			return new StrToIntPathExpression(pathName);
		}else if(STRTOREAL.equals(pathName)){
			return new StrToRealPathExpression(pathName);
		}else if(NUMTOSTR.equals(pathName)){
			return new NumToStrPathExpression(pathName);
		}else if(IFELSE.equals(pathName)){
			return new IfElsePathExpression(pathName);
		}else if(FOREACH.equals(pathName)){
			return new ForEachPathExpression(pathName);
		}else if(SWITCH.equals(pathName)){
			return new SwitchPathExpression(pathName);
		}else if(GET_LENGTH.equals(pathName)){
			return new GetFieldLengthPathExpression(pathName);
		}else if(GET_LENGTH_TRIM.equals(pathName)){
			return new GetFieldLengthTrimPathExpression(pathName);
		}else if(COLUMN_INFO.equals(pathName)){
			return new ColumninfoPathExpression(pathName);
		}else if (CHECK_NOTICE_NUMBER.equals(pathName)) {
			return new CheckNoticeNumberExpression(pathName);
		}else if (AVERAGE_COST.equals(pathName)) {
			return new AverageCostPathExpression(pathName);
		}else if (MSU_CODE.equals(pathName)) {
			return new MsuCodePathExpression(pathName);
		}else if (FLK_531_F.equals(pathName)) {
			return new FLK_531_03_F_Expression(pathName);
		}else if (PAGEMAXDATE.equals(pathName)) {
			return new PageMaxDatePathExpression(pathName);
		}else if (GET_DATE_851.equals(pathName)) {
			return new GetDate851PathExpression(pathName);
		}
		
		// Reached for any unknown name, including null and the empty string; nothing is logged
		// here, so the caller decides how to report an unknown function.
		return null;
	}

}
