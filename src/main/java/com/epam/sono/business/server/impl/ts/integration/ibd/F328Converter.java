/*
 * Builds the XML text of a request message from one declaration and its form data. getXmlString
 * drives the steps. getMessage fills system info with this instance's GUID and the current time.
 * It adds details holding the status and the form data, converted to an Fno, plus additional info
 * taken from the declaration. JAXB then marshals the message with formatted output, and two
 * namespace attributes are removed as text. getMessageId exposes the GUID so a caller can match
 * replies to the request.
 */
package com.epam.sono.business.server.impl.ts.integration.ibd;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.impl.ts.integration.ibd.types.AdditionalInfoType;
import com.epam.sono.business.server.impl.ts.integration.ibd.types.ObjectFactory;
import com.epam.sono.business.server.impl.ts.integration.ibd.types.RequestDetailsType;
import com.epam.sono.business.server.impl.ts.integration.ibd.types.RequestSystemInfoType;
import com.epam.sono.business.server.impl.ts.integration.ibd.types.TaxObjectsRequestType;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.validation.api.transformation.DeclarationTransformer;
import com.epam.soto.validation.exeptions.TransformationException;
import com.epam.soto.validation.exeptions.ValidationSystemException;
import com.epam.soto.validation.impl.transformation.DeclarationXmlTransformer;
import com.epam.soto.validation.model.declaration.Fno;
import com.epam.soto.validation.utils.TransformationUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Конвертор данных ФНО в XML-сообщение запроса
 */
public class F328Converter {

  private Declaration decl;
  private FnoData fnoData;
  /**
   * Set once in the constructor, so repeated getXmlString calls on one instance send the same
   * GUID, while the request date is taken anew each time.
   */
  private String messageId;
  private XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);

  public F328Converter(Declaration decl, FnoData fnoData) {
    this.decl = decl;
    this.fnoData = fnoData;
    this.messageId = UUID.randomUUID().toString();
  }

  public String getXmlString() throws Exception {
    TaxObjectsRequestType message = getMessage();
    String result = requestToXmlString(message);
    result = removeNS(result);
    return result;
  }

  /**
   * replaceAll reads the constants as regular expressions, so their dots match any character. The
   * real attribute text still matches and is removed.
   */
  private String removeNS(String result) {
    result = result.replaceAll(NS_REMOVE1, "");
    result = result.replaceAll(NS_REMOVE2, "");
    return result;
  }

  private TaxObjectsRequestType getMessage() throws Exception {
    TaxObjectsRequestType message = new TaxObjectsRequestType();
    RequestSystemInfoType sysInfo = new RequestSystemInfoType();
    sysInfo.setGUID(messageId);
    // DatatypeFactory.newInstance can throw a checked configuration exception, one reason
    // getMessage declares throws Exception.
    XMLGregorianCalendar xmlDate = DatatypeFactory.newInstance()
        .newXMLGregorianCalendar(new GregorianCalendar());
    sysInfo.setRequestDate(xmlDate);

    message.setSystemInfo(sysInfo);

    RequestDetailsType details = new RequestDetailsType();
    // The status is sent as the enum ordinal, so the third constant goes out as 2, and reordering
    // the enum changes what is sent.
    details.setStatus(BigInteger.valueOf(decl.getStatus().ordinal()));
    details.setFno(fnoDataToObject(fnoData));

    AdditionalInfoType info = new AdditionalInfoType();
    setAddInfo(info);

    details.setAdditionalInfo(info);

    message.setDetails(details);

    return message;
  }

  private void setAddInfo(AdditionalInfoType info) {
    // Direction and version reason are also sent as ordinals; both getters must return non-null
    // here because ordinal() is called on them.
    info.setDirection(BigInteger.valueOf(decl.getDirection().ordinal()));
    info.setIntDstRecallRegnum(decl.getIntRecallDstRegNum());
    info.setIntFnoRegNum(decl.getIntFnoRegNumber());
    info.setIntSrcRecallRegnum(decl.getIntRecallSrcRegNum());
    info.setVersionReasonId(BigInteger.valueOf(decl.getVersionReason().ordinal()));
    // SimpleDateFormat is not thread-safe and DATE_FORMAT is shared by all instances, so every use
    // is locked. A null date leaves its field unset.
    synchronized (DATE_FORMAT) {
      if (decl.getIntSubmitDate() != null) {
        info.setIntSubmitDate(DATE_FORMAT.format(decl.getIntSubmitDate()));
      }
      if (decl.getIntTaxPeriodStart() != null) {
        info.setIntTaxPeriodStart(DATE_FORMAT.format(decl.getIntTaxPeriodStart()));
      }
      if (decl.getIntTaxPeriodEnd() != null) {
        info.setIntTaxPeriodEnd(DATE_FORMAT.format(decl.getIntTaxPeriodEnd()));
      }
    }
  }

  private String requestToXmlString(TaxObjectsRequestType message) throws JAXBException {
    String xmlContent = null;
    // createRequest wraps the message in its root element so the marshaller can write it as a
    // document.
    JAXBElement<TaxObjectsRequestType> element = new ObjectFactory().createRequest(message);
    // A new JAXBContext is created on each call, so no JAXB state is shared between conversions.
    JAXBContext jaxbContext = JAXBContext.newInstance(TaxObjectsRequestType.class);
    Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

    jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

    StringWriter sw = new StringWriter();

    jaxbMarshaller.marshal(element, sw);

    xmlContent = sw.toString();
    return xmlContent;
  }

  private Fno fnoDataToObject(FnoData fnoData)
      throws JAXBException, BusinessException, ValidationSystemException, TransformationException, IOException {
    Fno fno = null;
    // Round trip: the parser serializes FnoData to XML bytes, the transformer rewrites them, the
    // result is read back as a UTF-8 string and unmarshalled into Fno.
    byte[] fnoDataBytes = parser.marshal(fnoData).toByteArray();
    final InputStream fnoDataInputStream = new ByteArrayInputStream(fnoDataBytes);
    final DeclarationTransformer declarationTransformer = new DeclarationXmlTransformer();
    OutputStream os = null;
    InputStream is = null;
    InputStreamReader reader = null;
    try {
      os = declarationTransformer.transform(fnoDataInputStream);
      is = TransformationUtils.convertOutputStreamToInputStream(os);

      String str = isToString(is);
      System.out.println(str);
      fno = fnoStringToObject(str);
    } finally {
      safeClose(os);
      safeClose(is);
      safeClose(reader);
    }
    return fno;
  }

  /**
   * The cast assumes the root element of the transformed XML binds to Fno.
   */
  private static Fno fnoStringToObject(String fnoXml) throws JAXBException {
    JAXBContext jaxbContext = JAXBContext.newInstance(Fno.class);
    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

    return (Fno) jaxbUnmarshaller.unmarshal(new StringReader(fnoXml));
  }

  /**
   * Collects all bytes before decoding, so a multibyte UTF-8 character split across 1024-byte
   * reads stays intact. The stream is not closed here; the caller's finally block closes it.
   */
  private String isToString(InputStream inputStream) throws IOException {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int length;
    while ((length = inputStream.read(buffer)) != -1) {
      result.write(buffer, 0, length);
    }
    return result.toString("UTF-8");
  }

  public static void safeClose(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException ioe) {
      }
    }
  }

  /**
   * Pattern gives zero-padded day.month.four-digit-year text.
   */
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

  /**
   * Each constant includes its leading space, so removing it leaves no doubled blank inside the
   * start tag.
   */
  private static final String NS_REMOVE1 = " xmlns:ns2=\"http://ts/validation/model/declaration\"";
  private static final String NS_REMOVE2 = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

  /**
   * Same value as the GUID placed in the request's system info.
   */
  public String getMessageId() {
    return messageId;
  }
}
