/*
 * Checks the alternative dates on a form 510 document before it is accepted, but only when the
 * document has no contract date. Four optional date properties are read as dd.mm.yyyy strings. The
 * first one present, in the order winner, conversation, letter, licence, is compared with the
 * current moment. If none is present, an empty-date message is added, chosen from the report year
 * and form version. Problems are recorded on the outcome as error messages, not thrown, so the
 * chain carries on.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.api.fno.check.Fno510CheckDateBeforeAccept;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

public class Fno510CheckDateBeforeAcceptImpl extends
		AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
		Fno510CheckDateBeforeAccept<CheckAcceptFnoIncome, CheckFnoOutcome> {

	private static final Logger LOGGER = Logger
			.getLogger(Fno510CheckDateBeforeAcceptImpl.class);

	/**
	 * Together with NEW_FORM_VERSION and NEW_FORM_VERSION_20, this sets which empty-date message
	 * applies; see getErrorEmptyDateMessage.
	 */
	private static final int NEW_FORM_YEAR = 2012;

	private static final Integer NEW_FORM_VERSION = 15;
        
        private static final Integer NEW_FORM_VERSION_20 = 20;

	/**
	 * The three empty-date messages grow with the form: the newer ones add the direct-negotiation
	 * protocol date, and then the written-permission and licence dates.
	 */
	private static final String ERROR_EMPTY_DATE_OLD = "Невозможно зарегистрировать ФНО, т.к. не указаны ни дата контракта ни дата объявления НП победителем конкурса";

	private static final String ERROR_EMPTY_DATE_NEW = "Невозможно зарегистрировать ФНО, т.к. не указаны ни дата контракта ни дата объявления НП победителем конкурса, "
			+ "ни дата подписания протокола прямых переговоров";

        private static final String ERROR_EMPTY_DATE_NEW_20 = "Невозможно зарегистрировать ФНО, т.к. не указаны ни дата контракта, ни дата объявления НП победителем конкурса, "
			+ "ни дата подписания протокола прямых переговоров, ни дата заключения письменного разрешения, ни дата заключения лицензии";
        
	private static final String CONVERSATION_DATE_AFTER_CURRENT = "Дата подписания протокола прямых переговоров не может превышать текущую дату";

	private static final String WINNER_DATE_AFTER_CURRENT = "Дата объявления НП победителем конкурса не может превышать текущую  дату";
        
        private static final String LETTER_DATE_AFTER_CURRENT = "Дата заключения письменного разрешения не может превышать текущую  дату";
        
        private static final String LICENCE_DATE_AFTER_CURRENT = "Дата заключения лицензии не может превышать текущую  дату";

	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
			throws ChainExecutionException {
		Document doc = income.getDocument();
		LOGGER.debug("Contract date : {}", doc.getContractDate());
		// A contract date alone satisfies the check, so none of the other dates is read or
		// validated when it is set.
		if (doc.getContractDate() == null) {
			DocumentProperty winnerDateProp = doc
					.getProperty(FnoPropertyEnum.FNO_510_00_WINNER_DATE
							.getName());
			// A missing property yields a null string, so each absent date goes to
			// DateUtil.parseDate as null rather than failing here.
			String winnerDateValue = winnerDateProp != null ? winnerDateProp
					.getPropertyValue() : null;
			Date winnerDate = DateUtil.parseDate(winnerDateValue,
					DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

			DocumentProperty conversationDateProp = doc
					.getProperty(FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE
							.getName());
			String conversationDateValue = conversationDateProp != null ? conversationDateProp
					.getPropertyValue() : null;
			Date conversationDate = DateUtil.parseDate(conversationDateValue,
					DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

                        DocumentProperty letterDateProp = doc
					.getProperty(FnoPropertyEnum.FNO_510_00_LETTER_DATE
							.getName());
			String letterDateValue = letterDateProp != null ? letterDateProp
					.getPropertyValue() : null;
			Date letterDate = DateUtil.parseDate(letterDateValue,
					DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                        
                        DocumentProperty licenceDateProp = doc
					.getProperty(FnoPropertyEnum.FNO_510_00_LICENCE_DATE
							.getName());
			String licenceDateValue = licenceDateProp != null ? licenceDateProp
					.getPropertyValue() : null;
			Date licenceDate = DateUtil.parseDate(licenceDateValue,
					DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                        
                        
			// Only the first non-null date in this chain is compared with now. For example, with a
			// winner date set, a future licence date is not checked. At most one message is added
			// per call.
			if (winnerDate != null) {
				// A date is rejected when DateUtil.isDateLessThanCurrentMoment returns false for
				// it.
				if(!DateUtil.isDateLessThanCurrentMoment(winnerDate)) {
					outcome.addCheckErrorMessage(WINNER_DATE_AFTER_CURRENT);
				}
			} else if (conversationDate != null) {
				if(!DateUtil.isDateLessThanCurrentMoment(conversationDate)) {
					outcome.addCheckErrorMessage(CONVERSATION_DATE_AFTER_CURRENT);
				}
                        } else if (letterDate != null) {			
                                if(!DateUtil.isDateLessThanCurrentMoment(letterDate)) {
                                    outcome.addCheckErrorMessage(LETTER_DATE_AFTER_CURRENT);
                                }
                            } else if (licenceDate != null) {
				if(!DateUtil.isDateLessThanCurrentMoment(licenceDate)) {
					outcome.addCheckErrorMessage( LICENCE_DATE_AFTER_CURRENT);
				}
			} else {
                            // This branch runs only when the contract date and all four
                            // alternative dates are missing. The document's version entity is
                            // dereferenced here to pick the message wording.
                            TabDocVersion tabDocVersion = doc.getDocVersion();
                            outcome.addCheckErrorMessage(getErrorEmptyDateMessage(
                                    doc.getReportYear(), tabDocVersion.getVersion()));
                        }
		}
	}

        /**
         * Chooses the empty-date message by report year and form version. The version must be
         * non-null, because the comparisons unbox it.
         */
        private String getErrorEmptyDateMessage(int year, Integer version) {
            // Worked examples: year 2013 with version 18 gives the NEW message, and year 2013 with
            // version 20 gives NEW_20. Year 2011 with any version gives OLD, and so does year 2015
            // with version 14.
            if((year >= NEW_FORM_YEAR) && (NEW_FORM_VERSION <= version)) {
                if(NEW_FORM_VERSION_20 > version) {                
                    return ERROR_EMPTY_DATE_NEW;
                } else {
                    return ERROR_EMPTY_DATE_NEW_20;
                }
                
            }
            // This is reached for reports before 2012 or versions below 15.
            return ERROR_EMPTY_DATE_OLD;
        }
        
}
