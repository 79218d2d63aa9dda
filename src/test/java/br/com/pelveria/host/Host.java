package br.com.pelveria.host;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.enterprise.inject.spi.InjectionPoint;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionSynchronizationRegistry;

import org.h2.jdbcx.JdbcDataSource;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.jboss.weld.injection.spi.JpaInjectionServices;
import org.jboss.weld.injection.spi.ResourceReferenceFactory;
import org.jboss.weld.injection.spi.helpers.SimpleResourceReference;

import com.arjuna.ats.arjuna.common.ObjectStoreEnvironmentBean;
import com.arjuna.ats.internal.jta.transaction.arjunacore.TransactionSynchronizationRegistryImple;
import com.arjuna.ats.jdbc.TransactionalDriver;
import com.arjuna.common.internal.util.propertyservice.BeanPopulator;

/**
 * The runtime host of the tests: what a Java EE 8 server gives the framework, in this JVM. Weld SE
 * (CDI 2.0) with Narayana's @Transactional interceptors, Hibernate ORM 5.6 on the persistence unit
 * "pelveria" (src/test/resources/META-INF/persistence.xml; an application run in the host names
 * its own with -Dhost.persistenceUnit) over an in-memory H2 whose connections
 * Narayana enlists in the JTA transaction, and Hibernate Validator. The part no library does is
 * here: @PersistenceContext injects a container-managed EntityManager, one per JTA transaction
 * (closed when it ends) and, outside a transaction, one per thread (closed by {@link #clear()}).
 * Boots once per JVM, on the first {@link #get()}.
 */
public final class Host {

	private static Host instance;

	private final TransactionManager transactionManager;
	private final TransactionSynchronizationRegistry registry = new TransactionSynchronizationRegistryImple();
	private final ThreadLocal<EntityManager> entityManagerNoTransaction = new ThreadLocal<>();
	private final EntityManagerFactory entityManagerFactory;
	private final EntityManager entityManager;
	private final WeldContainer container;

	private Host() {
		for (String store : new String[] { null, "communicationStore", "stateStore" }) {
			BeanPopulator.getNamedInstance(ObjectStoreEnvironmentBean.class, store).setObjectStoreDir("target/narayana");
		}
		transactionManager = com.arjuna.ats.jta.TransactionManager.transactionManager();

		final JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:pelveria;DB_CLOSE_DELAY=-1");
		final Properties properties = new Properties();
		properties.put(TransactionalDriver.XADataSource, h2);
		final TransactionalDriver driver = new TransactionalDriver();
		final DataSource dataSource = proxy(DataSource.class, (p, method, args) -> {
			if (!method.getName().equals("getConnection")) {
				throw new UnsupportedOperationException(method.getName());
			}
			return driver.connect("jdbc:arjuna:pelveria", properties);
		});
		entityManagerFactory = Persistence.createEntityManagerFactory(System.getProperty("host.persistenceUnit", "pelveria"),
				Map.of("javax.persistence.jtaDataSource", dataSource));
		entityManager = proxy(EntityManager.class, (p, method, args) -> method.invoke(currentEntityManager(), args));

		container = new Weld().addServices(new JpaInjectionServices() {
			@Override
			public ResourceReferenceFactory<EntityManager> registerPersistenceContextInjectionPoint(InjectionPoint injectionPoint) {
				return () -> new SimpleResourceReference<>(entityManager);
			}

			@Override
			public ResourceReferenceFactory<EntityManagerFactory> registerPersistenceUnitInjectionPoint(InjectionPoint injectionPoint) {
				return () -> new SimpleResourceReference<>(entityManagerFactory);
			}

			@Override
			public void cleanup() {
				// nothing held
			}
		}).initialize();
	}

	/**
	 * @return The host, booted on the first call.
	 */
	public static synchronized Host get() {
		if (instance == null) {
			instance = new Host();
		}
		return instance;
	}

	/**
	 * @return The CDI bean of the type, as @Inject would give it.
	 */
	public <T> T bean(Class<T> type, Annotation... qualifiers) {
		return container.select(type, qualifiers).get();
	}

	/**
	 * Runs the work in a new JTA transaction: committed when it returns, rolled back when it
	 * throws (the exception goes on to the caller).
	 */
	public <T> T transaction(Callable<T> work) throws Exception {
		transactionManager.begin();
		try {
			final T result = work.call();
			transactionManager.commit();
			return result;
		} catch (Exception | Error ex) {
			if (transactionManager.getStatus() != Status.STATUS_NO_TRANSACTION) {
				transactionManager.rollback();
			}
			throw ex;
		}
	}

	/**
	 * Closes this thread's EntityManager used outside transactions, as the end of a request would:
	 * the next request gets a new one, without the entities and the filters of this one.
	 */
	public void clear() {
		if (entityManagerNoTransaction.get() != null) {
			entityManagerNoTransaction.get().close();
			entityManagerNoTransaction.remove();
		}
	}

	private EntityManager currentEntityManager() throws Exception {
		if (transactionManager.getStatus() != Status.STATUS_ACTIVE) {
			if (entityManagerNoTransaction.get() == null) {
				entityManagerNoTransaction.set(entityManagerFactory.createEntityManager());
			}
			return entityManagerNoTransaction.get();
		}
		EntityManager current = (EntityManager) registry.getResource(entityManagerFactory);
		if (current == null) {
			final EntityManager created = entityManagerFactory.createEntityManager();
			registry.putResource(entityManagerFactory, created);
			registry.registerInterposedSynchronization(new Synchronization() {
				@Override
				public void beforeCompletion() {
					// Hibernate flushes in its own synchronization
				}

				@Override
				public void afterCompletion(int status) {
					created.close();
				}
			});
			current = created;
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
			try {
				return handler.invoke(p, method, args);
			} catch (InvocationTargetException ex) {
				throw ex.getCause();
			}
		});
	}
}
