/*
 * A chain step that rejects a tax form whose post-stamp date is later than the trading day. The
 * trading day belongs to the tax authority named in the same form data. The post date comes from
 * the form's field list and is parsed as a day-dotted date. If the parse gives null, no check is
 * made. A violation is recorded in the outcome as an error keyed by the post-date tag name.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.fno.check.FnoCheckPostDate;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;

import java.util.Date;

public class FnoCheckPostDateImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
    implements FnoCheckPostDate<CheckPersistFnoIncome, CheckFnoOutcome> {
    
    private final static String ERROR_MESSAGE = "Дата почтового штемпеля больше даты операционного дня";
    
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
    	
        String postDateValue = FnoDataHelper.getFieldValue(
                FnoDataHelper.findFieldByName(income.getFnoData(), DocumentKeyFieldEnum.POST_DATE.getTagName()));
        
        // Expects a value such as "05.03.2014". An absent or unparseable value leaves postDate
        // null, and the block below is skipped.
        Date postDate = DateUtil.parseDate(postDateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        
        if(postDate != null){
        	
        	String taxOrgCodeValue = FnoDataHelper.retrieveAuthCode(income.getFnoData());
        	
        	// check against trading day by current authority
        	Date tradingDate = getService(AdministrationService.class).findTradingDayByTaxOrgCode(taxOrgCodeValue).getTradingDay();
            // after() is strict and compares full timestamps, so a post date equal to the trading
            // day passes.
            if(postDate.after(tradingDate)){
            	outcome.addCheckErrorMessage(DocumentKeyFieldEnum.POST_DATE.getTagName(), ERROR_MESSAGE);
            }
        }
        
    }
}
