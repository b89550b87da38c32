/*
 * Checks what AdministrationLoggingHelper passes to the action journal for a role edit and for an
 * audit search. journaled swaps the helper's journal delegate for a proxy that records the
 * argument array of the last call and returns it. Each test then reads the entry by position:
 * index 3 for the role text, and 2 and 4 for the audit labels and values.
 */
package com.epam.sono.desktop2.modules.administration.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleFunction;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The administration journal: what a role edit and an audit search write. */
public class AdministrationLoggingHelperTest {

    /** Runs the helper against a journal that keeps the last entry's arguments. */
    private static Object[] journaled(java.util.function.Consumer<AdministrationLoggingHelper> action) {
        // A one-element holder lets the proxy lambda store the arguments. It stays null if the
        // helper makes no journal call, and the tests then fail on the array access.
        Object[][] entry = new Object[1][];
        AdministrationLoggingHelper helper = new AdministrationLoggingHelper();
        // The proxy answers every delegate method the same way, so the stored arguments are those
        // of the last call made during the action.
        helper.journalDelegate = (FnoActionJournalDelegate) Proxy.newProxyInstance(FnoActionJournalDelegate.class.getClassLoader(),
                new Class<?>[] {FnoActionJournalDelegate.class}, (proxy, method, args) -> entry[0] = args);
        action.accept(helper);
        return entry[0];
    }

    /**
     * Name and full name are the same, so the check does not depend on which one the helper
     * writes.
     */
    private static Function function(long id, String name) {
        Function function = new Function();
        function.setId(id);
        function.setName(name);
        function.setFullName(name);
        return function;
    }

    @Test
    public void roleEditWithTheSameFunctionsDoesNotJournalTheFunctionList() {
        Function view = function(1, "Просмотр");
        Function edit = function(2, "Редактирование");
        Role stored = new Role(5L, "Инспектор", RoleTypeEnum.CENTRAL_ROLE);
        Set<RoleFunction> links = new HashSet<>();
        long linkId = 10;
        // The stored role reaches its functions through RoleFunction links with ids 10 and 11. The
        // edited role holds the same Function objects directly, so only the description differs.
        for (Function f : Arrays.asList(view, edit)) {
            RoleFunction link = new RoleFunction();
            link.setId(linkId++);
            link.setFunction(f);
            links.add(link);
        }
        stored.setRoleFunctions(links);
        Role edited = new Role(5L, "Инспектор", RoleTypeEnum.CENTRAL_ROLE);
        edited.setDescription("Новое описание");
        edited.setFunctions(new HashSet<>(Arrays.asList(view, edit)));

        // The edited role is passed before the stored one.
        Object[] entry = journaled(helper -> helper.logRoleAction(12L, edited, stored));

        String functionsLabel = GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_FUNCTIONS_LIST);
        // The function list label must not appear in the journaled text, because the function set
        // did not change. The text itself is the failure message.
        assertFalse((String) entry[3], ((String) entry[3]).contains(functionsLabel));
    }

    @Test
    public void auditSearchJournalsOneLabelForEachValue() {
        AdminAuditSearchParamDto param = new AdminAuditSearchParamDto();
        // Two action flags are set so the audit search has more than one value to journal.
        param.setActionCreate(true);
        param.setActionEdit(true);

        Object[] entry = journaled(helper -> helper.logSecurityJournalAction(19L, null, param));

        String labels = (String) entry[2];
        String values = (String) entry[4];
        // Splits both strings on "; " and requires equal counts, e.g. two labels for two values.
        // The failure message shows both strings joined by " | ".
        assertEquals(labels + " | " + values, labels.split("; ").length, values.split("; ").length);
    }
}
