/*
 * Drives Document status changes as a finite-state machine. Its transitions are read once from
 * DocumentTransition rows into a static map that all bean instances share. An incoming message is
 * paired with the document's current status to find a new status and an optional Action class. The
 * action runs against a cglib proxy that blocks the status accessors, and it is called through the
 * self-reference thisFsm so that the transaction attribute on the action class takes effect.
 * Afterwards the status is set and the entity is persisted or merged. A SaveDocumentException or
 * FnoCheckException is turned into an ExceptionMessage and fed back into the machine before being
 * rethrown.
 */
package com.epam.sono.facade.ejb.impl.state;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.state.DocumentTransition;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.state.actions.AbstractAction;
import com.epam.sono.business.server.api.state.actions.Action;
import com.epam.sono.business.server.api.state.actions.DocumentTransitionContext;
import com.epam.sono.business.server.api.state.actions.TransitionContext;
import com.epam.sono.business.server.api.state.messages.DocumentMessage;
import com.epam.sono.business.server.api.state.messages.ExceptionMessage;
import com.epam.sono.business.server.api.state.messages.Message;
import com.epam.sono.business.server.api.state.messages.types.AbstractMessageTypeEnum;
import com.epam.sono.business.server.api.state.messages.types.DocumentMessageTypeEnum;
import com.epam.sono.business.server.api.state.messages.types.ExceptionMessageTypeEnum;
import com.epam.sono.business.server.api.state.messages.types.MessageType;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.state.DocStateMachineServiceLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * Bean implementation for {@link DocStateMachineServiceLocal}.
 */
@Stateless
public class DocStateMachineServiceBean extends AbstractFacadeBean
		implements
			DocStateMachineServiceLocal {

	/**
	 * Logger for this class.
	 */
	private static final Logger LOG = Logger
			.getLogger(DocStateMachineServiceBean.class);

	/**
	 * Package of the Action implementations.
	 */
	private static final String ACTIONS_PACKAGE = "com.epam.sono.business.server.api.state.actions.document.";

	/**
	 * Initial state of created Document.
	 */
	private static final DocStatusEnum INITIAL_STATE = DocStatusEnum.CREATED;

	/**
	 * State machine messages, that cause the initial state and do not require
	 * persisted object.
	 */
	private static Set<DocumentMessageTypeEnum> initMessageTypes = new HashSet<DocumentMessageTypeEnum>();

	/**
	 * Container reference to this bean. Calls to runRequired and its siblings go through it so
	 * their TransactionAttribute is applied, which a plain this-call would bypass.
	 */
	@EJB
	private DocStateMachineServiceLocal thisFsm;

	/**
	 * Initialize {@link #initMessageTypes}.
	 */
	static {
		// For these message types, a document with a null id is put into the initial state and
		// later persisted rather than merged in processMessage.
		initMessageTypes.add(DocumentMessageTypeEnum.DOC_SAVE_DRAFT);
		initMessageTypes.add(DocumentMessageTypeEnum.SAVE_DRAFT_FROM_CABINET_NP);
	}

	/**
	 * Class to encapsulate essential part of the transition configuration.
	 */
	private class TransitionKey {
		private DocStatusEnum status;
		private MessageType message;

		/**
		 * getClass() is used instead of instanceof, so only TransitionKey objects can be equal.
		 * Both fields are compared null-safely.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}

			TransitionKey other = (TransitionKey) obj;
			return (status == null ? other.status == null : status
					.equals(other.status))
					&& (message == null
							? other.message == null
							: message.equals(other.message));
		}

		@Override
		public int hashCode() {
			// A null part hashes to the fixed constant 17 or 31, which keeps the hash consistent
			// with equals for keys with missing parts.
			return (status != null ? status.hashCode() : 17)
					^ (message != null ? message.hashCode() : 31);
		}
	}

	/**
	 * Class to encapsulate target of transition.
	 */
	private class TransitionTarget {
		private DocStatusEnum newStatus;
		/**
		 * Null when the transition has no action; the transition then only changes the status.
		 */
		private Class<? extends AbstractAction<Document>> actionClass;
	}

	/**
	 * Loaded graph of Document status transition.
	 */
	private volatile static Map<TransitionKey, TransitionTarget> graph;

	/**
	 * The entity manager is used for the transition query, for persist and merge, and is handed to
	 * every ServerContext.
	 */
	@PersistenceContext(unitName = "sonoPersistenceUnit")
	private EntityManager entityManager;

	/**
	 * The per-bean call context, replaced by createServerContext. It also holds the action cache
	 * that createAction reads and fills.
	 */
	private ServerContext context;

	/**
	 * Load the graph
	 */
	private void loadGraph() {
		LOG.debug("  ###  Loading FSM transition graph.");
		// The map is filled locally and assigned to the volatile static field only when complete,
		// so readers never see a half-built graph.
		Map<TransitionKey, TransitionTarget> loaded = new HashMap<TransitionKey, TransitionTarget>();
		String q = "select t from " + DocumentTransition.class.getSimpleName()
				+ " t";
		LOG.debug("  ###  query: " + q);
		Query query = entityManager.createQuery(q);
		List<DocumentTransition> res = query.getResultList();
		// An empty table is fatal. In that case graph stays null, so the next init attempt queries
		// again.
		if (res.size() == 0) {
			throw new IllegalStateException("FSM transition graph NOT loaded! "
					+ "There is no data in DB.");
		} else {
			// A later row with the same status and message replaces an earlier one in the map.
			for (DocumentTransition tr : res) {
				loaded.put(createTransitionKey(tr),
						createTransitionTarget(tr));
			}
			graph = loaded;
			LOG.debug("  ###  FSM transition graph loaded.");
			validateGraph();
		}
		
	}

	/**
	 * Create {@link TransitionKey} based on given {@link DocumentTransition}.
	 * 
	 * @param tr
	 *            - the {@link DocumentTransition} to process
	 * @return the {@link TransitionKey} instance
	 */
	private TransitionKey createTransitionKey(DocumentTransition tr) {
		TransitionKey key = new TransitionKey();
		// The key's status is resolved from the row's current-state id, and its message type from
		// the message's type class plus id.
		key.status = DocStatusEnum.byStatusId(tr.getCurrentState().getId());
		key.message = AbstractMessageTypeEnum.valueOf(
				tr.getMessage().getMsgTypeClass(), tr.getMessage().getId());
		return key;
	}

	/**
	 * Create {@link TransitionTarget} based on given {@link DocumentTransition}
	 * configuration.
	 * 
	 * @param tr
	 *            - the {@link DocumentTransition} to process
	 * @return result {@link TransitionTarget} instance
	 */
	@SuppressWarnings("unchecked")
	private TransitionTarget createTransitionTarget(DocumentTransition tr) {
		TransitionTarget target = new TransitionTarget();
		try {
			target.newStatus = DocStatusEnum.byStatusId(tr.getNewState().getId());
			// Rows store only a simple class name, which is appended to ACTIONS_PACKAGE. For
			// example, a value Foo loads
			// com.epam.sono.business.server.api.state.actions.document.Foo.
			if (tr.getAction() != null) {
				target.actionClass = (Class<? extends AbstractAction<Document>>) Class
						.forName(ACTIONS_PACKAGE
								+ tr.getAction().getActionClass());
			}
		} catch (ClassCastException e) {
			throw new IllegalArgumentException(
					"This is not valid Action implementation: "
							+ tr.getAction().getActionClass()
							+ "It must extend AbstractAction class.",
					e);
		} catch (ClassNotFoundException e) {
			// A missing action class aborts loadGraph through this unchecked exception, so no
			// graph is published.
			throw new IllegalArgumentException(
					"There is no implementation for "
							+ tr.getAction().getActionName(),
					e);
		}
		return target;
	}

	private void validateGraph() {
		LOG.debug("  ###  Validating graph");
		// No checks are performed on the targets yet.
		for (TransitionTarget tr : graph.values()) {
		}
	}

	/**
	 * Initialize the service bean.
	 */
	@PostConstruct
	private void init() {
		// Double-checked locking on the class object. The volatile read lets the unsynchronized
		// first check see a fully built map, and the lock makes one caller load it while the
		// others wait and then skip the load.
		if (graph == null) {
			synchronized (DocStateMachineServiceBean.class) {
				if (graph == null) {
					loadGraph();
				}
			}
		}
	}

	/**
	 * Allows to prevent direct access to Document state. We do not allow to
	 * make any changes in Document out of Actions.
	 */
	private class DocumentInterceptor implements MethodInterceptor {
		/**
		 * The real Document. Every allowed call is forwarded to it, so changes made through the
		 * proxy land on this entity.
		 */
		private Document target;

		public DocumentInterceptor(Document target) {
			this.target = target;
		}

		@Override
		public Object intercept(Object obj, Method method, Object[] args,
				MethodProxy proxy) throws Throwable {
			// Matching is by method name only and ignores case, so any overload with these names
			// is blocked as well.
			if (method.getName().equalsIgnoreCase("setDocStatus")
					|| method.getName().equalsIgnoreCase("getDocStatus")
					|| method.getName().equalsIgnoreCase("getDocTechStatus")
					|| method.getName().equalsIgnoreCase("setDocTechStatus")) {
				throw new UnsupportedOperationException(
						"You cannot directly access the Status of Document.");
			} else
				return proxy.invoke(target, args);
		}
	}

	@Override
	public Document createNew(Message message) throws BusinessException {
		LOG.debug("Trying to create and initialize entity "
				+ Document.class.getName());
		// Actions only ever see the proxy, so the status of this real entity is set directly in
		// this method.
		Document entity = new Document();
		TabDocStatus initialState = docTechStatusOf(INITIAL_STATE);
		try {
			createServerContext();
			// The transition is looked up from CREATED with the incoming message type. An unknown
			// pair throws IllegalArgumentException before anything is persisted.
			TransitionTarget transition = getTarget(initialState,
					message.getType());
			DocumentTransitionContext context = new DocumentTransitionContext();
			// The cast requires a DocumentMessage; any other message type fails here with
			// ClassCastException.
			context.setFnoBinaryData(((DocumentMessage) message)
					.getFnoBinaryData());
			// The proxy subclasses Document and routes every call through DocumentInterceptor to
			// entity.
			Enhancer enh = new Enhancer();
			enh.setSuperclass(Document.class);
			enh.setCallback(new DocumentInterceptor(entity));
			Document proxy = (Document) enh.create();
			// Without an action class, the entity is created with no work beyond setting the
			// status.
			if (transition.actionClass != null) {
				runAction(context,
						createAction(transition.actionClass),
						proxy);
			}
		} catch (BusinessException ex) {
			LOG.debug(
					"Got exception " + ex + " while processing message "
							+ message);
			// Only SaveDocumentException and FnoCheckException are mapped. Any other
			// BusinessException is rethrown without an error transition.
			ExceptionMessageTypeEnum type = getExceptionMessageType(ex);
			if (type == null) {
				throw ex;
			}
			Message msg  = new ExceptionMessage(
					type, ex);
			// The status is set to CREATED so the exception message's transition is looked up from
			// that state.
			entity.setDocTechStatus(initialState);
			processMessage(entity, msg);
			// After the error transition has run, the original exception still reaches the caller.
			throw ex;
		}

		// The status is reset to CREATED after the action succeeded. The entity is then logged and
		// persisted.
		entity.setDocTechStatus(initialState);
		// The entity is logged before it is persisted, with CREATED as its status.
		getService(LogService.class).logMsg(entity,
				"DocStateMachineServiceBean.createNew");
		entityManager.persist(entity);
		LOG.debug("Entity " + entity.getClass().getSimpleName() + " persisted.");
		return entity;
	}

	@Override
	public void processMessage(Document entity, Message message)
			throws BusinessException {
	    try {
	        // Only these two message kinds are accepted. Anything else gets
	        // IllegalArgumentException, which is not a BusinessException and so skips the error
	        // path below.
	        if (message instanceof DocumentMessage 
	                || message instanceof ExceptionMessage) {
	            LOG.debug("Processing message " + message + " on  entity "
	                    + entity);
	            // A document without an id that receives a save-draft message starts from CREATED,
	            // whatever status it currently holds.
	            if (initMessageTypes.contains(message.getType()) && entity.getId() == null) {
	                entity.setDocTechStatus(docTechStatusOf(INITIAL_STATE));
	            }
	            
	            // A pair with no transition throws IllegalArgumentException. The status is left
	            // unchanged and nothing is written.
	            TransitionTarget transition = getTarget(entity.getDocTechStatus(),
	                    message.getType());

	            if (transition.actionClass != null) {
	                DocumentTransitionContext context = new DocumentTransitionContext();
	                // An ExceptionMessage carries no binary data, so its context keeps none.
	                if (message instanceof DocumentMessage) {
	                    context.setFnoBinaryData(((DocumentMessage) message)
	                            .getFnoBinaryData());
	                }
	                Enhancer enh = new Enhancer();
	                enh.setSuperclass(Document.class);
	                enh.setCallback(new DocumentInterceptor(entity));
	                Document proxy = (Document) enh.create();
	                runAction(context,
	                        createAction(transition.actionClass),
	                        proxy);
	            }
	            // The new status is set only after the action has returned without an exception.
	            entity.setDocTechStatus(docTechStatusOf(transition.newStatus));
	            // Staying in CREATED writes nothing. Otherwise an id-less document under an init
	            // message is persisted and any other is merged. For example, DOC_SAVE_DRAFT on a
	            // new document moving to a non-CREATED status calls persist.
	            if (transition.newStatus != DocStatusEnum.CREATED) {
	                if (initMessageTypes.contains(message.getType())
	                        && entity.getId() == null) {
	                    entityManager.persist(entity);
	                } else {
	                    entityManager.merge(entity);
	                }
	            }
	            getService(LogService.class).logMsg(entity,
	                    "DocStateMachineServiceBean.processMessage");
	            LOG.debug("Message " + message + " processed successfully.");
	        } else {
	            throw new IllegalArgumentException(
	                    "Message should be an instance of DocumentMessage or ExceptionMessage!");
	        }

	    } catch (BusinessException ex) {
	        LOG.debug("Got exception " + ex + " while processing message "
	                + message);
	        ExceptionMessageTypeEnum type = getExceptionMessageType(ex);
	        if (type == null) {
	            throw ex;
	        }
	        Message msg  = new ExceptionMessage(
	                type, ex);
	        // The error transition goes through thisFsm as a separate business-method call, so
	        // this same catch logic applies to it. The original exception is rethrown afterwards.
	        thisFsm.processMessage(entity, msg);
	        throw ex;
	    }
	}

	/**
	 * Execute Action using required TransactionAttribute.
	 */
	private void runAction(DocumentTransitionContext context,
			Action<Document> action, Document entity)
			throws BusinessException {
		// Without the annotation, the action runs as REQUIRED. For example, an action class
		// annotated REQUIRES_NEW is routed to runRequiresNew and runs in its own transaction.
		Annotation annotation = action.getClass()
				.getAnnotation(TransactionAttribute.class);
		TransactionAttributeType tr = annotation != null
				? ((TransactionAttribute) annotation).value()
				: TransactionAttributeType.REQUIRED;

		LOG.debug(
				"Trying to execute Action " + action.getClass().getName() + " as " + tr);
		switch (tr) {
			case REQUIRED :
				thisFsm.runRequired(context, action, entity);
				break;
			case REQUIRES_NEW :
				thisFsm.runRequiresNew(context, action, entity);
				break;
			case NOT_SUPPORTED :
				thisFsm.runNotSupported(context, action, entity);
				break;
			// MANDATORY, SUPPORTS and NEVER are rejected with an unchecked exception.
			default :
				throw new RuntimeException(
						"Cannot use transation attribute other than "
								+ "\"REQUIRED\",\"REQUIRES_NEW\",\"NOT_SUPPORTED\" ");
		}
		LOG.debug("Action " + action.getClass().getName() + " executed.");

	}

	/**
	 * This is public so that it is a business method reachable through thisFsm. The three run
	 * methods differ only in their transaction attribute; this one joins the caller's transaction
	 * or starts one.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void runRequired(TransitionContext context,
			Action<Document> action, Document entity)
			throws BusinessException {
		action.execute(context, entity);
	}

	/**
	 * The caller's transaction is suspended, and the action commits or rolls back independently of
	 * it.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void runRequiresNew(TransitionContext context,
			Action<Document> action, Document entity)
			throws BusinessException {
		action.execute(context, entity);
	}

	/**
	 * The action runs with no transaction, and any caller transaction is suspended meanwhile.
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void runNotSupported(TransitionContext context,
			Action<Document> action, Document entity)
			throws BusinessException {
		action.execute(context, entity);
	}

	/**
	 * Look for a {@link TransitionTarget} for given parameters.
	 * 
	 * @param docStatus
	 *            - current state of Entity
	 * @param message
	 *            - message to process
	 * @return {@link TransitionTarget} instance
	 */
	private TransitionTarget getTarget(TabDocStatus docStatus,
			MessageType message) {
		TransitionKey key = new TransitionKey();
		// The status record is converted to its DocStatusEnum so the key matches those built in
		// createTransitionKey.
		key.status = docStatus.value();
		key.message = message;
		TransitionTarget result = graph.get(key);
		if (result == null) {
			throw new IllegalArgumentException("Illegal state transition. "
					+ "Message " + message
					+ " is not allowed for current state "
					+ key.status);
		}

		return result;
	}

	/**
	 * This maps the exception to the ExceptionMessage type fed back into the machine. A null
	 * result means no error transition exists for it.
	 */
	private ExceptionMessageTypeEnum getExceptionMessageType(BusinessException ex) {
		if (ex instanceof SaveDocumentException) {
			return ExceptionMessageTypeEnum.SAVE_DOC_EXCEPTION;
		}
		if (ex instanceof FnoCheckException) {
			return ExceptionMessageTypeEnum.FNO_CHECK_EXCEPTION;
		}
		return null;
	}

	private void createServerContext() {
		LOG.debug("creating new server call context for user : {}",
				getLogin());
		// Each call replaces the bean's context with a fresh one bound to the current entity
		// manager and login.
		context = new ServerContext();
		context.setEntityManager(entityManager);
		context.setLogin(getLogin());
	}

	/**
	 * Get Action from the context cache or create a new one, always creating
	 * a new Server context first.
	 * 
	 * @param clazz
	 *            Action class
	 * @return Action instance
	 */
	@SuppressWarnings("unchecked")
	private <T extends AbstractAction<Document>> T createAction(
			Class<T> clazz) {
		// The context is rebuilt here, so the cache lookup below runs against the context created
		// on this line.
		createServerContext();
		try {
			// The cache is keyed by the action's fully qualified class name. A new action is bound
			// to the current context before it is cached.
			if (context.getServiceCache().containsKey(clazz.getName())) {
				LOG.debug(" getting Action from cache : {}",
						clazz.getName());
				return (T) context.getServiceCache().get(clazz.getName());
			} else {
				LOG.debug(" creating new Action : {}", clazz.getName());
				// This requires an accessible no-argument constructor. Failures surface as
				// IllegalArgumentException.
				T action = clazz.newInstance();
				action.setContext(context);
				context.getServiceCache().put(clazz.getName(), action);
				return action;
			}
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("error during Action ("
					+ clazz.getName() + ") instantiation", e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("error during Action ("
					+ clazz.getName() + ") instantiation", e);
		}
	}

	/**
	 * Get corresponding GUIDE_DOC_STATUS record based on value.
	 * 
	 * @param status
	 *            - the {@code DocStatusEnum} value
	 * @return GUIDE_DOC_STATUS record
	 */
	private TabDocStatus docTechStatusOf(DocStatusEnum status) {
		// The reference record is fetched by the enum's status id. A missing record is treated as
		// a configuration error rather than returning null.
		GuidesService gSrv = getService(GuidesService.class);
		TabDocStatus result = (TabDocStatus) gSrv
				.getGuideRecord(TabDocStatus.class, status.getStatusId());
		if (result == null) {
			throw new IllegalArgumentException(
					"There is no corresponding entity DB record for the status " + status);
		}
		return result;
	}

}
