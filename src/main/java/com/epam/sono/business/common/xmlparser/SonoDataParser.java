/*
 * Parses filled-in form data XML into an FnoData tree. It first tries the inherited XMLParser
 * path; if that throws BusinessException, it retries with a parser looked up from the root
 * element's code attribute. The input is read fully into memory as bytes or a string, so the same
 * content can be fed to both attempts. A successful result from either path goes through
 * postUnmarshal, which sets parent references and numbers repeated forms.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.common.xmlparser.nonstartdardfnos.IFNODataParser;
import com.epam.sono.business.common.xmlparser.nonstartdardfnos.NonStandardParserBuilder;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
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
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class SonoDataParser extends XMLParser {
	
	/**
	 * Static, so a single factory is shared by all instances; it is created on first use by
	 * getXmlInputFactory and serves only the fallback scan.
	 */
	private static XMLInputFactory xmlInputFactory;
	
	protected SonoDataParser(ParserType type) {
		super(type);
	}
	
	private XMLInputFactory getXmlInputFactory(){
		if(xmlInputFactory == null){
			// Built at most once; later calls get the same factory with the two properties set
			// below.
			xmlInputFactory = XMLInputFactory.newInstance();
			// do not resolve external entities or DTDs of incoming documents
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		}
		return xmlInputFactory;
	}
	
	/**
	 * Drains the stream into memory in 4096-byte chunks until read returns -1, and a zero-length
	 * read just loops again. The stream is not closed here, and an IOException is rethrown as
	 * BusinessException.
	 */
	private byte[] toByteArray(InputStream stream) throws BusinessException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read = 0;
		while (read != -1) {
			try{
				read = stream.read(buffer);
				if(read>0){
					baos.write(buffer, 0, read);
				}
			}catch (IOException e) {
				throw new BusinessException(e.getMessage(), e);
			}
		}
		return baos.toByteArray();
	}

	/**
	 * readLine strips each line terminator and println appends the platform separator. Line
	 * endings therefore come back normalized, and a final separator is added even when the input
	 * had none; an empty reader yields an empty string.
	 */
	private String toString(Reader reader) throws BusinessException {
	    BufferedReader bufferedReader = new BufferedReader(reader);
	    StringWriter stringWriter = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(stringWriter);
	    try{
	    	String buff;
		    while ((buff = bufferedReader.readLine()) != null) {
		    	printWriter.println(buff);
		    }
	    }catch (IOException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	    printWriter.flush();
	    return stringWriter.toString();
	}
	
	/**
	 * Advances exactly one event past the document start. If that event is an element start, it
	 * returns the element's unqualified code attribute (null when absent); otherwise it returns
	 * null, for example when the document begins with a comment.
	 */
	private String findFnoCode(XMLStreamReader xmlStreamReader)
 			throws XMLStreamException {
		if(xmlStreamReader.hasNext()){
			if(xmlStreamReader.next() == XMLStreamConstants.START_ELEMENT){
				return xmlStreamReader.getAttributeValue(null, "code");
			}
		}
		return null;
	}
	
	@Override
	public FnoData unmarshal(InputStream inStream) throws BusinessException {
		// Buffering is what allows the content to be parsed a second time in the fallback below,
		// since the incoming stream can be consumed only once.
		byte[] buf = toByteArray(inStream);
		try {
			FnoData data = super.unmarshal(new ByteArrayInputStream(buf));
			return postUnmarshal(data);
		} catch (BusinessException e) {
			// Fallback path: scan only the root element for its code and ask
			// NonStandardParserBuilder for a matching parser.
			XMLStreamReader xmlStreamReader = null;
			try {
				xmlStreamReader = getXmlInputFactory()
						.createXMLStreamReader(new ByteArrayInputStream(buf));
				String fnoCode = findFnoCode(xmlStreamReader);
				IFNODataParser parser = NonStandardParserBuilder
						.getParser(fnoCode);
				if (parser != null) {
					return postUnmarshal(parser.unmarshal(buf));
				}
			} 
			catch (XMLStreamException e1) {
				// Only a failure of the root scan itself is wrapped here; a BusinessException
				// thrown by the alternate parser propagates unchanged.
				throw new BusinessException("Не удалось распарсить сообщение", e1);
			} finally {
				if (xmlStreamReader != null) {
					try {
						xmlStreamReader.close();
					} catch (XMLStreamException e1) {
						e1.printStackTrace();
					}
				}
			}
			// Reached when no parser is found for the code, so the caller sees the standard
			// parser's original error.
			throw e;
		}
	}
	
	@Override
	public FnoData unmarshal(Reader reader) throws BusinessException {
		// Same flow as the stream overload, except the reader is copied into a String so it can be
		// reread.
		String xml = toString(reader);
		try {
			FnoData data = super.unmarshal(new StringReader(xml));
			return postUnmarshal(data);
		} catch (BusinessException e) {
			XMLStreamReader xmlStreamReader = null;
			try {
				xmlStreamReader = getXmlInputFactory()
					.createXMLStreamReader(new StringReader(xml));
				String fnoCode = findFnoCode(xmlStreamReader);
				IFNODataParser parser = NonStandardParserBuilder
						.getParser(fnoCode);
				if(parser != null){
					return postUnmarshal(parser.unmarshal(xml));
				}
			} 
			catch (XMLStreamException e1) {
				throw new BusinessException("Не удалось распарсить сообщение", e1);
			} finally{
				if(xmlStreamReader != null){
					try {
						xmlStreamReader.close();
					} catch (XMLStreamException e1) {
						e1.printStackTrace();
					}
				}
			}
			throw e;
		}
	}
	
	/**
	 * Rebuilds back-references that the parsed tree lacks: form to FnoData, sheet group to form,
	 * and sheet to group. Every field is linked to its sheet, and row or child-row fields also to
	 * that row. Null row or child-row lists are skipped.
	 */
	private FnoData postUnmarshal(FnoData data){
		for (FormData form : data.getFormDatas()) {
			form.setParentFnoData(data);
			for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
				sheetGroup.setParentFormData(form);
				for (SheetData sheet : sheetGroup.getSheetDatas()) {
					sheet.setParentSheetGroupData(sheetGroup);
					for (FieldData field : sheet.getFieldDatas()) {
						field.setParentSheetData(sheet);
					}
					if (sheet.getRowDatas() != null) {
						for (RowData row : sheet.getRowDatas()) {
							row.setParentSheetData(sheet);
							for (FieldData field : row.getFieldDatas()) {
								field.setParentSheetData(sheet);
								field.setParentRowData(row);
							}
							if(row.getChildRowDatas() != null){
								for(ChildRowData childRowData : row.getChildRowDatas()){
									childRowData.setRowData(row);
									for(FieldData field : childRowData.getFieldDatas()){
										field.setParentSheetData(sheet);
										field.setParentChildRowData(childRowData);
									}
								}
							}
						}
					}
				}
			}
		}
		// Numbers forms that share a name, counting from zero in list order and skipping index 0.
		// Example: forms [A, B, B, C, B] give B 0, B 1, C 0, B 2, and the first A gets no number.
		Map<String, Integer> multNums = new HashMap<>();
		for (int i = 1; i < data.getFormDatas().size(); i++) {
			FormData form = data.getFormDatas().get(i);
			if (!multNums.containsKey(form.getName())) {
				multNums.put(form.getName(), 0);
			}
			int multNum = multNums.get(form.getName());
			form.setMultipliedNumber(multNum);
			multNums.put(form.getName(), multNum + 1);
		}
		return data;
	}

}
