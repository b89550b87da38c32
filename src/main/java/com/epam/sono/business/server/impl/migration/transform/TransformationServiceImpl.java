/*
 * Runs an XSLT pass over a migration document, converting or loading tags. The public transform
 * and load methods differ only in the TransformationType they pick, which decides the class-path
 * stylesheet. Before each run it queries three lookup lists through Hibernate criteria and hands
 * them, with the entity manager, to the stylesheet as parameters. transformTag forwards to
 * TransformationBinder, whose static form and page state is shared by every caller.
 */
package com.epam.sono.business.server.impl.migration.transform;

import com.epam.sono.business.entity.transform.TransformName;
import com.epam.sono.business.entity.transform.TransformTag;
import com.epam.sono.business.server.api.migration.transform.TransformationService;
import com.epam.sono.business.server.impl.AbstractService;

import java.io.InputStream;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Restrictions;

/**
 * The transformation service implementation.
 *
 */
public class TransformationServiceImpl extends AbstractService implements TransformationService {

	/**
	 * The logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(TransformationServiceImpl.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void transform(final Source xmlSource, final Result xmlResult, final String documentCode, final Integer version)
			throws TransformerException {
		// CONVERSION selects TransformConvert.xsl, and the converted tree goes to the caller's
		// xmlResult.
		transform(xmlSource, xmlResult, TransformationType.CONVERSION, documentCode, version);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(final Source xmlSource, final String documentCode, final Integer version) throws TransformerException {
		// we do not need resulting doc
		final Result xmlResult = new StreamResult(System.out);
		// LOAD runs TransformLoading.xsl with the same lookup lists, and its output tree is
		// printed to standard output.
		transform(xmlSource, xmlResult, TransformationType.LOAD, documentCode, version);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String transformTag(final TagTypeEnum tagType, final String docType, final String formNum, final String pageNum, final String lineNum,
							   final String natTagName, final List<TransformTag> documentTags, final List<TransformTag> standardTags,
							   final List<TransformName> transformNames, final String parentTag) {
		// The binder keeps the current form and page in static fields, so field tags are named
		// from the last FORM and PAGE calls; tags must arrive in document order.
		return TransformationBinder.transformTag(tagType, docType, formNum, pageNum, lineNum, natTagName, documentTags,
				standardTags, transformNames, parentTag);
	}

	/**
	 * Applies transformation for XML tree.
	 *
	 * @param xmlSource input XML document model
	 * @param xmlResult output XML document model
	 * @param xsltType XSLT file that should be used for document transformation
	 * @param documentCode document code
	 * @param version version number
	 * @throws TransformerException if problems during transformation
	 */
	private void transform(final Source xmlSource, final Result xmlResult, final TransformationType xsltType, String documentCode, final Integer version)
			throws TransformerException {
		LOGGER.debug("    XSLT applying ( " + xsltType.getXsltFileName() + ")...");
		// docCode keeps the full code for matching transform names, while documentCode is cut at
		// the first dot, e.g. "123.4" becomes "123".
		String docCode = documentCode;
		int pos = documentCode.indexOf(".");
		if (pos >= 0) {
			documentCode = documentCode.substring(0,pos);
		}
		final Criteria tagCriteria = getSession().createCriteria(TransformTag.class);
		tagCriteria.setComment("(tagCriteria)Former class:" + this.getClass().getName() + " Former method:" + "void transform(Source xmlSource, Result xmlResult, TransformationType xsltType,String documentCode, Integer version)");
		// Ordinary tags have a docNum equal to the number or null, and a TAG_OLD that does not
		// contain the number (INSTR = 0). Version is not filtered here; findTag treats null fields
		// as wildcards.
		final List<TransformTag> tagList =
				tagCriteria.add(Restrictions.or(Restrictions.eq("docNum", documentCode)
						, Restrictions.isNull("docNum")))
				.add(Restrictions.sqlRestriction("(INSTR({alias}.TAG_OLD, ?, 1, 1) = 0)", documentCode, Hibernate.STRING))
				.list();
		final Criteria standardTagCriteria = getSession().createCriteria(TransformTag.class);
		if (version != null) {
			standardTagCriteria.add(Restrictions.eq("version", version));
		}
		standardTagCriteria.setComment("(criteria)Former class:" + this.getClass().getName() + " Former method:" + "void transform(Source xmlSource, Result xmlResult, TransformationType xsltType,String documentCode, Integer version)");
		// Standard tags must have this docNum and a TAG_OLD containing the number, which matches
		// the binder's contains(docNum) test. A null version adds no restriction.
		final List<TransformTag> standardTagList =
				standardTagCriteria.add(Restrictions.eq("docNum", documentCode))
               .add(Restrictions.sqlRestriction("(INSTR({alias}.TAG_OLD, ?, 1, 1) > 0)", documentCode, Hibernate.STRING))
				.list();

		final Criteria criteriaNames = getSession().createCriteria(TransformName.class);
		if (version != null) {
			criteriaNames.add(Restrictions.eq("version", version));
		}
		criteriaNames.setComment("(criteriaNames)Former class:" + this.getClass().getName() + " Former method:" + "void transform(Source xmlSource, Result xmlResult, TransformationType xsltType,String documentCode, Integer version)");
		// Names are matched on the full dotted code, not the truncated number.
		final List<TransformName> transformNames =
				criteriaNames.add(Restrictions.eq("code", docCode)).list();
		final InputStream xsl = getClass().getClassLoader().getResourceAsStream(xsltType.getXsltFileName());
		if (xsl == null) {
			// Stops before the JVM-wide factory below is set to Saxon.
			throw new TransformerException("Stylesheet " + xsltType.getXsltFileName() + " is not on the class path");
		}
		// This sets a JVM-wide system property, so later TransformerFactory.newInstance calls
		// anywhere in the process also get Saxon.
		System.setProperty("javax.xml.transform.TransformerFactory", "net.sf.saxon.TransformerFactoryImpl");
		final TransformerFactory transFactory = TransformerFactory.newInstance();
		// Imports and includes inside the stylesheet are loaded from the class path by href.
		transFactory.setURIResolver(new TransformationURIResolver());
		final Source xslSource = new StreamSource(xsl);
		final Transformer trans = transFactory.newTransformer(xslSource);

		// The parameters are Java objects rather than strings, so the stylesheet receives the live
		// entity manager and lists.
		trans.setParameter("entityManager", getEntityManager());
		trans.setParameter("transformTags", tagList);
		trans.setParameter("transformStandardTags", standardTagList);
		trans.setParameter("transformNames", transformNames);

		trans.transform(xmlSource, xmlResult);
		LOGGER.debug("    XSLT applying... OK");
	}
}
