/*
 * Manual entry point that validates one declaration file and prints the outcome to standard
 * output. main opens the file as a stream and wraps it in a ValidationSourceDataDto with version 5
 * and the continue-after-first-event flag set. It passes that DTO to DeclarationXsdValidator, then
 * prints each localized error's text, status and log message, followed by the exception flag and
 * exception message.
 */
package com.epam.soto.validation;

import com.epam.soto.localization.impl.XsdErrorsLocalizerImpl;
import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;
import com.epam.soto.validation.api.validation.DeclarationValidator;
import com.epam.soto.validation.dto.ValidationResultDto;
import com.epam.soto.validation.dto.ValidationSourceDataDto;
import com.epam.soto.validation.impl.validation.DeclarationXsdValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class RunnerForTest {

	public static void main(String[] arg) throws TransformerException, JAXBException, IOException, SAXException, ParserConfigurationException {
		
        ValidationResultDto validationResult = null;
		InputStream inputStream = null;
		try {
			File file = new File("D:\\TS\\branches\\CUIS_PROD_2012.5\\soto-external\\src\\test\\resources\\com\\epam\\soto\\validation\\declaration\\fno328.xml");
			// On FileNotFoundException only a message is printed, and execution goes on with
			// inputStream left null.
			inputStream = new FileInputStream(file); 
		} catch (FileNotFoundException e) {
			System.out.println("File not found!"); 
		} 
		DeclarationValidator declarationValidator = new DeclarationXsdValidator();	
		ValidationSourceDataDto validationSourceDataDto= new ValidationSourceDataDto();
		validationSourceDataDto.setFnoInputStream(inputStream);	
		validationSourceDataDto.setContinueAfterFistEvent(true);
		validationSourceDataDto.setVersion(5);
		  try {
			// A RuntimeException from validate is printed and not rethrown, so validationResult
			// stays null and the whole reporting block below is skipped.
			validationResult = declarationValidator.validate(validationSourceDataDto);
			
		} catch (RuntimeException e) {
			System.out.println(e.getMessage());
		}
		  if(validationResult != null) {
		  	// The error list gets its own null check because ValidationResultDto leaves that field
		  	// null unless its setter was called, even when a result object is returned.
		  	if(validationResult.getLocalizedErrorWrappers() != null) {
		  			for( LocalizedErrorWrapper localizedErrorWrapper : validationResult.getLocalizedErrorWrappers()) {
		  				System.out.println(localizedErrorWrapper.getLocalizedError());
		  				System.out.println(localizedErrorWrapper.getLocalizationStatus());
		  				System.out.println(localizedErrorWrapper.getMessageForLog());
		  			 }	
		  	}
		  	System.out.println("has exception " + validationResult.hasException());
		  	System.out.println("exception " + validationResult.getExceptionMessageForLog());
		  	
		  }
		  
		  new XsdErrorsLocalizerImpl();
	}
	
	
}
