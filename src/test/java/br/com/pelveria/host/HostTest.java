package br.com.pelveria.host;

import br.com.pelveria.model.MultiTenant;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the tests that run in the {@link Host}. Each test takes its own tenants from
 * {@link #newTenant()}, so that the rows of other tests, kept in the same database, are out of
 * its reads. After each test no tenant is set and the EntityManager used outside transactions is
 * cleared.
 */
public abstract class HostTest {

	private static final AtomicLong TENANTS = new AtomicLong(1000);

	protected static Host host;

	@BeforeClass
	public static void bootHost() {
		host = Host.get();
	}

	@After
	public void endRequest() {
		MultiTenant.getInstance().set(null);
		host.clear();
	}

	/**
	 * @return A tenant id no other test uses.
	 */
	protected static long newTenant() {
		return TENANTS.incrementAndGet();
	}

	/**
	 * Sets the current tenant, as the application does at login.
	 */
	protected static void tenant(long tenant) {
		MultiTenant.getInstance().set(tenant);
	}
}
