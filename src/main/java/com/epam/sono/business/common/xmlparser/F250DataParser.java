/*
 * Turns XML input into an FnoData through the parent parser, and when the parent rejects it with a
 * BusinessException, runs the same input through the classpath stylesheet /f250.xslt and parses
 * the output instead. The stream and reader overloads each read their whole input into memory
 * first so it can be parsed twice. Any failure on either path, including the second parse, leaves
 * as a BusinessException.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class F250DataParser extends SonoDataParser {

    protected F250DataParser(ParserType type) {
        super(type);
    }

    private Transformer getTransformer() throws TransformerConfigurationException {
        TransformerFactory factory = TransformerFactory.newInstance();
        // the transformed document comes from outside, so external DTDs are not fetched
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        // Every fallback builds a fresh factory and transformer, loading the stylesheet from the
        // classpath again.
        Source xslt = new StreamSource(getClass().getResourceAsStream("/f250.xslt"));
        return factory.newTransformer(xslt);
    }

    private byte[] toByteArray(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte buffer[] = new byte[4096];
        int read = 0;
        // The loop ends only when read returns -1; a read of 0 bytes writes nothing and reads
        // again.
        while (read != -1){
            read = stream.read(buffer);
            if (read > 0){
                baos.write(buffer,0,read);
            }
        }
        return baos.toByteArray();
    }

    private String toString(Reader reader) throws IOException{
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter=new PrintWriter(stringWriter);
        String buff;
        // readLine drops each line terminator and println adds the platform separator, so line
        // endings are normalised and a final newline appears even if the input had none.
        while ((buff = bufferedReader.readLine()) != null) {
            printWriter.println(buff);
        }
        printWriter.flush();
        return stringWriter.toString();
    }

    @Override
    public FnoData unmarshal(InputStream inStream) throws BusinessException {
        try {
            // The stream is read to its end and is not closed here, so the caller keeps ownership
            // of it.
            byte[] buf = toByteArray(inStream);
            FnoData fnoData;
            try {
                fnoData = super.unmarshal(new ByteArrayInputStream(buf));
            } catch (BusinessException e) {
                // not in the expected format: convert with the f250 stylesheet and retry
                Transformer transformer = getTransformer();
                ByteArrayOutputStream ous = new ByteArrayOutputStream();
                transformer.transform(new StreamSource(new ByteArrayInputStream(buf)), new StreamResult(ous));
                // If this retry throws, the outer catch wraps that exception in a new
                // BusinessException that reuses its message.
                fnoData = super.unmarshal(new ByteArrayInputStream(ous.toByteArray()));
            }
            return fnoData;
        } catch (Exception e){
            // Wraps I/O, transformer configuration and transform errors as well as
            // BusinessExceptions from the retry.
            throw new BusinessException(e.getMessage(),e);
        }
    }

    @Override
    public FnoData unmarshal(Reader reader) throws BusinessException {
        try {
            // The whole reader is held as a String so the first parse and the transform can both
            // read it.
            String xml = toString(reader);
            FnoData fnoData;
            try {
                fnoData = super.unmarshal(new StringReader(xml));
            } catch (BusinessException e) {
                // not in the expected format: convert with the f250 stylesheet and retry
                Transformer transformer = getTransformer();
                StringWriter writer = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
                fnoData = super.unmarshal(new StringReader(writer.toString()));
            }
            return fnoData;
        } catch (Exception e){
            throw new BusinessException(e.getMessage(),e);
        }
    }
}
