/*
 * Builds Hibernate criterion fragments that find stored documents matching a given document on
 * selected properties, such as month count, dates, payer category, patent period, taxpayer
 * identifiers and statement status. Each subquery runs over DocumentProperty or Stm rows and ties
 * itself to the outer query through the alias "docAlias", so callers must alias their Document
 * criteria as "docAlias" for any fragment to work. Most public methods compose the two base
 * builders, createPropertySubquery and createExistsPropertySubquery, with Subqueries.exists or
 * notExists and Restrictions.and/or/not. The class holds no state apart from a logger, and its
 * members can be called in any order.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.StmStatusEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Хелпер для формирования Criteria по свойствам документа
 *
 */
public final class DocumentPropertyCriteriaHelper {

    /**
     * The private constructor stops instances from being created, because every member is a static
     * factory.
     */
    private DocumentPropertyCriteriaHelper() {
    }

    /**
     * This logger is used only by createPayerCategoryRestriction, to trace which payer-category
     * branch was taken.
     */
    private static final Logger LOGGER = Logger.getLogger(DocumentPropertyCriteriaHelper.class);

    /**
     * @param doc          document
     * @param propertyName property name to filter
     * @return subquery for the property value of specified doc and property name
     */
    public static DetachedCriteria createPropertySubquery(final Document doc, final String propertyName) {
        // Reads the value stored on the given document for this property, then delegates to the
        // name/value overload. The document must carry the property, because the value is read
        // from it directly with no null check.
        return createPropertySubquery(propertyName, doc.getProperty(propertyName).getPropertyValue());
    }

    /**
     * @param propertyName  property name to filter
     * @param propertyValue property value to filter
     * @return subquery for the property value
     */
    public static DetachedCriteria createPropertySubquery(final String propertyName, final String propertyValue) {
        // The subquery is correlated: a DocumentProperty row counts only if it belongs to the
        // outer "docAlias" document and has exactly this name and value. Wrapped in
        // Subqueries.exists, it keeps outer documents that store the same value. For example, name
        // "month" with value "12" matches only documents whose own "month" property is "12". The
        // projection is needed only because a subquery must select something.
        return DetachedCriteria.forClass(DocumentProperty.class, "documentProperty")
                .add(Restrictions.eq("propertyName", propertyName))
                .add(Restrictions.eq("propertyValue", propertyValue))
                .add(
                        Property.forName("documentProperty.documentId")
                                .eqProperty("docAlias.id")
                )
                .setProjection(Projections.property("propertyValue"));
    }

    /**
     * Criteria for search specific document property by property name
     *
     * @param propertyName property name to search
     * @return the query to search
     */
    public static DetachedCriteria createExistsPropertySubquery(final String propertyName) {
        // Unlike createPropertySubquery, this ignores the value and tests only whether the outer
        // document has a property with this name. Pairing it with notExists selects documents that
        // lack the property entirely.
        return DetachedCriteria.forClass(DocumentProperty.class, "documentProperty")
                .add(Restrictions.eq("propertyName", propertyName))
                .add(
                        Property.forName("documentProperty.documentId")
                                .eqProperty("docAlias.id")
                )
                .setProjection(Projections.property("id"));
    }

    /**
     * Условие проверки "Количество месяцев"
     * 1. Если поле "Количество месяцев" заполнено - ищем документы с тем же значением этого поля.
     * 2. Если поле "Количество месяцев" не заполнено - ищем документы, у которых это поле отсутствует.
     */
    public static Criterion createMonthsCountRestriction(final Document doc) {
        final String monthsCountFieldName = FnoPropertyEnum.FNO_230_00_MONTH_FIELD.getName();
        // This presence check picks the branch, so a document without the month field never
        // reaches createPropertySubquery, which would need the property's value.
        final DocumentProperty monthsCountProp = doc.getProperty(monthsCountFieldName);
        //subquery в DocumentProperties
        if (monthsCountProp != null) {
            // Same-value match: a document with month count "6" matches only stored documents
            // whose month field is also "6".
            final DetachedCriteria monthsCountCriteria = createPropertySubquery(doc, monthsCountFieldName);
            return Subqueries.exists(monthsCountCriteria);
        } else {
            // Documents without the field match only stored documents that also lack it, not
            // documents with any value.
            final DetachedCriteria monthsExistsCountCriteria = createExistsPropertySubquery(monthsCountFieldName);
            return Subqueries.notExists(monthsExistsCountCriteria);
        }

    }

    /**
     * Условие проверки "Дата" для 510.00:
     * берётся первое заполненное поле из "Дата" (Победитель конкурса), "Дата проведения беседы",
     * "Дата письма", "Дата лицензии" и строится подзапрос по его значению.
     *
     * @param document document
     * @return subquery for the first filled date, or null if none is filled
     */
    public static DetachedCriteria create510DateRestriction(Document document) {
        // The four date properties are all looked up in advance, and the if-chain below uses the
        // first one present, in this order: winner, conversation, letter, licence. If both the
        // winner date and the letter date are set, only the winner date is used.
        final String winnerDateField = FnoPropertyEnum.FNO_510_00_WINNER_DATE.getName();
        final DocumentProperty winnerDateProp = document.getProperty(winnerDateField);
        final String conversationDateField = FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE.getName();
        final DocumentProperty conversationDateProp = document.getProperty(conversationDateField);

        final String letterDateField = FnoPropertyEnum.FNO_510_00_LETTER_DATE.getName();
        final DocumentProperty letterDateProp = document.getProperty(letterDateField);

        final String licenceDateField = FnoPropertyEnum.FNO_510_00_LICENCE_DATE.getName();
        final DocumentProperty licenceDateProp = document.getProperty(licenceDateField);


        // Null is returned when none of the four dates is present, so callers must check for it
        // before wrapping the result in a subquery.
        DetachedCriteria criteria = null;
        if (winnerDateProp != null) {
            criteria = createPropertySubquery(document, winnerDateField);
        } else if (conversationDateProp != null) {
            criteria = createPropertySubquery(document, conversationDateField);
        } else if (letterDateProp != null) {
            criteria = createPropertySubquery(document, letterDateField);
        } else if (licenceDateProp != null) {
            criteria = createPropertySubquery(document, licenceDateField);
        }

        return criteria;
    }

    public static Criterion createMonthsCountAndTypeRestrictionForAdditional(final Document doc) {
        // Only report years of 2013 or later allow the 5_B and 5_C categories below. For a 2012
        // report with only 5_B filled, the method falls through to the primary-only rule.
        final boolean isAfter2012 = doc.getReportYear() > 2012;
        final String monthsCountField = FnoPropertyEnum.FNO_230_00_MONTH_FIELD.getName();
        final DocumentProperty monthsCountProp = doc.getProperty(monthsCountField);
        if (monthsCountProp != null) {
            // The month value is read again from the document. It is the same property as
            // monthsCountProp, already checked as non-null.
            String monthVal = doc.getProperty(monthsCountField).getPropertyValue();
            final DetachedCriteria monthsCountCriteria = createPropertySubquery(
                    FnoPropertyEnum.FNO_230_00_MONTH_FIELD.getName(), monthVal
            );
            //ищем регулярное дополнительное
            final Criterion regularCriterion = Restrictions.eq(
                    "docAlias.declarationType.id",
                    DeclarationTypeEnum.REGULAR.getTypeId()
            );
            // Primary declarations are accepted in every branch where the month field is present.
            // Regular declarations are accepted only when they share the category flag chosen
            // below.
            final Criterion primaryCriterion = Restrictions.eq(
                    "docAlias.declarationType.id",
                    DeclarationTypeEnum.PRIMARY.getTypeId()
            );
            // The flags are checked in a fixed order (5_A, 5_F, then 5_B and 5_C only after 2012),
            // and only the first filled one is used. A document with both 5_A and 5_F filled is
            // matched on 5_A alone.
            final boolean isCandidate = DocumentPropertyHelper.isPropertyFilled(doc, FnoPropertyEnum.FNO_230_00_5_A);
            if (isCandidate) {
                //если у документа заполнен признак 5_A, учитываем регулярные с тем же признаком и первичные
                final Criterion categoryCriterion = Restrictions.and(
                        Subqueries.exists(createPropertySubquery(FnoPropertyEnum.FNO_230_00_5_A.getName(),
                                Boolean.TRUE.toString()
                        )),
                        regularCriterion

                );
                // The result reads: same month count AND (a regular declaration with 5_A set to
                // "true" OR any primary declaration).
                return Restrictions.and(Subqueries.exists(monthsCountCriteria), Restrictions
                        .or(
                                categoryCriterion,
                                primaryCriterion
                        )
                );

            } else if (DocumentPropertyHelper.isPropertyFilled(doc, FnoPropertyEnum.FNO_230_00_5_F)) {
                //если у документа заполнен признак 5_F, учитываем регулярные с тем же признаком и первичные
                final Criterion categoryElectCriterion = Restrictions.and(
                        Subqueries.exists(createPropertySubquery(FnoPropertyEnum.FNO_230_00_5_F.getName(),
                                Boolean.TRUE.toString()
                        )),
                        regularCriterion
                );
                return Restrictions.and(Subqueries.exists(monthsCountCriteria), Restrictions
                        .or(
                                categoryElectCriterion,
                                primaryCriterion
                        )
                );
            } else if (isAfter2012 && DocumentPropertyHelper.isPropertyFilled(doc, FnoPropertyEnum.FNO_230_00_5_B)) {
                // This branch has the same shape as the 5_F branch, but uses the 5_B flag. It is
                // reached only when 5_A and 5_F are not filled and the report year is after 2012.
                final Criterion categoryElectCriterion = Restrictions.and(
                        Subqueries.exists(createPropertySubquery(FnoPropertyEnum.FNO_230_00_5_B.getName(),
                                Boolean.TRUE.toString()
                        )),
                        regularCriterion
                );
                return Restrictions.and(Subqueries.exists(monthsCountCriteria), Restrictions
                        .or(
                                categoryElectCriterion,
                                primaryCriterion
                        )
                );
            } else if (isAfter2012 && DocumentPropertyHelper.isPropertyFilled(doc, FnoPropertyEnum.FNO_230_00_5_C)) {
                // This is the last category tried: 5_C is used only after 2012, and only when 5_A,
                // 5_F and 5_B are all unfilled.
                final Criterion categoryElectCriterion = Restrictions.and(
                        Subqueries.exists(createPropertySubquery(FnoPropertyEnum.FNO_230_00_5_C.getName(),
                                Boolean.TRUE.toString()
                        )),
                        regularCriterion
                );
                return Restrictions.and(Subqueries.exists(monthsCountCriteria), Restrictions
                        .or(
                                categoryElectCriterion,
                                primaryCriterion
                        )
                );
            }
            //если ни один признак не заполнен, учитываем только первичные с тем же числом месяцев
            return Restrictions.and(Subqueries.exists(monthsCountCriteria), primaryCriterion);

        } else {
            // Without a month field, no category or declaration-type filter is applied. Matches
            // are simply the documents that also lack the month field.
            return Subqueries.notExists(
                    createExistsPropertySubquery(FnoPropertyEnum.FNO_230_00_MONTH_FIELD.getName())
            );
        }
    }

    /**
     * Условие проверки "Дата" (Победитель конкурса):
     * ищем документы с тем же значением этого поля.
     *
     * @param doc document
     * @return criterion on the winner date
     */
    public static Criterion createWinnerDateRestriction(final Document doc) {
        // The document must carry the winner date, because its value is read without a presence
        // check. Callers such as a create510DateRestriction-style selection should check for it
        // first.
        final DetachedCriteria winnerDateCriteria = createPropertySubquery(
                doc, FnoPropertyEnum.FNO_510_00_WINNER_DATE.getName()
        );
        return Subqueries.exists(winnerDateCriteria);
    }

    /**
     * Условие проверки "Дата проведения беседы":
     * ищем документы с тем же значением этого поля.
     *
     * @param doc document
     * @return criterion on the conversation date
     */
    public static Criterion createConversationDateRestriction(final Document doc) {
        // The document must carry the conversation date. A stored document matches only if it has
        // the identical string value for this field.
        final DetachedCriteria conversationDateCriteria = createPropertySubquery(
                doc, FnoPropertyEnum.FNO_510_00_CONVERSATION_DATE.getName()
        );
        return Subqueries.exists(conversationDateCriteria);
    }

    /**
     * Условие проверки "Дата письма":
     * ищем документы с тем же значением этого поля.
     *
     * @param doc document
     * @return criterion on the letter date
     */
    public static Criterion createLetterDateRestriction(final Document doc) {
        // The document must carry the letter date. The comparison is a string equality, so
        // "01.02.2015" and "1.2.2015" would not match.
        final DetachedCriteria letterDateCriteria = createPropertySubquery(
                doc, FnoPropertyEnum.FNO_510_00_LETTER_DATE.getName()
        );
        return Subqueries.exists(letterDateCriteria);
    }

    /**
     * Условие проверки "Дата лицензии":
     * ищем документы с тем же значением этого поля.
     *
     * @param doc document
     * @return criterion on the licence date
     */
    public static Criterion createLicenceDateRestriction(final Document doc) {
        // The document must carry the licence date. The result is an exists criterion correlated
        // to "docAlias", like the other single-date methods.
        final DetachedCriteria licenceDateCriteria = createPropertySubquery(
                doc, FnoPropertyEnum.FNO_510_00_LICENCE_DATE.getName()
        );
        return Subqueries.exists(licenceDateCriteria);
    }

    /**
     * Matches stored documents whose patent period overlaps this document's period. Their start
     * date must be on or before our end date, and their end date must be on or after our start
     * date. For example, with ours 01.03–31.05 and theirs 01.05–30.06: 01.05 <= 31.05 and 30.06 >=
     * 01.03, so they match.
     */
    public static Criterion createPatentDatesRestriction(final Document doc) {
        final String patentStartDateField = FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName();
        final String patentEndDateField = FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName();
        // Both the start and end patent properties must be present on the document, because their
        // values are read directly.
        final String startDateValue = doc.getProperty(patentStartDateField).getPropertyValue();
        final String endDateValue = doc.getProperty(patentEndDateField).getPropertyValue();
        // The candidate's start-date row is compared against our end date. The two helpers are
        // crossed on purpose to form the overlap test.
        final DetachedCriteria startDateCriteria = DetachedCriteria.forClass(DocumentProperty.class, "documentProperty")
                .add(Restrictions.eq("propertyName", patentStartDateField))
                .add(
                        getEndDateRestriction(endDateValue)
                )
                .add(
                        Property.forName("documentProperty.documentId")
                                .eqProperty("docAlias.id")
                )
                .setProjection(Projections.property("propertyValue"));

        // The candidate's end-date row is compared against our start date, which completes the
        // overlap test begun by startDateCriteria.
        final DetachedCriteria endDateCriteria = DetachedCriteria.forClass(DocumentProperty.class, "documentProperty")
                .add(Restrictions.eq("propertyName", patentEndDateField))
                .add(
                        getStartDateRestriction(startDateValue)
                )
                .add(
                        Property.forName("documentId")
                                .eqProperty("docAlias.id")
                )
                .setProjection(Projections.property("propertyValue"));
        // Both halves must hold for the same outer document, because each subquery is correlated
        // to "docAlias.id".
        return Restrictions.and(Subqueries.exists(startDateCriteria), Subqueries.exists(endDateCriteria));
    }

    public static Criterion createPatentSubStatusRestriction() {
        // Keeps outer documents that are the source of at least one Stm whose status is outside
        // the three excluded patent statuses.
        final DetachedCriteria patentSubStatusCriteria = DetachedCriteria.forClass(Stm.class, "stm");
        // The inner joins drop any Stm without a status or a source document, so such rows can
        // never satisfy the exists.
        patentSubStatusCriteria.createCriteria("stm.status", "tabStmStatus", DetachedCriteria.INNER_JOIN);
        patentSubStatusCriteria.createCriteria("stm.sourceDoc", "documentLight", DetachedCriteria.INNER_JOIN);
        // This correlates each Stm to the outer document through its source document.
        patentSubStatusCriteria.add(Property.forName("documentLight.id").eqProperty("docAlias.id"));
        // These statuses exclude an Stm. A document whose only statements are refused or errored
        // does not match.
        final Long[] excludeStatuses = {
                StmStatusEnum.PATENT_REFUSED.getStatusId(),
                StmStatusEnum.SONO_ERROR.getStatusId(),
                StmStatusEnum.INIS_ERROR.getStatusId()
        };
        // NOT IN keeps every other status, so statuses added to StmStatusEnum later are accepted
        // by default.
        patentSubStatusCriteria.add(Restrictions.not(Restrictions.in("tabStmStatus.id", excludeStatuses)));
        // The projected id only gives the exists subquery a select column. Its value is never
        // read.
        patentSubStatusCriteria.setProjection(Projections.property("id"));

        return Subqueries.exists(patentSubStatusCriteria);
    }

    /**
     * Creates end date restriction
     */
    private static Criterion getEndDateRestriction(final String endDateValue) {
        // The value is parsed as dd.MM.yyyy text. The date is then bound as a JDBC DATE parameter
        // instead of being compared as a string.
        final Date endDate = DateUtil.parseDate(endDateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        // This is a raw SQL fragment for Oracle TO_DATE. Hibernate replaces {alias} with the table
        // alias of the DocumentProperty subquery, so the stored string value is converted to a
        // date before being compared with the bound end date.
        return Restrictions.sqlRestriction(
                "TO_DATE({alias}.PROPERTY_VALUE,'DD.MM.RRRR') <= ?",
                endDate,
                Hibernate.DATE
        );
    }

    /**
     * Creates start date restriction
     */
    private static Criterion getStartDateRestriction(final String startDateValue) {
        // This mirrors getEndDateRestriction, but keeps property rows whose date falls on or after
        // the parsed start date.
        final Date startDate = DateUtil.parseDate(startDateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        return Restrictions.sqlRestriction(
                "TO_DATE({alias}.PROPERTY_VALUE,'DD.MM.RRRR') >= ?",
                startDate,
                Hibernate.DATE
        );
    }

    /**
     * Creates restriction to payer category
     *
     * @param doc document
     * @return Criterion to filter by payer category
     */
    public static Criterion createPayerCategoryRestriction(final Document doc) {
        // The helper decides which single category property to match on, or which properties must
        // be absent.
        CriteriaPropertyContainer properties = DocumentPropertyHelper.getPayerCategoryProperties(doc);
        Criterion propertyRestriction;
        // When a category property is named, matching documents must store the same value for it
        // as this document.
        if (properties.getPropertyName() != null) {
            LOGGER.debug("  Property {} filled -> Take it into account", properties.getPropertyName());
            LOGGER.debug("  Corresponding XML tag is : {}", properties.getPropertyName().getName());
            propertyRestriction = Subqueries.exists(createPropertySubquery(doc, properties.getPropertyName().getName()));
        } else {
            // When no category property is named, documents are excluded if any listed property is
            // "true". With no list at all, the result always holds.
            propertyRestriction = createOppositeRestriction(properties.getExcludeProperties());
            LOGGER.debug("  No properties filled -> No additional restrictions on properties");
        }

        return propertyRestriction;
    }

    /**
     * Criteria helps to check if rnn of current doc for some declaration code is already in DB
     *
     * @param doc    current doc
     * @param rnnStr - rnn value to check
     * @param iinStr - iin value to check
     * @return criteria to check rnn
     */
    public static Criterion createRnnRestriction(final Document doc, final String rnnStr, final String iinStr) {
        // The branch is chosen by the document's form code. Only forms 421.00 and 431.00 produce a
        // criterion.
        final FnoCodeEnum docCode = FnoCodeEnum.getFnoCodeType(doc.getDocVersion().getDoc().getCode());
        switch (docCode) {
            // For form 421.00, a stored document matches if it has the same RNN value or the same
            // IIN value, each in its own property.
            case FNO_421_00:
                return Restrictions.
                        or(
                                Subqueries.exists
                                        (
                                                createPropertySubquery(FnoPropertyEnum.FNO_421_00_rnn_str.getName(), rnnStr)
                                        ),
                                Subqueries.exists
                                        (
                                                createPropertySubquery(FnoPropertyEnum.FNO_421_00_iin_str.getName(), iinStr)
                                        ));
            // For form 431.00, the same either-or match is used, but on the branch RNN/IIN
            // properties.
            case FNO_431_00:
                return Restrictions.
                        or(
                                Subqueries.exists
                                        (
                                                createPropertySubquery(FnoPropertyEnum.FNO_431_00_rnn_fil.getName(), rnnStr)
                                        ),
                                Subqueries.exists
                                        (
                                                createPropertySubquery(FnoPropertyEnum.FNO_431_00_iin_fil.getName(), iinStr)
                                        ));
            // Every other form code yields null, so callers must not add the result to a query
            // without checking it.
            default:
                return null;
        }
    }

    /**
     * Creates negated restriction from or criterion
     *
     * @param properties properties to restrict
     * @return negated value
     */
    private static Criterion createOppositeRestriction(final FnoPropertyEnum... properties) {
        // Folds the properties into a left-nested OR and then negates it. For [A, B, C], it builds
        // or(or(exists A, exists B), exists C) and returns not(...), so a document matches only if
        // none of the three is "true".
        Criterion currentCriterion = null;

        if (properties != null) {
            // Each property is tested for the literal value "true", which is the same string that
            // Boolean.TRUE.toString() gives in the category checks above.
            for (FnoPropertyEnum property : properties) {
                // The previous chain is saved before currentCriterion is overwritten, so it can be
                // ORed with the new term.
                final Criterion previousCriterion = currentCriterion;
                currentCriterion =
                        Subqueries.exists(
                                createPropertySubquery(
                                        property.getName(), Boolean.toString(true)
                                )
                        );

                // The first property has no predecessor, so it stands alone until the second one
                // is added.
                if (previousCriterion != null) {
                    currentCriterion = Restrictions.or(previousCriterion, currentCriterion);
                }
            }
        }

        // Negation is applied once, to the whole disjunction, giving NOT(A OR B OR ...).
        if (currentCriterion != null) {
            return Restrictions.not(currentCriterion);
        } else {
            // For a null or empty array, an empty conjunction is returned. It is always true, so
            // no documents are excluded.
            return Restrictions.conjunction();
        }
    }

    /**
     * Container for Criteria property
     */
    public static class CriteriaPropertyContainer {
        /**
         * Base criteria property
         */
        private FnoPropertyEnum propertyName;
        /**
         * Properties to exclude
         */
        private FnoPropertyEnum[] excludeProperties;

        /**
         * for init
         *
         * @param propertyName       base criteria property
         * @param excludeProperties properties to exclude
         */
        public CriteriaPropertyContainer(FnoPropertyEnum propertyName, FnoPropertyEnum[] excludeProperties) {
            // excludeProperties is used by createPayerCategoryRestriction only when propertyName
            // is null.
            this.propertyName = propertyName;
            this.excludeProperties = excludeProperties;
        }

        /**
         * for init
         *
         * @param propertyName base criteria property
         */
        public CriteriaPropertyContainer(FnoPropertyEnum propertyName) {
            // This constructor leaves excludeProperties null, which createOppositeRestriction
            // treats like an empty list.
            this.propertyName = propertyName;
        }

        /**
         * Null here tells createPayerCategoryRestriction to build the negated exclusion criterion
         * instead of a value match.
         */
        public FnoPropertyEnum getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(FnoPropertyEnum propertyName) {
            this.propertyName = propertyName;
        }

        /**
         * This may return null when the single-argument constructor was used.
         */
        public FnoPropertyEnum[] getExcludeProperties() {
            return excludeProperties;
        }

        public void setExcludeProperties(FnoPropertyEnum[] excludeProperties) {
            this.excludeProperties = excludeProperties;
        }

    }
}
