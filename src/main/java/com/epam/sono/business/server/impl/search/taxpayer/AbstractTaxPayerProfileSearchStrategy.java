/*
 * Builds a TaxPayerProfile for one identifier as a template: the subclass validates the value and
 * supplies the VAT-registration and taxpayer lookups, and findTaxPayerInformation combines their
 * results. The VAT registration is tried first because it yields both certificate details and the
 * taxpayer; the taxpayer is looked up directly only when no registration comes back. The profile
 * receives the payer type, BIN and a display name chosen by type, and a NoObjectException is
 * thrown when neither lookup finds a taxpayer.
 */
package com.epam.sono.business.server.impl.search.taxpayer;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

public abstract class AbstractTaxPayerProfileSearchStrategy extends AbstractService implements
		TaxPayerProfileSearchStrategy {
	
	private ServerContext context;
	
	private final static Logger LOGGER = Logger.getLogger(AbstractTaxPayerProfileSearchStrategy.class);

	protected AbstractTaxPayerProfileSearchStrategy(ServerContext context) {
		setContext(context);
	}
	
	public TaxPayerProfile findTaxPayerInformation(String rnnBin) throws NoObjectException {
		String methodName = "findTaxPayerInformation";
		LOGGER.debugMethodStarts(methodName, "value for search " + rnnBin);
		// Runs before any lookup, so a value the subclass rejects triggers no service call.
		checkInputValue(rnnBin);
		TaxPayerProfile taxPayerProfile = new TaxPayerProfile();
		// Every profile built here stays marked incomplete, whether or not VAT data is found.
		taxPayerProfile.setIncomplete(true);
		TaxPayer taxPayer = null;
		VatRegistration vatRegistration = null;
		// A missing registration is only logged, which leaves vatRegistration null so that the
		// direct taxpayer lookup below runs instead.
		try {
			vatRegistration = findVatRegistration(rnnBin);
		} catch (NoObjectException noObjectException) {
			LOGGER.info("VAT registration not found", noObjectException);
		}
		if (vatRegistration != null) {
			VatCertificate vatCertificate = vatRegistration.getCertificate();
			// Certificate fields are copied only for a current registration; a registration with
			// an unregistration date still supplies its taxpayer but leaves the VAT fields empty.
			if (vatCertificate != null && vatRegistration.getUnRegistrationDate() == null) {
				taxPayerProfile.setVatRegistrationSeries(vatCertificate.getSeries());
				taxPayerProfile.setVatRegistrationNumber(vatCertificate.getNumber());
				taxPayerProfile.setVatRegistrationDate(vatCertificate.getDeliveryDate());
			}
			taxPayer = vatRegistration.getTaxPayer();
		} else {
			try {
				taxPayer = findTaxPayer(rnnBin);
			} catch (NoObjectException noObjectException) {
				LOGGER.info("Taxpayer not found", noObjectException.getMessage());
			}
		}
		if (taxPayer != null) {
			TaxPayerTypeEnum taxPayerType = taxPayer.getType();
			taxPayerProfile.setTaxPayerType(taxPayerType);
			taxPayerProfile.setBin(taxPayer.getIinBin());
			// Only the first name flagged as main is used; if no name is flagged, the profile's
			// name stays unset.
			for (TaxPayerPersonName name : taxPayer.getNames()) {
				if (!name.getMainName()) {
					continue;
				}
				String fullName = StringUtil.concatenate(name.getSurname(), name.getName(), name.getMiddleName());
				String juridicalName = name.getJuridicalName();
				String determineName = null;
				// Natural persons get surname, name and middle name joined; juridical persons get
				// the juridical name; individual businessmen get the juridical name when it is
				// non-empty, otherwise the joined full name; any other type sets null.
				if (taxPayerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
					determineName = fullName;
				} else if (taxPayerType.equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
					determineName = juridicalName;
				} else if (taxPayerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
					if (juridicalName != null && juridicalName.length() > 0) {
						determineName = juridicalName;
					} else {
						determineName = fullName;
					}
				}				
				taxPayerProfile.setTaxPayerName(determineName);
				break;
			}
			LOGGER.debugMethodEnds(methodName);
			return taxPayerProfile;
		}
		throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_TAX_PAYER_BY_RNN, new String[] { rnnBin });
	}

	protected abstract VatRegistration findVatRegistration(String rnnBin) throws NoObjectException;

	protected abstract TaxPayer findTaxPayer(String rnnBin) throws NoObjectException;

	protected abstract void checkInputValue(String rnnBin) throws NoObjectException;

}
