/*
 * Validates an incoming 270 document against earlier related documents as one step of a service
 * chain, then records its declarant if the chain still succeeds. execute chooses whose filings to
 * search: the payer's own IIN when the iin_legalrepresentative property is empty, otherwise the
 * IIN/BIN of the represented taxpayer. In both cases it also adds documents found for the IINs
 * that the named query returns for that number. checkRelatedDocs classifies each related document
 * by period and type and stops at the first error it adds to the outcome, with each message given
 * in both Russian and Kazakh.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.F270Declarant;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated270Docs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.persistence.Query;

import org.hibernate.Session;

public class FnoCheckRelated270DocsImpl
	extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
		FnoCheckRelated270Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {
    
    private static final Logger LOGGER = Logger.getLogger(FnoCheckRelated270DocsImpl.class);
    
    /**
     * Serves both as the document property that holds the representative's IIN and as the field
     * key for errors about that IIN.
     */
    private static final String IIN_LEGAL = "iin_legalrepresentative";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
	    throws ChainExecutionException {
	
	LOGGER.info("FnoCheckRelated270DocsImpl start");
		
		Document incomeDoc = income.getDocument();
		
		LOGGER.info("FnoCheckRelated270DocsImpl getId " + incomeDoc.getId());
		LOGGER.info("FnoCheckRelated270DocsImpl getRegisterNumber " + incomeDoc.getRegisterNumber());
		LOGGER.info("FnoCheckRelated270DocsImpl getReportYear " + incomeDoc.getReportYear());
		Date submitDate = incomeDoc.getSubmitDate();
		LOGGER.info("FnoCheckRelated270DocsImpl submitDate " + submitDate);
		TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();
	
		Locale ruLoc = SettingLangTypeEnum.LANG_RUS.getLocale();
		Locale kkLoc = SettingLangTypeEnum.LANG_KAZ.getLocale();

		// A missing property yields null here, so getPropertyValue is called only when the
		// property exists.
		String iinLegal = incomeDoc.getProperty(IIN_LEGAL) != null ? incomeDoc.getProperty(IIN_LEGAL).getPropertyValue() : null;
		LOGGER.info("FnoCheckRelated270DocsImpl iinLegal " + iinLegal);
		LOGGER.info("FnoCheckRelated270DocsImpl incomeDocType " + incomeDocType.getId());
		
		DocumentRelationService documentRelationService = getService(DocumentRelationService.class);
		
		// With no representative IIN, the search uses the payer's own IIN for both the self lookup
		// and the legal-payer lookup.
		if(StringUtil.isEmptyString(iinLegal)){
		    //поиск для ip
		    List<RelatedDocInfo> relatedDocInfos = new ArrayList<RelatedDocInfo>(
			    documentRelationService.findRelatedfnoForSelf(incomeDoc, incomeDoc.getPayerIin()));
	            // The first result is copied into a new ArrayList so that addAll can append to it
	            // whatever list type the service returns.
	            relatedDocInfos.addAll(documentRelationService.findRelatedfnoForLegal(incomeDoc, findIINsAsLegalPayer(incomeDoc.getPayerIin()),
	        	    incomeDoc.getPayerIin()));
		    checkRelatedDocs(relatedDocInfos, income, outcome, true, ruLoc, kkLoc);
		}
		else{
		    //поиск для представителя
		    
		    TaxPayer legalTaxPayer = null;
		    try{
			// A failed lookup can surface either as NoObjectException or as null; both add the
			// same error keyed to iin_legalrepresentative.
			legalTaxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(iinLegal);
		    }
		    catch (NoObjectException noe){
			outcome.addCheckErrorMessage(IIN_LEGAL,
				MessageFormat.format(CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_IIN_NOT_FOUND, ruLoc), iinLegal),
			    	MessageFormat.format(CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_IIN_NOT_FOUND, kkLoc), iinLegal)
			);
			// Returning here skips the related-document checks and the declarant insert.
			return;
			
		    }
		    // A null result adds the error but does not return, so control still reaches the
		    // success check below.
		    if(legalTaxPayer == null){
			outcome.addCheckErrorMessage(IIN_LEGAL,
				MessageFormat.format(CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_IIN_NOT_FOUND, ruLoc), iinLegal),
			    	MessageFormat.format(CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_IIN_NOT_FOUND, kkLoc), iinLegal)
			);
		    }
		    else{
			// The search uses the represented taxpayer's IIN/BIN instead of the submitter's.
			List<RelatedDocInfo> legalRelatedDocInfos = new ArrayList<RelatedDocInfo>(
				documentRelationService.findRelatedfnoForSelf(incomeDoc, legalTaxPayer.getIinBin()));
			
			legalRelatedDocInfos.addAll(documentRelationService.findRelatedfnoForLegal(incomeDoc, 
				findIINsAsLegalPayer(legalTaxPayer.getIinBin()),
				legalTaxPayer.getIinBin()));		 
			checkRelatedDocs(legalRelatedDocInfos, income, outcome, false, ruLoc, kkLoc);
		    }
		}
	
	// The declarant row is written only when the outcome still reports chain success after these
	// checks.
	if(outcome.isChainSuccess()){
	    //insert into f270_declarant if success
	    insertF270Declarant(incomeDoc, iinLegal);
	}
    }

    private void checkRelatedDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome, boolean forSelf,
	    Locale ruLoc, Locale kkLoc) {
	  Document document = income.getDocument();
	  PeriodContainer incomePeriodContainer = getPeriodContainer(document);
	  
	  
	  // Ends up as the id of the last related document, in iteration order, that carries a primary
	  // or regular type; the additional types use it as their parent.
	  Long parentDocId = null;
	  boolean hasRelatedPrimaryForPrevious = false;
	  
	  for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
	            
			     // One related entry can carry several type ids, so both flags may be true at
			     // once.
			     boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			     boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
		    	     
			     LOGGER.info("FnoCheckRelated270DocsImpl checkRelatedDocs relatedDocInfo.getId " + relatedDocInfo.getId());
			     LOGGER.info("FnoCheckRelated270DocsImpl checkRelatedDocs hasRelatedPrimary " + hasRelatedPrimary);
			     LOGGER.info("FnoCheckRelated270DocsImpl checkRelatedDocs checkRelatedDocs hasRelatedRegular " + hasRelatedRegular);
		
			     
			     final FnoCheckUtil.PeriodRelative periodRelative = getPeriodRelative(relatedDocInfo, document, incomePeriodContainer);
			     
	                     // An incoming primary is rejected if any related primary or regular
	                     // exists, whatever its period.
	                     if(document.getDeclarationType().isPrimary()){
	                	 if(!checkPrimary(periodRelative, outcome, hasRelatedPrimary || hasRelatedRegular, ruLoc, kkLoc)){
	                	     //error found. exit
	                	     return;
	                	 }
	                     }
	                     
	                     else if(document.getDeclarationType().isRegular()){
	                	 if(!checkRegular(periodRelative, outcome, hasRelatedPrimary, hasRelatedRegular, ruLoc, kkLoc)){
	                	     // Returning on the first error skips the remaining entries, the
	                	     // post-loop regular check and the parent assignment.
	                	     return;
	                	 }
	                	 
	                	 // The post-loop check requires a primary that lies in the previous
	                	 // period.
	                	 if(hasRelatedPrimary && FnoCheckUtil.PeriodRelative.PREVIOUS.equals(periodRelative)){
	                	     hasRelatedPrimaryForPrevious = true;
	                	 }
	                     }
			    
	                     
	                     // Each match overwrites the previous value, so with two matches the later
	                     // one becomes the parent.
	                     if(hasRelatedPrimary || hasRelatedRegular){
	                	 //if found any document
	                	 parentDocId = relatedDocInfo.getId();
	                     }
	  }
	  
	 //check for regular
	  if(document.getDeclarationType().isRegular() &&  !checkRegular(outcome, ruLoc, kkLoc, hasRelatedPrimaryForPrevious)){
	      //error found. exit
	      return;
	  }
	  
	//only for ADDITIONAL_NOTICE, ADDITIONAL
	  if(document.getDeclarationType().isAdditional() || document.getDeclarationType().isAdditionalNotice()){
	    // The error field tag follows whichever of the two additional types the document has.
	    final String fieldName = document.getDeclarationType().isAdditional() ? DeclarationTypeEnum.ADDITIONAL.getTagName() : DeclarationTypeEnum.ADDITIONAL_NOTICE.getTagName();  
	    // An additional document needs at least one related primary or regular; otherwise it gets
	    // the ERROR_F270_CUR_NOT error.
	    if(parentDocId == null){
		 outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_NOT,
			 ruLoc),
	         CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_NOT, kkLoc)
	     );
	    }
	    else{
		// getReference links the parent by id without loading the whole entity.
		document.setParentDocument(getEntityManager().getReference(Document.class, parentDocId));
	    }
	  }
    }

    private void insertF270Declarant(Document document, String iinLegal) {
	Session session = getSession();
	    
	// The row is keyed by document id, so running again for the same document updates the existing
	// row instead of adding a second one.
	F270Declarant decl = (F270Declarant) session.get(F270Declarant.class, document.getId());
	if(decl == null){
	    decl = new F270Declarant();
	    decl.setDocId(document.getId());
	    decl.setIin(document.getPayerIin());
	    decl.setIinLegal(iinLegal);
	    session.persist(decl);
	}
	else{
	    // The stored IIN is overwritten only when it differs from the payer IIN.
	    if(!decl.getIin().equals(document.getPayerIin())){
		decl.setIin(document.getPayerIin());
	    }
	}
	// Runs in both branches; the entity is managed by the session, so the value is written when
	// the session flushes.
	decl.setIinLegal(iinLegal);
    }

    @SuppressWarnings("unchecked")
    private List<String> findIINsAsLegalPayer(String iinLegal) {
	
	// Runs the named query with the given number bound to iinLegal and returns the list of IIN
	// strings it selects.
	Query query = getEntityManager().createNamedQuery("findIINsAsLegalPayerFor270").setParameter("iinLegal", iinLegal);
                
	List<String> IINList = query.getResultList();
	LOGGER.info("FnoCheckRelated270DocsImpl findIINsAsLegalPayer cnt IINList " + IINList.size() + " - " + IINList);
	return IINList;
    }

    private FnoCheckUtil.PeriodRelative getPeriodRelative(RelatedDocInfo relatedDocInfo, Document document,
	    PeriodContainer incomePeriodContainer) {
	Integer relatedDocYear = relatedDocInfo.getYear();
	
	int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
	
	// The sign of compareTo picks the relation, e.g. -1 gives NEXT, 0 gives CURRENT and 3 gives
	// PREVIOUS.
	FnoCheckUtil.PeriodRelative periodRelative = (comparison < 0) ? FnoCheckUtil.PeriodRelative.NEXT :
	    ((comparison == 0) ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS);
	
	return periodRelative;
    }

    private PeriodContainer getPeriodContainer(Document document) {
	Integer documentYear = document.getReportYear();
	// With no report year, the year is taken from the period start date, so a start date in year Y
	// gives year Y.
	if(documentYear == null){
	    documentYear = DateUtil.getYear(document.getPeriodStartDate());
	}
	
	
	PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
	
	return incomePeriodContainer;
    }
    
    /**
     * errors only if relatedDocInfo present
     */
    private boolean checkPrimary(final FnoCheckUtil.PeriodRelative periodRelative, CheckFnoOutcome outcome, boolean hasRelated, Locale ruLoc, Locale kkLoc){
	// With no related primary or regular, the check passes for any period.
	if(hasRelated){
	    final String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
	    
		// Each of the three periods gets its own message; NEXT uses the ERROR_F270_NEXT_FIND_REG
		// key.
		switch(periodRelative){
	        case PREVIOUS:
		    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_PR_FIND,
			    ruLoc),
                       CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_PR_FIND, kkLoc)
		    );
		    return false;
		case CURRENT:
		    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_FIND,
			    ruLoc),
                       CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_FIND, kkLoc)
		    );
		    return false;
		case NEXT:
		    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_NEXT_FIND_REG,
			    ruLoc),
                       CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_NEXT_FIND_REG, kkLoc)
		    );
		    return false;    
	        } 
	}
	return true;
	
    }
    
    /**
     * errors only if relatedDocInfo present
     */
    private boolean checkRegular(final FnoCheckUtil.PeriodRelative periodRelative, final CheckFnoOutcome outcome, 
	    boolean hasRelatedPrimary, boolean hasRelatedRegular, Locale ruLoc, Locale kkLoc){
	final String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
	
	    // A related primary in the previous period passes; one in the current or next period is
	    // rejected.
	    if(hasRelatedPrimary){
		switch(periodRelative){
		case CURRENT:
		    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_FIND,
			    ruLoc),
                       CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_FIND, kkLoc)
		    );
		    return false;
		case NEXT:
		    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_NEXT_FIND,
			    ruLoc),
                       CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_NEXT_FIND, kkLoc)
		    );
		    return false;
	        } 
	    }
	    
	    // A related regular is rejected only in the current period; previous and next pass.
	    if(hasRelatedRegular){
		switch(periodRelative){
		case CURRENT:
		    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_FIND,
			    ruLoc),
                       CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_CUR_FIND, kkLoc)
		    );
		    return false;
	        } 
	    }	
	
	
	return true;
    }
    
    private boolean checkRegular(CheckFnoOutcome outcome, Locale ruLoc, Locale kkLoc, boolean hasRelatedPrimaryForPrevious){
	// A regular document needs a related primary in the previous period, found during the loop; if
	// none was found, this adds ERROR_F270_PR_NOT.
	if(!hasRelatedPrimaryForPrevious){
	     outcome.addCheckErrorMessage(DeclarationTypeEnum.REGULAR.getTagName(), CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_PR_NOT,
		    ruLoc),
              CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_F270_PR_NOT, kkLoc)
             );
	     return false;
	}
	return true;
    }
    
}
