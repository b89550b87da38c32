/*
 * Builds declaration printouts with JasperReports. FnoData is converted into a DeclarationPrintDto
 * through FnoDataToPrintDtoConverter, and that DTO is handed to DeclarationPrint. Each call
 * creates fresh converter and printer objects, so the class keeps no state besides its logger. The
 * PDF path chains both steps and patches the end date from the FNO in between.
 */
package com.epam.sono.app.delegate.ts;

import com.epam.sono.business.client.reports.ts.declaration.DeclarationPrint;
import com.epam.sono.business.client.reports.ts.declaration.converter.FnoDataToPrintDtoConverter;
import com.epam.sono.business.client.util.ResourceReader;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.sf.jasperreports.engine.JasperPrint;

public class TsPrintDelegateImpl implements TsPrintDelegate {
    private static final Logger LOGGER = Logger.getLogger(TsPrintDelegateImpl.class);


    public TsPrintDelegateImpl() {

    }

    @Override
    public JasperPrint getDeclarationPrint(DeclarationPrintDto printDto) {
        return new DeclarationPrint(printDto).getPrint();
    }

    @Override
    public DeclarationPrintDto getConvertedDeclarationPrintDto(FnoData fnoData) {
        return new FnoDataToPrintDtoConverter(fnoData).convert();
    }

    @Override
    public DeclarationPrintDto getConvertedDeclarationPrintDto(FnoData fnoData, DeclarationPrintDto declarationPrintDto) {
        // Hands the existing DTO to the converter together with the data, and returns whatever the
        // converter produces.
        return new FnoDataToPrintDtoConverter(fnoData, declarationPrintDto).convert();
    }

    @Override
    public ByteArrayOutputStream getDeclarationOutputStreamInPdf(FNO fno, FnoData fnoData) {
        LOGGER.info("getDeclarationOutputStreamInPdf started...");
        // Uses the single-argument converter, so no earlier DTO feeds this path.
        DeclarationPrintDto declarationPrintDto = new FnoDataToPrintDtoConverter(fnoData).convert();
        LOGGER.info("fno end date " + fno.getEndDate());
        // Overwrites any end date the converter set with the FNO's own date; fno must be non-null,
        // since it is already dereferenced above.
        declarationPrintDto.setEndDate(fno.getEndDate());
        return new DeclarationPrint(declarationPrintDto).getOutputStreamInPdf(true);
    }

    @Override
    public InputStream getResourceReader(String resourcePath) {
        return new ResourceReader().getResource(resourcePath);
    }

}
