package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.context.AbstractServerContextManager;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.HSQLDialect;
import org.hibernate.dialect.Oracle10gDialect;
import org.hibernate.dialect.Oracle8iDialect;
import org.hibernate.dialect.Oracle9Dialect;
import org.hibernate.dialect.Oracle9iDialect;
import org.hibernate.dialect.OracleDialect;
import org.hibernate.ejb.HibernateEntityManager;
import org.hibernate.impl.SessionFactoryImpl;

/**
 * Top level persistence manager entity for Service implementation.
 */
public abstract class AbstractService extends AbstractServerContextManager implements Service {
    /**
     * Database shutdown native query 
     */
    public static final String HSQL_SHUTDOWN = "SHUTDOWN COMPACT";

    /**
     * Oracle sequence block values query
     */
    public static final String ORA_GET_BLOCK_SEQ_MESSAGE_CODE = "SELECT * FROM TABLE(SF_GET_BLOCK_SEQ_MESSAGE_CODE(:BlockSize))";
    
    private static final Logger LOGGER = Logger.getLogger(AbstractService.class);

    /** 
     * Returns the service implementing the given interface
     * @see com.epam.sono.business.server.context.AbstractServerContextManager#getService(java.lang.Class)
     */
    @Override
    protected final <T extends Service> T getService(Class<T> serviceInterface) {
        return super.getService(serviceInterface);
    }
    
    /**
     * @return Hibernate {@link Session} assigned to current EJB {@link EntityManager}
     */
    protected Session getSession() {
    	Session hibernateSession;
    	// The delegate is either a HibernateEntityManager wrapping the Session or the Session
    	// itself; both shapes are handled. Any other delegate type fails the cast.
    	if (getEntityManager().getDelegate() instanceof HibernateEntityManager) {
    		hibernateSession = ((HibernateEntityManager) getEntityManager().getDelegate()).getSession();
    	} else {
    		hibernateSession = (Session) getEntityManager().getDelegate();
    	}
        return hibernateSession;
    }

    /** 
     * Returns the Hibernate {@link SessionFactory} that this Hibernate {@link Session}uses.
     */
    protected SessionFactory getSessionFactory() {
    	Session session = getSession();
        return session.getSessionFactory();
    }

    /**
     * Checks that provided {@link Dialect} is one of supported Oracle type
     * @param dialect some dialect instance
     * @return true if provided {@link Dialect} is one of supported Oracle type and false otherwise
     */
    protected boolean isOracleDialect(Dialect dialect) {
    	boolean result = false;
    	// instanceof also matches subclasses, so any dialect extending one of these counts as
    	// Oracle.
    	if(dialect instanceof Oracle8iDialect
    			|| dialect instanceof Oracle9iDialect
    			|| dialect instanceof Oracle10gDialect
    			|| dialect instanceof Oracle9Dialect
    			|| dialect instanceof OracleDialect	) {
    			result = true;
    	}	
    	return result;
    }
    
    /** Get next sequence value and return it
     * @param sequenceName sequence name 
     * @return Long sequence value 
     */
    protected Long getSequenceNextValue(String sequenceName) {
        // The cast requires Hibernate's own SessionFactory implementation, which is what exposes
        // the dialect.
        SessionFactoryImpl factoryImpl = (SessionFactoryImpl) getSessionFactory();
        String queryString = factoryImpl.getDialect().getSequenceNextValString(sequenceName);
    	// Databases return different numeric types for a sequence value, so the result is read
    	// through Number.
    	Number result = (Number) getEntityManager().createNativeQuery(queryString).getSingleResult();
        return result.longValue();
    }
    
    /** Get block of sequence values and fill result list by them
     * @param sequenceName sequence name to invoke and get value
     * @param blockSize size of the block to extract from sequence
     * @return {@link List} of {@link Long} sequence values
     */   
    protected List<Long> getSequenceValuesBlock(String sequenceName, int blockSize) {
    	// Rejected before any database call, so zero or negative sizes never reach the query.
    	if(blockSize  < 1) {
    		throw new IllegalArgumentException("ID block size cannot be less than 1.");
    	}
    	List<Long> result = new ArrayList<Long>(blockSize);
        SessionFactoryImpl factoryImpl = (SessionFactoryImpl) getSessionFactory();
    	
        Dialect dialect = factoryImpl.getDialect();
        if(isOracleDialect(dialect)) {
        	String queryString = new String();
        	// Only SEQ$MESSAGE_CODE, matched case-insensitively, has a block query. For any other
        	// name on Oracle the list comes back empty.
        	if ("SEQ$MESSAGE_CODE".equals(sequenceName.toUpperCase())){
        		queryString = ORA_GET_BLOCK_SEQ_MESSAGE_CODE;
        	}
        	if(queryString.length() > 0) {
        		Query query = getEntityManager().createNativeQuery(queryString);
        		query.setParameter("BlockSize", new Long(blockSize));
        		List<Object[]> dbResults = query.getResultList();
        		for (Object[] dbResult : dbResults) {
					// Each row is an inclusive start/end range: (101, 105) adds 101 to 105, five
					// values. The total is not checked against blockSize.
					Long start = ((Number) dbResult[0]).longValue();
					Long end = ((Number) dbResult[1]).longValue();
					for (long i = start; i <= end; i = i + 1) {
						result.add(i);
					}
				}

        	}        	
        } else {
        	
        	// Without the Oracle block function there is one round trip per value; blockSize 3
        	// runs the query three times. The values need not be contiguous.
        	String queryString = dialect.getSequenceNextValString(sequenceName);
            Query query = getEntityManager().createNativeQuery(queryString);
            Long val;
            for(int counter = 0; counter < blockSize; counter++) {
            	val = ((Number) query.getSingleResult()).longValue();
            	result.add(val);
            }

        }
    	
        return result;
    }
    
    /**
     * Invoke query for shutdown 
     */
    protected void shutdownDB() {
        SessionFactoryImpl factoryImpl = (SessionFactoryImpl) getSessionFactory();
        Dialect dialect = factoryImpl.getDialect();
        // Only HSQL is shut down; for every other dialect this method does nothing.
        if(dialect instanceof HSQLDialect) {
        	String queryString = HSQL_SHUTDOWN;
        	Query query = getEntityManager().createNativeQuery(queryString);
        	query.executeUpdate();
        }        
    }
    
}
