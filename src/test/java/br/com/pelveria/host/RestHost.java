package br.com.pelveria.host;

import br.com.pelveria.model.MultiTenant;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import org.glassfish.jersey.internal.InternalProperties;
import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ContainerFactory;
import org.glassfish.jersey.server.ResourceConfig;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The JAX-RS server of the runtime {@link Host}: Jersey 2 on the JDK's HTTP server at 127.0.0.1 (a
 * free port), JSON by Jackson. As in a Java EE server, each request gets its resource from the
 * host's CDI container, with its injections. What the application's login and the end of a request
 * would do is done around each request: it runs as the tenant of its header "tenant", and its
 * EntityManager outside transactions is cleared when it ends.
 */
public final class RestHost implements AutoCloseable {

	private final HttpServer server;

	/**
	 * @param resources Resource classes (@Path), CDI beans of the host.
	 */
	public RestHost(Class<?>... resources) throws IOException {
		final ResourceConfig config = new ResourceConfig(resources).register(JacksonFeature.class)
				// Jersey's JSON-B provider registers itself too: only Jackson answers.
				.property(InternalProperties.JSON_FEATURE_SERVER, JacksonFeature.class.getSimpleName())
				.register(new AbstractBinder() {
					@Override
					protected void configure() {
						for (Class<?> resource : resources) {
							bindResource(resource);
						}
					}

					private <T> void bindResource(Class<T> resource) {
						bindFactory(() -> Host.get().bean(resource)).to(resource);
					}
				});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ContainerFactory.createContainer(HttpHandler.class, config)).getFilters().add(new Filter() {
			@Override
			public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
				final String tenant = exchange.getRequestHeaders().getFirst("tenant");
				MultiTenant.getInstance().set(tenant == null ? null : Long.valueOf(tenant));
				try {
					chain.doFilter(exchange);
				} finally {
					MultiTenant.getInstance().set(null);
					Host.get().clear();
				}
			}

			@Override
			public String description() {
				return "tenant of the request";
			}
		});
		server.start();
	}

	/**
	 * @return Address of the resources, e.g. http://127.0.0.1:port/.
	 */
	public URI uri() {
		return URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
