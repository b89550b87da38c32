/*
 * Builds restrictions for related 510 documents, where the date test depends on which date the
 * start document carries. Primary documents are filtered by that date test alone, and regular ones
 * by the previous period joined with it. Liquidation is inherited from
 * PrimaryRelatedDocsCriteriaBuilder, which uses the previous period only.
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
public class Primary510DocsCriteriaBuilder extends PrimaryRelatedDocsCriteriaBuilder {

	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		return createDateRestriction(startDoc);
	}
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.conjunction().add(RelatedDocCriteriaHelper.getPreviousPeriod(startDoc))
				.add(createDateRestriction(startDoc));
	}
	
	/**
	 * Создает ограничение на дату в зависимости от способа проведения 
	 */
	private Criterion createDateRestriction(Document startDoc){
		// The contract date takes precedence: when it is set, the property dates below are never
		// consulted, even if they are present.
		if (startDoc.getContractDate() != null) {
			return RelatedDocCriteriaHelper.contractRestriction(startDoc);
		}
		else {
			DocumentProperty winnerDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_WINNER_DATE.getName());
			DocumentProperty conversationDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE.getName());
			DocumentProperty letterDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_LETTER_DATE.getName());
			DocumentProperty licenceDate = startDoc.getProperty(FnoPropertyEnum.FNO_510_00_LICENCE_DATE.getName());
	        // The first non-null property in the order winner, conversation, letter, licence
	        // decides; e.g. with no winner date but both conversation and letter dates set, the
	        // conversation-date restriction is returned.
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
		
		// Reached only when neither a contract date nor any of the four properties is set. An
		// empty Hibernate conjunction renders as 1=1, so no date filter is applied.
		return Restrictions.conjunction();
	}
	
}
