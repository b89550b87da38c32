package com.epam.sono.business.server.impl.migration.transform;

import com.epam.sono.business.entity.transform.TagEntryTypeEnum;
import com.epam.sono.business.entity.transform.TransformName;
import com.epam.sono.business.entity.transform.TransformTag;
import com.epam.sono.business.util.RomanNumeral;
import com.epam.sono.business.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * The utility class that provides tags transformation logic.
 *
 */
public final class TransformationBinder {

	/**
	 * The logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(TransformationBinder.class);

	/**
	 * The pattern for form name and line number (12 digits).
	 */
	private static final String PATTERN_FORM_NAME = "form_\\d{12}";

	/**
	 * Zero within two digits.
	 */
	private static final String ZERO_DOUBLE = "00";

	/**
	 * Zero within tree digits.
	 */
	private static final String ZERO_TRIPLE = "000";

	/**
	 * The delimiter of tag elements.
	 */
	private static final String TAG_ELEMENT_DELIMITER = "_";

	/**
	 * The dot symbol.
	 */
	private static final String TAG_ELEMENT_DOT = ".";

	/**
	 * The node sum name within NAT.
	 */
	private static final String TAG_ELEMENT_SUM_NAT = "_itog";

	/**
	 * The node sum name within SONO.
	 */
	private static final String TAG_ELEMENT_SUM_SONO = "SUM";

	/**
	 * The node numeric prefix within NAT.
	 */
	private static final String TAG_ELEMENT_NUMERIC_NAT = "n_";

	/**
	 * The node string prefix within NAT.
	 */
	private static final String TAG_ELEMENT_STRING_NAT = "s_";

	/**
	 * The pattern of digit.
	 */
	private static final Pattern DIGIT = Pattern.compile("\\d+$");

	/**
	 * The form name that corresponds to document.
	 */
	private static String form_Common;

	/**
	 * The form name that processing at this moment.
	 */
	private static String currentForm;

	/**
	 * The form prefix that extracts from name.
 	 */
	private static String prefixCurrentForm;

	/**
	 * The corresponding name of processing form in the new environment.
	 */
	private static String currentFormNew;

	/**
	 * The page name that processing at this moment.
	 */
	private static String currentPage;

	/**
	 * The page prefix that extracts from name.
	 */
	private static String prefixCurrentPage;

	/**
	 * The corresponding name of processing page in the new environment.
	 */
	private static String currentPageNew;

	/**
	 * The indicator of existence of MOP.
	 */
	private static boolean isMOP;

	/**
	 * The name of the row parent tag.
	 */
	private static final String TAG_ROW = "row";

	/**
	 * The private constructor.
	 */
	private TransformationBinder() {
	}

	/**
	 * Finds transform name in transform names collection by {@link TransformName#getName()}.
	 *
	 * @param natTagName name of original XML node
	 * @param transformNames transform names collection
	 * @return {@link TransformName} with assigned name or {@code null} is such name not found
	 */
	private static TransformName findTransformName(final String natTagName,
												   final List<TransformName> transformNames) {
		TransformName result = null;
		if (null != transformNames && !transformNames.isEmpty()) {
			for (TransformName aTransformNames : transformNames) {
				final TransformName name = aTransformNames;
				if (natTagName.equals(name.getName())) {
					result = name;
					// The match is removed from the caller's list, so each name binds at most once
					// per run. The break right after the removal keeps the for-each iterator from
					// failing on the changed list.
					transformNames.remove(name);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * This finds a standard tag whose old name and all five keys equal the given ones. Unlike
	 * findTag, a null key on a stored tag is no wildcard, and its equals call fails.
	 */
	private static TransformTag findStandardTag(final String docNum,
												final Integer version,
												final String formNum,
												final String pageNum,
												final String lineNum,
												final String natTagName,
												final List<TransformTag> standardTags) {
		TransformTag result = null;
		if (null != standardTags && !standardTags.isEmpty()) {
			for (TransformTag aStandardTags : standardTags) {
				final TransformTag tag = aStandardTags;
				if (natTagName.equals(tag.getTagOld())
						&& tag.getDocNum().equals(docNum)
						&& tag.getVersion().equals(version)
						&& tag.getFormNum().equals(formNum)
						&& tag.getPageNum().equals(pageNum)
						&& tag.getLineNum().equals(lineNum)) {
					result = tag;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Finds match transform tag in collection according to following logic:
	 * <ol>
	 *     <li>tag old name is equal to specified</li>
	 *     <li>doc num is equal to specified or null</li>
	 *     <li>doc code is equal to specified or null</li>
	 *     <li>version is equal to specified or null</li>
	 *     <li>form num is equal to specified or null</li>
	 *     <li>page num is equal to specified or null</li>
	 *     <li>line num is equal to specified or null</li>
	 * </ol>
	 * @param docNum document num
	 * @param docCode document code
	 * @param version version number
	 * @param formNum form number
	 * @param pageNum page number
	 * @param lineNum line number
	 * @param natTagName old tag name
	 * @param documentTags transform tags collection that should be used for transformation
	 * @return suitable transform tag or {@code null} if such tag not found
	 */
	public static TransformTag findTag(final String docNum,
									   final String docCode,
									   final Integer version,
									   final String formNum,
									   final String pageNum,
									   final String lineNum,
									   final String natTagName,
									   final List<TransformTag> documentTags) {
		TransformTag result = null;
		if (null != documentTags && !documentTags.isEmpty()) {
			// This sorts the caller's list in place by TransformTag's natural order. Since the
			// first match wins, that order decides which of several wildcard rules applies.
			Collections.sort(documentTags);
			for (TransformTag tag : documentTags) {
				if (!natTagName.equals(tag.getTagOld())) {
					continue;
				}
				// A null key on the stored tag matches any value, so a tag with only its old name
				// set applies to every form, page and line.
				if ((null == tag.getDocNum() || tag.getDocNum().equals(docNum))
						&& (null == tag.getDocCode() || tag.getDocCode().equals(docCode))
						&& (null == tag.getVersion() || tag.getVersion().equals(version))
						&& (null == tag.getFormNum() || tag.getFormNum().equals(formNum))
						&& (null == tag.getPageNum() || tag.getPageNum().equals(pageNum))
						&& (null == tag.getLineNum() || tag.getLineNum().equals(lineNum))) {
					result = tag;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Retrieves the transform tags list from underlying data source with specified document code and type.
	 *
	 * @param em entity manager
	 * @param docNum document number
	 * @param tagType tag type enum constant
	 * @return transform tags list
	 */
	public static List<TransformTag> getTagsList(final EntityManager em, final String docNum, final TagEntryTypeEnum tagType) {
		// The named query must return TransformTag rows filtered by document number and tag type.
		return em.createNamedQuery("findTagByType")
				.setParameter("docNum", docNum)
				.setParameter("tagType", tagType)
				.getResultList();
	}

	/**
	 * The main binder method that applies tag transformation logic.
	 *
	 * @param 	tagType enum constant of tag type
	 * @param 	docType number and code of document
	 * @param 	formNum number of form
	 * @param 	pageNum number of page
	 * @param 	lineNum line number
	 * @param 	natTagName NAT-specific name of tag
	 * @param 	documentTags transform tags collection that should be used for transformation
	 * @param 	standardTags standard transform tags collection that should be used for transformation
	 * @param 	transformNames transform names collection that should be used for transformation
	 * @param 	parentTag name of parent tag
	 * @return	transformed name or old name if transformation rule is not found
	 */
	public static String transformTag(final TagTypeEnum tagType,
									  final String docType, final String formNum, final String pageNum, final String lineNum,
									  final String natTagName, final List<TransformTag> documentTags, final List<TransformTag> standardTags,
									  final List<TransformName> transformNames, final String parentTag) {
		LOGGER.debug("    Transformation tag with name : " + natTagName);
		String tagName = natTagName;
		// docType is read by position: characters 1-3 are the document number, 5-6 the code and
		// everything from 8 the version, so it needs at least 8 characters. For "F123.45.2" this
		// gives "123", "45" and 2; an empty or non-numeric tail leaves version null.
		String docNum = docType.substring(1,4);//document number
		String docCode = docType.substring(5,7);//document code
		Integer version;
		try {
			version = Integer.parseInt(docType.substring(8));
		} catch( NumberFormatException e ) {
			version = null;
		}
		TransformName transformName;
		switch (tagType) {
			case FORM:
				LOGGER.debug("      Form tag : " + natTagName);
				final Pattern formNamePattern = Pattern.compile(PATTERN_FORM_NAME);
				final Matcher formNameMatcher = formNamePattern.matcher(natTagName);
				// A name that is not "form_" plus 12 digits counts as MOP and always becomes the
				// common form. For a matching name, its first five digits must equal the document
				// number and code with dots removed. For example, "form_123450010021" against
				// "F123.45.2" gives "12345" on both sides. A page number of "00" keeps the
				// previous common form.
				isMOP = !formNameMatcher.matches();
				if (!isMOP) {
					final String formCodeFromName = getNumberFromName(natTagName).substring(0,5);//получаем код документа
					final String formCodeFromDocType = docType.replace(".", "").substring(1,6);
					if (formCodeFromName.equals(formCodeFromDocType) && !ZERO_DOUBLE.equals(pageNum)) {
						form_Common = natTagName;
					}
				} else {
					form_Common = natTagName;
				}
				// This state is static and survives between calls, so the tags of one document
				// must arrive in order (form, then its pages, then its fields), and only one
				// document may be transformed at a time.
				currentForm = natTagName;//В качестве текущей формы принимаем нат-специфичное наименование формы
				// These are reset before the lookup, so a prefix or new name from the previous
				// form never carries over when this form has no mapping.
				prefixCurrentForm = null;
				currentFormNew = null;
				prefixCurrentPage = null;
				transformName = findTransformName(currentForm, transformNames);
				if ( null != transformName ) {
					prefixCurrentForm = transformName.getPrefix();
					currentFormNew = transformName.getNameNew();
				}
				tagName = transformFormTag(docNum, formNum, pageNum, lineNum, natTagName);//преобразованное наименование
				break;
			case PAGE:
				LOGGER.debug("      Page tag : " + natTagName);
				currentPage = natTagName;//В качестве текущей страницы принимаем нат-специфичное наименование страницы
				// Only page state is reset here. The form state set by the last FORM tag stays in
				// force for this page and its fields.
				prefixCurrentPage = null;
				currentPageNew = null;
				transformName = findTransformName(currentPage, transformNames);
				if (null != transformName) {
					prefixCurrentPage = transformName.getPrefix();
					currentPageNew = transformName.getNameNew();
				}
				tagName = transformPageTag(docNum, formNum, pageNum, lineNum, natTagName);//преобразованное наименование
				break;
			case FIELD:
				LOGGER.debug("      Field tag : " + natTagName);
				tagName = transformFieldTag(docNum, docCode, version, formNum, pageNum, lineNum, natTagName, documentTags, standardTags, parentTag);
				break;
			default:
				LOGGER.debug("      Unknown type of tag -> using old name!");
				break;
		}
		LOGGER.debug("      New tag : " + tagName);
		return tagName;
	}

	/**
	 * Extracts digit chain from end of input string.
	 *
	 * @param tagName input string
	 * @return digital chain from name end or {@code "0"} if digital chain not found
	 */
	private static String getNumberFromName(final String tagName) {
		// The match is anchored at the end, so "form_123450010021" yields "123450010021" and "abc"
		// yields "0".
		final Matcher m = DIGIT.matcher(tagName);
		return m.find() ? m.group(0) : "0";
	}

	/**
	 * Applies transformation tag logic for <b>form</b> node.
	 *
	 * @param docNum document number
	 * @param formNum form number
	 * @param pageNum page number
	 * @param lineNum line number
	 * @param natTagName name of original form node
	 * @return transformed tag name
	 */
	private static String transformFormTag(final String docNum, final String formNum, final String pageNum, final String lineNum,
										   final String natTagName) {
		// With docNum "123", formNum "01", lineNum "005" and form prefix "A", the results are as
		// follows. A mapped form gives "<prefix>_<new name>" and the common form
		// "<prefix>_123_01". A form with page "00" gives "<prefix>_123_01_005_A", and any other
		// form "<prefix>_123_01_A".
		final StringBuilder tagName = new StringBuilder(TagTypeEnum.FORM.getTagPrefix());
		tagName.append(TAG_ELEMENT_DELIMITER);

		if (currentFormNew != null) {//если на эту шаблонную форму уже было задано соответствие, также подставляем
			return tagName.append(currentFormNew).toString();
		}

		tagName.append(docNum);
		tagName.append(TAG_ELEMENT_DELIMITER);
		tagName.append(formNum);

		if (!natTagName.equals(form_Common)) {//если не общая форма для документа
			if (pageNum.equals(ZERO_DOUBLE) && !lineNum.equals(ZERO_TRIPLE)) {//если нет страницы
				tagName.append(TAG_ELEMENT_DELIMITER);
				tagName.append(lineNum);
				if (prefixCurrentForm != null) {
					tagName.append(TAG_ELEMENT_DELIMITER);
					tagName.append(prefixCurrentForm);
				}
			} else {//страница есть
				if (prefixCurrentForm != null) {
					tagName.append(TAG_ELEMENT_DELIMITER);
					tagName.append(prefixCurrentForm);
				}
			}
		}
		return tagName.toString();
	}

	/**
	 * Applies transformation tag logic for <b>page</b> node.
	 *
	 * @param docNum document number
	 * @param formNum form number
	 * @param pageNum page number
	 * @param lineNum line number
	 * @param natTagName name of original page node
	 * @return transformed tag name
	 */
	private static String transformPageTag(final String docNum, final String formNum, final String pageNum, final String lineNum,
										   final String natTagName) {
		final StringBuilder tagName = new StringBuilder(TagTypeEnum.PAGE.getTagPrefix());
		tagName.append(TAG_ELEMENT_DELIMITER);

		if (currentPageNew != null) {
			return tagName.append(currentPageNew).toString();
		}

		tagName.append(docNum);
		tagName.append(TAG_ELEMENT_DELIMITER);
		tagName.append(formNum);
		tagName.append(TAG_ELEMENT_DELIMITER);

		// Without a page, the name ends in the 11th trailing digit of the page tag name, so that
		// name must end in at least 11 digits. Otherwise the page prefix and page number follow,
		// as in "<prefix>_123_01_B_02".
		if (ZERO_DOUBLE.equals(pageNum) && !ZERO_TRIPLE.equals(lineNum)) {
			tagName.append(lineNum);
			tagName.append(TAG_ELEMENT_DELIMITER);
			if (prefixCurrentForm != null) {
				tagName.append(prefixCurrentForm);
				tagName.append(TAG_ELEMENT_DELIMITER);
			}
			tagName.append(getNumberFromName(natTagName).substring(10,11));
		} else {
			if (prefixCurrentPage != null) {
				tagName.append(prefixCurrentPage);
				tagName.append(TAG_ELEMENT_DELIMITER);
			}
			tagName.append(pageNum);
		}
		return tagName.toString();
	}

	/**
	 * Applies transformation tag logic for <b>field</b> node.
	 *
	 * @param docNum document number
	 * @param docCode document code
	 * @param version version number
	 * @param formNum form number
	 * @param pageNum page number
	 * @param lineNum line number
	 * @param natTagName name of original field node
	 * @param documentTags transform tags collection for transformation
	 * @param standardTags standard transform tags collection for transformation
	 * @param parentTag name of parent tag
	 * @return transformed tag name
	 */
	private static String transformFieldTag(final String docNum, final String docCode, final Integer version, final String formNum, final String pageNum, final String lineNum,
											final String natTagName, final List<TransformTag> documentTags, final List<TransformTag> standardTags, final String parentTag) {
		StringBuilder tagName;
		TransformTag suitableTag;
		String tag;
		// The branches are tried in this order, so a name containing the document number is
		// handled as standard even if it also contains "_itog" or starts with "n_". It falls to
		// the lookup below only when an exact standard mapping exists.
		if (natTagName.contains(docNum) && findStandardTag(docNum, version, formNum, pageNum, lineNum, natTagName, standardTags) == null) {//стандартный тэг!
			final int docIndex = natTagName.indexOf(docNum);//содержит XXX
			// This keeps everything from the document number on, with dots turned into
			// underscores. A trailing Roman numeral becomes its integer, so "s_123.IV" gives
			// "<prefix>_123_4".
			tag = natTagName.substring(docIndex).replace(TAG_ELEMENT_DOT, TAG_ELEMENT_DELIMITER);
			final int lastDelimeter = tag.lastIndexOf(TAG_ELEMENT_DELIMITER);
			String symbol = tag.substring(lastDelimeter + 1);
			final boolean isNumber = StringUtil.isNumber(symbol); //если в названии стандартной графы встречаются знаки V, IV и т.п. - переводим в цифры, к которым в дальнейшем добавляем буквенный индекс
			if (!isNumber) {
				try {
					final RomanNumeral roman = new RomanNumeral(symbol);
					symbol = String.valueOf(roman.toInt());
				} catch ( NumberFormatException e ) {
					//do nothing
				}
			}
			LOGGER.debug("      Standard tag : " + natTagName);
			// начало конструирования имени тэга, получение префикса
			tagName = new StringBuilder(TagTypeEnum.FIELD.getTagPrefix());
			tagName.append(TAG_ELEMENT_DELIMITER);
			String tagLetter;
			tagName.append(tag.substring(0, lastDelimeter + 1).concat(symbol).toUpperCase());//определенный нами номер графы для всех стандартных тэгов (NNN_AA)
			// The text before "s_", minus its separator, is appended. It becomes an integer if
			// RomanNumeral accepts it and is upper-cased otherwise, so "b_s_123.5" gives
			// "<prefix>_123_5_B".
			final int index = natTagName.indexOf(TAG_ELEMENT_STRING_NAT);
			if (index > 0) {
				tagLetter = natTagName.substring(0, index - 1);
				try {
					final RomanNumeral roman = new RomanNumeral(tagLetter);
					tagLetter = String.valueOf(roman.toInt());
				} catch ( NumberFormatException e ) {
					tagLetter = tagLetter.toUpperCase();
				}
				tagName.append(TAG_ELEMENT_DELIMITER);
				tagName.append(tagLetter);
			} else if ( docIndex > 0 ) {//Если без s_ внутри, но есть приставка
				final String fullPrefix = natTagName.substring(0, docIndex);
				if (!TAG_ELEMENT_STRING_NAT.equalsIgnoreCase(fullPrefix)) {//не должно совпадать с s_
					final int startindex = index == 0 ? TAG_ELEMENT_STRING_NAT.length() : 0;
					tagLetter = natTagName.substring(startindex, docIndex - 1).toUpperCase();
					tagName.append(TAG_ELEMENT_DELIMITER);
					tagName.append(tagLetter);
				}
			}
		} else if ( natTagName.contains(TAG_ELEMENT_SUM_NAT) ) {
			LOGGER.debug("      Sum tag : " + natTagName);//СУММИРУЮЩИЕ ТЭГИ
			//строим итоговое наименование
			tagName = new StringBuilder(TagTypeEnum.FIELD.getTagPrefix());
			tagName.append(TAG_ELEMENT_DELIMITER);

			// With a mapped form name, the document, form and line parts are skipped entirely.
			if (currentFormNew != null) {//если на эту шаблонную форму уже было задано соответствие, также подставляем
				tagName.append(currentFormNew).append(TAG_ELEMENT_DELIMITER);
			} else {
				tagName.append(docNum);
				tagName.append(TAG_ELEMENT_DELIMITER);
				tagName.append(formNum);
				tagName.append(TAG_ELEMENT_DELIMITER);

				if (ZERO_DOUBLE.equals(pageNum) && !ZERO_TRIPLE.equals(lineNum)) {//если нет страницы
					tagName.append(lineNum);
					tagName.append(TAG_ELEMENT_DELIMITER);
					if (prefixCurrentForm != null) {
						tagName.append(prefixCurrentForm);
						tagName.append(TAG_ELEMENT_DELIMITER);
					}
				} else {//страница есть
					if (prefixCurrentForm != null) {
						tagName.append(prefixCurrentForm);
						tagName.append(TAG_ELEMENT_DELIMITER);
					}
				}
			}
			// The text before "_itog" and the text after it (with underscores removed) are
			// upper-cased and placed before "SUM", so "gr3_itog_a" ends in "_GR3_A_SUM". A name
			// starting with "_itog" ends in just "_SUM".
			final int index = natTagName.indexOf(TAG_ELEMENT_SUM_NAT);
			if (index > 0) {
				tagName.append(natTagName.substring(0, index).toUpperCase());
				tagName.append(TAG_ELEMENT_DELIMITER);
				final Integer afterItog = index + TAG_ELEMENT_SUM_NAT.length();
				if (!afterItog.equals(natTagName.length())) {
					tagName.append(natTagName.substring(afterItog).toUpperCase().replace(TAG_ELEMENT_DELIMITER, ""));
					tagName.append(TAG_ELEMENT_DELIMITER);
				}
			}
			tagName.append(TAG_ELEMENT_SUM_SONO);
		} else if ( parentTag.equals(TAG_ROW) && natTagName.startsWith(TAG_ELEMENT_NUMERIC_NAT) ) {
			LOGGER.debug("      Numeric tag inside row : " + natTagName);
			tagName = new StringBuilder(TagTypeEnum.FIELD.getTagPrefix());
			tagName.append(TAG_ELEMENT_DELIMITER);
			final String letterNumericNAT = natTagName.substring(TAG_ELEMENT_NUMERIC_NAT.length()).toUpperCase();
			if (currentFormNew != null) {
				tagName.append(currentFormNew).append(TAG_ELEMENT_DELIMITER).append(letterNumericNAT);
			} else {
				tagName.append(docNum);
				tagName.append(TAG_ELEMENT_DELIMITER);
				tagName.append(formNum);
				tagName.append(TAG_ELEMENT_DELIMITER);

				if (ZERO_DOUBLE.equals(pageNum) && !ZERO_TRIPLE.equals(lineNum)) {//если нет страницы
					tagName.append(lineNum);
					tagName.append(TAG_ELEMENT_DELIMITER);
					if (prefixCurrentForm != null || prefixCurrentPage != null) {
						// Without a page, a page prefix alone still triggers this part. The text
						// used is then the 11th trailing digit of the current form name, not the
						// page prefix.
						final String prefix = prefixCurrentForm != null ? prefixCurrentForm : getNumberFromName(currentForm).substring(10,11);
						tagName.append(prefix);
						tagName.append(TAG_ELEMENT_DELIMITER);
					}
				} else {//страница есть
					// With a page, only the page prefix is used here, whereas sum tags use the
					// form prefix.
					if (prefixCurrentPage != null) {
						tagName.append(prefixCurrentPage);
						tagName.append(TAG_ELEMENT_DELIMITER);
					}
				}
				tagName.append(letterNumericNAT);
			}
		} else {//остальные тэги ищем в таблице соответствий
			LOGGER.debug("      Unknown tag : " + natTagName);
			// Names containing the document number accept only an exact standard mapping, while
			// others go through the wildcard search. A mapping with a blank new name counts as
			// none, and the old name is kept.
			if (natTagName.contains(docNum)) {//для стандартных тегов ищем в соответствии по названию их конкретное соответствие
				suitableTag = findStandardTag(docNum, version, formNum, pageNum, lineNum, natTagName, standardTags);
			} else {
				suitableTag = findTag(docNum, docCode, version, formNum, pageNum, lineNum, natTagName, documentTags);
			}
			String transformedTag;
			if (suitableTag != null) {
				transformedTag = suitableTag.getTagNew();
				if (null == transformedTag || transformedTag.trim().length() == 0) {
					transformedTag = natTagName;
					LOGGER.debug("        Correspondence not defined in DB -> Using old name : " + transformedTag);
				}
			} else {
				transformedTag = natTagName;
				LOGGER.debug("        No correspondence. Using old name : " + transformedTag);
			}
			tagName = new StringBuilder(transformedTag);
		}
		return tagName.toString();
	}

	/**
	 * Loads unknown tag into underlying data source.
	 *
	 * @param em entity manager
	 * @param tagType type of tag
	 * @param docType number and code of document
	 * @param docCode code of document
	 * @param formNum number of form
	 * @param pageNum number of page
	 * @param lineNum line number
	 * @param natTagName NAT-specific name of tag
	 * @param documentTags existing transform tags collection
	 */
	public static void loadUnknownTag(final EntityManager em, final TagTypeEnum tagType, final String docType, final String docCode,
									  final String formNum, final String pageNum, final String lineNum,
									  final String natTagName, final List<TransformTag> documentTags) {
		// Only FIELD tags are recorded; all others are ignored.
		if ( TagTypeEnum.FIELD.equals(tagType) ) {
			LOGGER.debug("    Tag name : " + natTagName);
			final String docNum = docType.substring(1,4);//document number
			Integer version;
			try {
				version = Integer.parseInt(docType.substring(8));
			} catch( NumberFormatException e ) {
				version = null;
			}
			// This mirrors the branches of transformFieldTag. Standard tags are never loaded. Sum
			// and "n_" tags are skipped only when the line is not "000", so with line "000" they
			// are loaded.
			if (natTagName.contains(docNum)) {
				LOGGER.debug("    Standard tag -> skipping");
			} else if ( !ZERO_TRIPLE.equals(lineNum) && natTagName.contains(TAG_ELEMENT_SUM_NAT) ) {
				LOGGER.debug("    Sum tag -> skipping");
			} else if ( !ZERO_TRIPLE.equals(lineNum) && natTagName.startsWith(TAG_ELEMENT_NUMERIC_NAT) ) {
				LOGGER.debug("    Numeric tag inside row -> skipping");
			}else {//остальные теги для внесения в таблицу соответствий
				LOGGER.debug("    Unknown tag -> loading");
				final TransformTag suitableTag = findTag(docNum, docCode, version, formNum, pageNum, lineNum, natTagName, documentTags);
				if (suitableTag == null) {
					// Names returned by the exclusion query are never stored. A new tag gets only
					// its document, form, page and line keys, its old name and the ORDINARY type.
					final Query exclusionQuery = em.createNamedQuery("exclusionTagQuery").setParameter("tagName", natTagName);
					if (exclusionQuery.getResultList().isEmpty()) {
						LOGGER.debug("    Loading tag with name : " + natTagName + "...");
						final TransformTag tag = new TransformTag();
						tag.setDocNum(docNum);
						tag.setFormNum(formNum);
						tag.setPageNum(pageNum);
						tag.setLineNum(lineNum);
						tag.setTagOld(natTagName);
						tag.setTagType(TagEntryTypeEnum.ORDINARY);
						em.persist(tag);
						LOGGER.debug("    Loading tag... OK");
					} else {
						LOGGER.debug("    Transformation correspondence for tag with name " + natTagName + " not required");
					}
				} else {
					LOGGER.debug("    Tag with name " + natTagName + " already presented in tab table");
				}
			}
		}
	}

}
