/*
 * Builds an FnoEnvelope tree from a folder that holds fno.xml and one form_<code>.xdp file per
 * form. parseFNO reads fno.xml, takes the root's code and version, and walks nested form elements
 * three levels deep. The first form child becomes the main form, its form children become
 * attachment forms, and their form children become additional forms. Each form is filled in two
 * steps: first with code and title from its structure element, then from its own xdp file through
 * the shared XdpFormParser. The folder path is kept in a field for the whole walk, and each
 * parseFNO call replaces it.
 */
package com.epam.sono.business.client.repo.xdp;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;

import java.io.File;
import java.io.StringReader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Class for parsing FNO presentation defined in the special structure and
 * content
 * 
 */
public class XdpParser {

	private XdpFormParser formParser;
	private SAXReader parser = new SAXReader();
	private String currentFnoPath;

	/**
	 * Creates new {@link XdpParser} instance
	 * 
	 * @param useIds
	 *            passed on to the underlying {@link XdpFormParser}
	 */
	public XdpParser(boolean useIds) {
		formParser = new XdpFormParser(useIds);
		// Every external entity or DTD reference resolves to empty content, so reading fno.xml
		// does not load declarations from the file system or the network.
		parser.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
	}

	/**
	 * Creates new {@link FnoEnvelope} object as container for FNO structure,
	 * initializes it by parsing file fno.xml and form data xdp files.
	 */
	public FnoEnvelope parseFNO(String path) throws IncorrectXdpFormatException {
		FnoEnvelope fnoEnvelope = null;
		// This is stored before any parsing because getPathToFormFile reads this field for every
		// form in the tree; a second parseFNO on the same instance overwrites it.
		currentFnoPath = path;

		try {
			// The folder and file name are joined with the file separator, e.g. path "C:\fno" reads
			// "C:\fno\fno.xml".
			Document document = parser.read(new File(currentFnoPath + File.separator
					+ "fno.xml"));
			Element fnoElement = document.getRootElement();
			fnoEnvelope = FnoDOMFactory.createFnoEnvelope();
			fnoEnvelope.setFno(FnoDOMFactory.createFNO());
			processFNO(fnoElement, fnoEnvelope);
		} catch (DocumentException e) {
			// Any dom4j read failure ends here, including a missing fno.xml; the original
			// exception is not attached as the cause.
			throw new IncorrectXdpFormatException("fno.xml"
					+ " cannot be read");
		}
		return fnoEnvelope;
	}

	private void processFNO(Element fnoElement, FnoEnvelope fnoEnvelope) throws IncorrectXdpFormatException {
		fnoEnvelope.setCode(XdpAttr.getAttributeValue(fnoElement,
				XdpTag.CODE));
		// The version attribute must hold an integer string; otherwise Integer.valueOf throws
		// NumberFormatException, which passes through without being wrapped.
		fnoEnvelope.setVersion(Integer.valueOf(XdpAttr.getAttributeValue(
				fnoElement, "version")));
		// element returns only the first child named form, so any further top-level form siblings
		// are ignored. Without such a child, setMainForm is never called.
		Element mainFormElement = fnoElement.element("form");
		if (mainFormElement != null) {
			MainForm mainForm = FnoDOMFactory.createMainForm();
			fnoEnvelope.getFno().setMainForm(mainForm);
			processMainForm(mainForm, mainFormElement);
		}
	}

	@SuppressWarnings("unchecked")
	private void processMainForm(MainForm mainForm,
			Element mainFormElement) throws IncorrectXdpFormatException {
		fillForm(mainForm, mainFormElement);
		// Each nested form element becomes an attachment form, in document order, and is added to
		// the main form before its own subtree is processed.
		List<Element> attachmentFormElements = mainFormElement.elements(
				"form");
		for (Element attachmentFormElement : attachmentFormElements) {
			AttachmentForm attachmentForm = FnoDOMFactory
					.createAttachmentForm();
			mainForm.addAttachmentForm(attachmentForm);
			processAttachmentForm(attachmentForm, attachmentFormElement);
		}
	}

	@SuppressWarnings("unchecked")
	private void processAttachmentForm(
			AttachmentForm attachmentForm, Element attachmentFormElement)
			throws IncorrectXdpFormatException {
		fillForm(attachmentForm, attachmentFormElement);
		List<Element> additionalFormElements = attachmentFormElement
				.elements("form");
		for (Element additionalFormElement : additionalFormElements) {
			AdditionalForm additionalForm = FnoDOMFactory
					.createAdditionalForm();
			attachmentForm.addAdditionalForm(additionalForm);
			processAdditionalForm(additionalForm, additionalFormElement);
		}
	}

	private void processAdditionalForm(
			AdditionalForm additionalForm, Element additionalFormElement)
			throws IncorrectXdpFormatException {
		fillForm(additionalForm, additionalFormElement);
	}

	/**
	 * The structure step must come first because getPathToFormFile builds the xdp path from
	 * form.getCode(), which is called after defineCode has received the element's code attribute.
	 */
	private void fillForm(Form form, Element formElement)
			throws IncorrectXdpFormatException {
		fillFormFromStructureXml(form, formElement);
		fillFormFromXdp(form);
	}

	private void fillFormFromStructureXml(Form form, Element formElement) {
		form.defineCode(XdpAttr.getAttributeValue(formElement,
				XdpTag.CODE));
		form.setTitle(XdpAttr.getAttributeValue(formElement,
				"title"));
	}

	private void fillFormFromXdp(Form form)
			throws IncorrectXdpFormatException {
		FormProperties formProp = new FormProperties();
		// A new FormProperties is created for each form, so no properties object is shared between
		// forms.
		formParser.fillFormFromXdp(form, null, getPathToFormFile(form),
				formProp);
	}

	private String getPathToFormFile(Form form) {
		// Example: folder "C:\fno" and code "F1" give "C:\fno\form_F1.xdp" on Windows.
		return currentFnoPath + File.separator + "form_" + form.getCode()
				+ ".xdp";
	}

}
