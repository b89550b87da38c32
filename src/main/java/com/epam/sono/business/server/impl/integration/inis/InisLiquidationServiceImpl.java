/*
 * Answers a liquidation request by checking which required tax forms a taxpayer has filed for the
 * year of the termination date, then stores the outcome on the request. processRequest finds the
 * taxpayer by BIN and gets one row per required form code, each with a filed marker, from
 * selectNotExistsFnoByIINAtDate. replaceEmptyFno fills an empty list, and the rows are then
 * encoded into a string and a boolean on the request before it is persisted. The entity manager
 * and Hibernate session come from the inherited persisting service.
 */
package com.epam.sono.business.server.impl.integration.inis;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.integration.inis.InisLiquidationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

import org.hibernate.type.IntegerType;
import org.hibernate.type.StringType;

public class InisLiquidationServiceImpl extends AbstractPersistingService implements InisLiquidationService{

    public static final Logger LOGGER = Logger.getLogger(InisLiquidationServiceImpl.class);

    public void processRequest(LiquidationRequest liquidationRequest, EISInMessage eisInMessage) {
        LOGGER.info("Process Request from inis about existing Liquidation forms");
        // JPA getSingleResult throws when no taxpayer has this BIN or when several do, so in those
        // cases nothing is persisted.
        TaxPayer taxPayer = (TaxPayer) getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByBin").setParameter("bin", liquidationRequest.getCodeBI()).getSingleResult();
        // Each element is an Object[] of the form code String and an Integer that is 1 when a
        // matching document exists, or null when none does, as declared by the query's scalars.
        List result = selectNotExistsFnoByIINAtDate(taxPayer, liquidationRequest.getTerminationDate());
        LOGGER.debug("FNOs number:" + result.size());
        // After this call the list is never empty, so the string built below always has at least
        // one entry.
        replaceEmptyFno(result);
        LOGGER.debug("FNOs number:" + result.size());
        StringBuilder resultStringBuilder = new StringBuilder();
        // Starts false and turns true once any row has a null HASFORM, that is, once any required
        // form is missing.
        boolean thereAreNoDebts=false;
        // A null HASFORM column means the form has not been submitted
        for (Object obj : result) {
            // Each row is written as "code:filed;", so the rows {"200.00",1} and {"220.00",null}
            // give "200.00:true;220.00:false;".
            resultStringBuilder.append(((Object[]) obj)[0]).append(":").append(((Object[]) obj)[1]!=null).append(";");
            thereAreNoDebts|=((Object[]) obj)[1]==null;
        }
        LOGGER.info(resultStringBuilder.toString());
        LOGGER.debug("FNOs like string:" + resultStringBuilder.toString());
        liquidationRequest.setRnn(taxPayer.getRnn());
        liquidationRequest.setFnos(resultStringBuilder.toString());
        // The negation stores true only when every row had a form. The example above stores false,
        // and the lone "Others" row stores true.
        liquidationRequest.setThereAreNoDebts(!thereAreNoDebts);
        // The flush pushes the insert to the database inside this call, so constraint or SQL
        // errors surface here rather than at commit.
        getEntityManager().persist(liquidationRequest);
        getEntityManager().flush();
    }

    /**
     * Adds rows to the caller's list in place. When the query returned no rows, it adds one
     * "Others" row whose marker 1 reads as filed, which yields "Others:true;".
     */
    private void replaceEmptyFno(List result){
        LOGGER.debug("replaceEmptyFno");
        if(result.size()==0){
            LOGGER.debug("FNOs empty");
           // The marker must be non-null for the row to count as filed in processRequest.
           result.add(new Object[]{"Others",1});
        }
    }


    /**
     * Runs native SQL with the taxpayer's id and IIN, the date and a category code. It returns the
     * required form codes, each with HASFORM set to 1 or null.
     */
    private List selectNotExistsFnoByIINAtDate(TaxPayer taxPayer, Date dt) {
        // Category code: 2 when a lawyer type is set and the type is INDIVIDUAL_BUSINESSMAN, 1
        // when a lawyer type is set otherwise, and 0 when it is null. It picks the rules rows with
        // the same for_jur.
        int jur =
                (taxPayer.getLawyerType() != null && taxPayer.getType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) ? 2
                        : (taxPayer.getLawyerType() != null) ? 1
                        : 0;
        // rules is an inline table of mode code, form code, period group and category. A rule is
        // kept when its category matches and its mode code is among the taxpayer's modes opened
        // (ACTION_TYPE 1, not deleted) on or before dt and not closed by an action_type 0 record
        // of the same code between that opening and dt. The left join on 1=1 with coalesce
        // supplies 4 when no such mode exists. So for category 0 with no open mode, the query
        // returns '200.00' with period group 1 and '220.00' with no group. A code listed under two
        // open modes, such as '200.00' under 11 and 4, comes back twice.
        List resultList = getSession().createSQLQuery(
                "with params as (select :id id, :iin iin, :dt dt, :for_jur for_jur from dual),\n"
                        + "     rules as (\n"
                        + "                        select 3 snr, '920.00' fno, null period, 0 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        select 11, '200.00', 1, 0 for_jur from dual \n"
                        + "                        union all\n"
                        + "                        select 4, '200.00', 1, 0 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        select 4, '220.00', null, 0 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        select 2, '910.00', 3, 0 for_jur from dual \n"
                        + "                        union all\n"
                        + "                        select 12, '912.00', null, 0 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        \n"
                        + "                        select 4 ,'200.00',  1, 1 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        select 4 ,'240.00',  null, 1 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        \n"
                        + "                        select 4 ,'200.00', 1, 2 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        select 4, '220.00', null, 2 for_jur from dual\n"
                        + "                        union all\n"
                        + "                        select 4 ,'240.00', null, 2 for_jur from dual)\n"
                        + "                \n"
                        + "                select fno,\n"
                        + "                (\n"
                        + "                    select distinct 1 from document doc, \n"
                        + "                    tab_doc_version v, \n"
                        + "                    tab_doc d,\n"
                        + "                    params\n"
                        + "                    where    \n"
                        + "                    exists(\n"
                        + "                        select 1 from \n"
                        + "                        document_types dt \n"
                        + "                        where \n"
                        + "                        doc.id = dt.doc_id  and dt.type_id = 3\n"
                        + "                    )\n"
                        + "                    and doc.doc_version_id = v.id \n"
                        + "                    and doc.report_year = extract(YEAR from params.dt)\n"
                        + "                    and doc.doc_status_id in (4, 6, 7, 8, 9, 23, 25, 28, 29, 30, 33, 34, 40, 44, 305)\n"
                        + "                    and v.doc_id = d.id\n"
                        + "                    and doc.payer_iin = params.iin\n"
                        + "                    and d.code = rules.fno\n"
                        + "                    and (doc.period_id in (select id from tab_period tp where tp.group_id = rules.period \n"
                        + "                                            and trunc(params.dt) between to_date(to_char(extract(YEAR from params.dt)||'.'||start_date),'yyyy.dd.mm') \n"
                        + "                                            and to_date(to_char(extract(YEAR from params.dt)||'.'||end_date),'yyyy.dd.mm') \n"
                        + "                                            and tp.inactive_flag = 0) or rules.period is null)\n"
                        + "                ) hasForm\n"
                        + "                from rules, params\n"
                        + "                where           \n"
                        + "                params.for_jur = rules.for_jur \n"
                        + "                and (rules.snr in (\n"
                        + "                    select coalesce (snr.code, 4) from params o left join\n"
                        + "                        (select \n"
                        + "                             s.CODE\n"
                        + "                           from params p1,\n"
                        + "                               special_tax_mode s\n"
                        + "                                 where\n"
                        + "                                    s.ACTION_TYPE=1 \n"
                        + "                                    and s.TP_ID = p1.id\n"
                        + "                                    and s.IS_DELETED = 0\n"
                        + "                                    and s.action_date <= trunc(p1.dt)\n"
                        + "                                    AND not exists \n"
                        + "                                        (SELECT 1 FROM special_tax_mode stm where stm.tp_id=s.tp_id \n"
                        + "                                            AND stm.action_type=0 AND stm.code=s.code\n"
                        + "                                            AND stm.action_date >= s.action_date \n"
                        + "                                            AND stm.action_date <= trunc(p1.dt) \n"
                        + "                                            and s.is_deleted = 0\n"
                        + "                                            and stm.is_deleted = 0)\n"
                        + "                        ) snr on (1=1))\n"
                        + "                )")
                .addScalar("FNO", StringType.INSTANCE)
                .addScalar("HASFORM", IntegerType.INSTANCE)
                .setParameter("id", taxPayer.getId())
                .setParameter("iin", taxPayer.getIinBin())
                .setParameter("dt", dt)
                .setParameter("for_jur", jur)
                .list();
        return resultList;
    }
}
