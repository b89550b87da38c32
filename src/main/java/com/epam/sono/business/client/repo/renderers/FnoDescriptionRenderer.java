/*
 * Builds the fno description document from an envelope by cloning a prototype and adding the
 * envelope's code and version to the root. It then nests form elements to match the form tree: the
 * main form, each of its attachment forms, and each attachment's additional forms, every one with
 * its code and title.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.MainForm;

import org.dom4j.Document;
import org.dom4j.Element;

public class FnoDescriptionRenderer {
	
	private Document fnoDescriptionPrototype;
	
	FnoDescriptionRenderer(Document fnoDescriptionPrototype){
		this.fnoDescriptionPrototype=fnoDescriptionPrototype;
	}
	
	Document renderFnoDescription(FnoEnvelope fnoEnvelope){
		// The prototype document is cloned so it can be reused for later envelopes.
		Document fnoDescriptionDocument = (Document)fnoDescriptionPrototype.clone();
		
		
		Element fnoElement= fnoDescriptionDocument.getRootElement();		
		fnoElement.addAttribute("code", fnoEnvelope.getCode());
		// Version and every form code are turned into text with toString, so each must be
		// non-null.
		fnoElement.addAttribute("version", fnoEnvelope.getVersion().toString());
		
		MainForm mainForm = fnoEnvelope.getFno().getMainForm();

		Element mainFormElement = fnoElement.addElement("form");
		mainFormElement.addAttribute("code", mainForm.getCode().toString());
		mainFormElement.addAttribute("title", mainForm.getTitle());

		
		// Each level nests in its parent, giving form/form/form for main, attachment and
		// additional forms.
		for(AttachmentForm attForm:mainForm.getAttachmentForms()){
			Element attFormElement = mainFormElement.addElement("form");
			attFormElement.addAttribute("code", attForm.getCode().toString());
			attFormElement.addAttribute("title", attForm.getTitle());
			
			for (AdditionalForm addForm:attForm.getAdditionalForms()){
				Element addFormElement = attFormElement.addElement("form");
				addFormElement.addAttribute("code", addForm.getCode().toString());
				addFormElement.addAttribute("title", addForm.getTitle());
			}
		}
		
		return fnoDescriptionDocument;
	}

}
