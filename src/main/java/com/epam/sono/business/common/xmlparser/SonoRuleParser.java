/*
 * Parses charge rule documents into RulesDocKinds and, after either unmarshal overload, links each
 * Kbk back to the Rule that contains it; marshalling is the inherited one, unchanged.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodom.transfer.RulesDocKinds;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;

public class SonoRuleParser extends XMLParser{
	
	protected SonoRuleParser(ParserType type) {
		super(type);
	}
	
	@Override
	public RulesDocKinds unmarshal(InputStream inStream) throws BusinessException {
		RulesDocKinds rules = super.unmarshal(inStream);
		return postUnmarshal(rules);
	}
	
	@Override
	public RulesDocKinds unmarshal(Reader reader) throws BusinessException {
		RulesDocKinds rules = super.unmarshal(reader);
		return postUnmarshal(rules);
	}

	/**
	 * Only the rule-to-Kbk link is restored; both the rules list and each rule's Kbk list must be
	 * non-null.
	 */
	private RulesDocKinds postUnmarshal(RulesDocKinds rules){
		for(Rule rule : rules.getRules()){
			for(Kbk kbk : rule.getKbk()){
				kbk.setRule(rule);
			}
		}
		return rules;
	}

	@Override
	public <T> ByteArrayOutputStream marshal(T data) throws BusinessException {
		return super.marshal(data);
	}
}
