/*
 * Builds restrictions for regular 510 documents by pairing a period window with the same date test
 * as the primary 510 builder. Primary accepts the exact or next periods, and regular accepts only
 * the exact period. Liquidation is inherited from RegularRelatedDocsCriteriaBuilder.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 510
 * 
 */
public class Regular510DocsCriteriaBuilder extends RegularRelatedDocsCriteriaBuilder {
	
	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		// The date restriction is joined with and, so a start document with a contract date also
		// requires the contract match on top of the period window.
		return Restrictions.and(Restrictions.or(RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc), 
									RelatedDocCriteriaHelper.getNextPeriods(startDoc)), createDateRestriction(startDoc));
	}
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.and(RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc), createDateRestriction(startDoc));
	}
	
	/**
	 * Если дата контракта задана, то проверка идет по контракту.
	 * Иначе проверка идет по первой заданной дате: победителя, переговоров, письма или лицензии.
	 */
	private Criterion createDateRestriction(Document startDoc){
		if (startDoc.getContractDate() != null) {
			return RelatedDocCriteriaHelper.contractRestriction(startDoc);
		}
		else {
			DocumentProperty winnerDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_WINNER_DATE.getName());
			DocumentProperty conversationDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE.getName());
			DocumentProperty letterDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_LETTER_DATE.getName());
			DocumentProperty licenceDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_LICENCE_DATE.getName());
	        // All four properties are read before any check, but only the first non-null one in
	        // the order shown is used. E.g. when letter and licence dates are both set and no
	        // earlier ones are, the letter-date restriction is returned.
	        if(winnerDate!=null){
	            return DocumentPropertyCriteriaHelper.createWinnerDateRestriction(startDoc);
	        }
	        else if(conversationDate!=null){
	            return DocumentPropertyCriteriaHelper.createConversationDateRestriction(startDoc);

	        }
	        else if(letterDate!=null){
	            return DocumentPropertyCriteriaHelper.createLetterDateRestriction(startDoc);

	        }
	        else if(licenceDate!=null){
	        	return DocumentPropertyCriteriaHelper.createLicenceDateRestriction(startDoc);
	        }
		}
		
		// With no contract date and no property set, the empty conjunction renders as 1=1 in
		// Hibernate, so only the period window remains.
		return Restrictions.conjunction();
	}
	
}
