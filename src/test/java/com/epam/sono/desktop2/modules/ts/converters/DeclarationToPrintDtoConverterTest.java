/*
 * Builds a primary Declaration with empty contract, commodity, price-increase and specification
 * lists and with seller and buyer names and addresses. It then converts it to the print DTO and
 * checks that section 1 carries both addresses unchanged.
 */
package com.epam.sono.desktop2.modules.ts.converters;

import static org.junit.Assert.assertEquals;

import com.epam.soto.business.reports.declaration.Section1Dto;
import com.epam.soto.persistence.entity.data.Contract;
import com.epam.soto.persistence.entity.data.Commodity;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationVersionReason;
import com.epam.soto.persistence.entity.data.PriceIncreasing;
import com.epam.soto.persistence.entity.data.Specification;

import java.util.ArrayList;

import org.junit.Test;

/** Section 1 of the declaration print form. */
public class DeclarationToPrintDtoConverterTest {

    @Test
    public void section1AddressesComeFromTheDeclarationAddresses() {
        Declaration declaration = new Declaration();
        declaration.setVersionReason(DeclarationVersionReason.PRIMARY);
        // All four collections are given as empty lists, so the only data the conversion sees is
        // the names and addresses set below.
        declaration.setContracts(new ArrayList<Contract>());
        declaration.setCommodities(new ArrayList<Commodity>());
        declaration.setPriceIncreasings(new ArrayList<PriceIncreasing>());
        declaration.setSpecs(new ArrayList<Specification>());
        declaration.setNameSeller("Seller LLC");
        declaration.setNameBuyer("Buyer LLC");
        declaration.setAddressSeller("Minsk, Lenina 1");
        declaration.setAddressBuyer("Moscow, Tverskaya 2");

        Section1Dto section1 = new DeclarationToPrintDtoConverter(declaration).convert().getSection1Dto();

        // Section1Dto exposes sellerAddress and buyerAddress as fields that the test reads
        // directly.
        assertEquals("Minsk, Lenina 1", section1.sellerAddress);
        assertEquals("Moscow, Tverskaya 2", section1.buyerAddress);
    }
}
