/*
 * A form-type strategy for declarations not handled as large: it reports that no export is needed,
 * and signs data as XMLDSIG through a new ClientCertexAdapterDelegateImpl using the taxpayer
 * profile.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.CertexSecurityException;

public class SimpleFormSaveStrategy extends AbstractFormTypeStrategy {

    public SimpleFormSaveStrategy(FnoModel fnoModel) {
        super(fnoModel);
    }

    @Override
    public boolean needToExportDeclaration() {
        return false;
    }

    @Override
    public byte[] signFnoData(byte[] data,
                              TaxPayerProfile taxPayerProfile)
                                                              throws CertexSecurityException {
        // CertexSecurityException from the adapter is passed straight to the caller.
        return new ClientCertexAdapterDelegateImpl().signXMLDSIG(data, taxPayerProfile);
    }

}
