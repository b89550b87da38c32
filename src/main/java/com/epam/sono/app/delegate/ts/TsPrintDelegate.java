/*
 * Printing contract for declarations: convert FnoData into a DeclarationPrintDto, render it as a
 * JasperPrint or as PDF bytes, and open resources by path as streams.
 */
package com.epam.sono.app.delegate.ts;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.sf.jasperreports.engine.JasperPrint;

public interface TsPrintDelegate {
    JasperPrint getDeclarationPrint(DeclarationPrintDto printDto);
    DeclarationPrintDto getConvertedDeclarationPrintDto(FnoData fnoData);
    /**
     * Overload that takes an existing DTO alongside the data to convert.
     */
    DeclarationPrintDto getConvertedDeclarationPrintDto(FnoData fnoData, DeclarationPrintDto declarationPrintDto);

    ByteArrayOutputStream getDeclarationOutputStreamInPdf(FNO fno, FnoData fnoData);
    InputStream getResourceReader(String resourcePath);

}
