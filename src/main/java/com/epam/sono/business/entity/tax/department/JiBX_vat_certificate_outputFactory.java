/*
 * Singleton JiBX binding factory with four mapping entries: a VAT certificate, its tax payer, the
 * payer's person name and the tax department, each bound under its element name.
 */
package com.epam.sono.business.entity.tax.department;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of vat_certificate_output.
public class JiBX_vat_certificate_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_vat_certificate_outputFactory();

    private JiBX_vat_certificate_outputFactory() {
        // The mapping entries go to the base class in this order. Each one pairs an entity class
        // with the name it binds under.
        super(null,
            "147 com.epam.sono.business.entity.tax.payer.vat.VatCertificate vatCertificate",
            "148 com.epam.sono.business.entity.tax.payer.TaxPayer taxPayer",
            "149 com.epam.sono.business.entity.tax.payer.TaxPayerPersonName name",
            "150 com.epam.sono.business.entity.tax.department.TaxDepartment taxDepartment");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
