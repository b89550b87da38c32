// Stands in for Oracle's Hibernate dialect, the database the code was written for, over HSQLDB: HSQLDB's dialect with
// Oracle's ROWNUM pseudo-column typed as Oracle's dialect types it (a number compared with long parameters, as the
// queries bind it), written without parentheses as HSQLDB's Oracle syntax mode reads it; NVL registered as Oracle's
// dialect registers it (else an NVL inside CONCAT is written with the concatenation's || between its arguments); and
// sequences starting at 1, as Oracle's do (HSQLDB's start at 0, which the screens read as "none selected": the first form).
package oracle.dialect;

import org.hibernate.Hibernate;
import org.hibernate.dialect.HSQLDialect;
import org.hibernate.dialect.function.NoArgSQLFunction;
import org.hibernate.dialect.function.NvlFunction;

public class OracleHSQLDialect extends HSQLDialect {

    public OracleHSQLDialect() {
        registerFunction("rownum", new NoArgSQLFunction("rownum", Hibernate.LONG, false));
        registerFunction("nvl", new NvlFunction());
    }

    @Override
    protected String getCreateSequenceString(String sequenceName) {
        return super.getCreateSequenceString(sequenceName) + " start with 1";
    }
}
