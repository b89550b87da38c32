/*
 * Builds a 27-slot result tuple, fills index 0 and indexes 15 to 18, and passes it through the
 * builder's result transformer. The four positions must land in the DTO's registration number,
 * declaration type, accept date and server import.
 */
package com.epam.sono.business.server.impl.search.fno;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;

import java.util.Date;

import org.junit.Test;

/** The server document search reads registration number, declaration type, accept date and server import at 15-18. */
public class NPFnoSearchCriteriaBuilderTest {

    @Test
    public void aRowCarriesRegistrationNumberDeclarationTypeAcceptDateAndServerImport() {
        Object[] row = new Object[27];
        row[0] = 7L;
        row[15] = "REG-0001";
        row[16] = "Очередная";
        Date acceptDate = new Date(1262304000000L);
        row[17] = acceptDate;
        row[18] = Boolean.TRUE;

        // The aliases argument is null, so the transformer has to map by position alone.
        NPFnoSearchResultDTO dto = (NPFnoSearchResultDTO) new NPFnoSearchCriteriaBuilder()
                .buildResultTransformer().transformTuple(row, null);

        assertEquals("REG-0001", dto.getRegNumber());
        assertEquals("Очередная", dto.getDeclarationType());
        assertEquals(acceptDate, dto.getAcceptDate());
        assertEquals(Boolean.TRUE, dto.getServerImport());
    }
}
