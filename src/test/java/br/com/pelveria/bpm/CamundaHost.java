package br.com.pelveria.bpm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.camunda.bpm.container.RuntimeContainerDelegate;
import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.ProcessEngineConfiguration;
import org.camunda.bpm.engine.cdi.impl.ProcessEngineServicesProducer;
import org.camunda.bpm.engine.repository.DeploymentBuilder;
import org.camunda.bpm.engine.rest.impl.CamundaRestResources;
import org.glassfish.jersey.server.ContainerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Host dos testes de BPM: o motor Camunda em H2 na memória, com RuntimeService e TaskService
 * pelo CDI (Weld SE), e a API REST do motor (Jersey) em 127.0.0.1 numa porta livre, apontada
 * por CAMUNDA.URL.SERVIDOR.
 */
final class CamundaHost implements AutoCloseable {

	private final ProcessEngine engine;
	private final HttpServer server;
	private final WeldContainer weld;

	/**
	 * @param bpmn Recursos do classpath implantados no motor.
	 */
	CamundaHost(String... bpmn) throws IOException {
		engine = ProcessEngineConfiguration.createStandaloneInMemProcessEngineConfiguration()
				.setJdbcUrl("jdbc:h2:mem:camunda-bpm;DB_CLOSE_DELAY=-1")
				.buildProcessEngine();
		// o produtor do CDI e a API REST acham o motor padrão da plataforma.
		RuntimeContainerDelegate.INSTANCE.get().registerProcessEngine(engine);
		DeploymentBuilder deployment = engine.getRepositoryService().createDeployment();
		for (String resource : bpmn) {
			deployment.addClasspathResource(resource);
		}
		deployment.deploy();

		ResourceConfig rest = new ResourceConfig(CamundaRestResources.getResourceClasses())
				.registerClasses(CamundaRestResources.getConfigurationClasses())
				// o JSON sai só pelo JacksonJsonProvider que o motor configura, sem os do Jersey.
				.property("jersey.config.server.jsonFeature", "JacksonJsonProvider");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/engine-rest", ContainerFactory.createContainer(HttpHandler.class, rest));
		server.start();
		System.setProperty("CAMUNDA.URL.SERVIDOR", "http://127.0.0.1:" + server.getAddress().getPort() + "/engine-rest");

		weld = new Weld().disableDiscovery()
				.addBeanClasses(ProcessEngineServicesProducer.class, BpmRepositoryImpl.class, BpmService.class)
				.initialize();
	}

	@Override
	public void close() {
		weld.shutdown();
		server.stop(0);
		RuntimeContainerDelegate.INSTANCE.get().unregisterProcessEngine(engine);
		engine.close();
		System.clearProperty("CAMUNDA.URL.SERVIDOR");
	}
}
