/*
 * Creates calculation and check scripts for a field from child elements of its structure.xml
 * element and adds them to the FNO. Each script is tagged with the page name and field name, and
 * getInstance hands out one shared instance.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;

import org.dom4j.Attribute;
import org.dom4j.Element;

public final class ScriptBuilder {
	private static ScriptBuilder instance;

	private ScriptBuilder() {
	}

	/**
	 * The instance is created on the first call, and later calls return the same object.
	 */
	public static ScriptBuilder getInstance() {
		if (instance == null) {
			instance = new ScriptBuilder();
		}
		return instance;
	}

	/**
	 * The field must already be attached to a sheet, since each script name starts with that
	 * sheet's original page name, e.g. page_2_1.sum.
	 */
	public Field parseScripts(FNO fno, Element pageElement, Field field) 
	{
		String pageTag = field.getSheet().getOriginalPageName();
		Attribute autoCalcAttr = pageElement.attribute(ParserConstants.AUTO_CALC);
		// auto-calc must be exactly true. The field is marked autocalc even when there is no
		// calc-proc child, and in that case no script is added.
		if (autoCalcAttr != null && autoCalcAttr.getValue().equals("true")) {
			field.setAutocalc(true);
			Element calcProc = pageElement.element(ParserConstants.CALC_PROC);
			Script script = null;
			if (calcProc != null) {
				script = FnoDOMFactory.createScript();
				script.setType(ScriptType.CALC.toString());
				script.setFno(fno);
				script.setOriginalFieldname(pageTag + "." + field.getOriginalFieldName());
				script.setScript(calcProc.getText());
				script.setOriginalCode(script.getScript());
				fno.addScript(script);
			}
		} else {
			field.setAutocalc(false);
		}

		// Check scripts do not depend on auto-calc, so one field can get both a calc and a check
		// script.
		Element checkProc = pageElement.element(ParserConstants.CHECK_PROC);
		Script script;
		if (checkProc != null) {
			script = FnoDOMFactory.createScript();
			script.setType(ScriptType.CHECK.toString());
			script.setFno(fno);
			script.setOriginalFieldname(pageTag + "." + field.getOriginalFieldName());
			script.setScript(pageElement.element(ParserConstants.CHECK_PROC).getText());
			script.setOriginalCode(script.getScript());
			fno.addScript(script);
		}

		return field;
	}

}
