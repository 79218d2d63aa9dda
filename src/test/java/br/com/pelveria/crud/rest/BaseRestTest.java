/*
 * Starts a RestHost serving FornecedorRest once per class and sends real HTTP requests to it with
 * the JDK HttpClient, parsing the bodies with Jackson. The single test posts three suppliers, then
 * exercises the search model, filtered and paged searches, the column list, find, update, delete
 * and five report formats. Each step reads what the earlier steps stored. Every request carries a
 * tenant header built from a tenant created for the test instance, and the total of 3 shows it
 * sees only its own rows.
 */
package br.com.pelveria.crud.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.pelveria.crud.rest.app.FornecedorRest;
import br.com.pelveria.host.HostTest;
import br.com.pelveria.host.RestHost;
import br.com.pelveria.util.ExcelUtils;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A BaseRest subclass served on 127.0.0.1, called over HTTP as a client would.
 */
public class BaseRestTest extends HostTest {

	/**
	 * A single client and a single mapper serve every request; both can be reused across calls.
	 */
	private static final HttpClient CLIENT = HttpClient.newHttpClient();
	private static final ObjectMapper JSON = new ObjectMapper();

	private static RestHost rest;

	/**
	 * JUnit builds a new instance for each test method, so each one gets a fresh tenant, sent as
	 * the tenant header.
	 */
	private final String tenant = String.valueOf(newTenant());

	@BeforeClass
	public static void serve() throws Exception {
		rest = new RestHost(FornecedorRest.class);
	}

	@AfterClass
	public static void stop() {
		rest.close();
	}

	@Test
	public void crudSearchAndReportsOverHttp() throws Exception {
		// The limits and segments are chosen so that each filter below selects exactly one
		// supplier.
		for (String fornecedor : new String[] { "{\"nome\":\"Beta\",\"cidade\":\"Recife\",\"prazo\":30,\"segmento\":\"ALIMENTOS\",\"limite\":310}",
				"{\"nome\":\"Alfa\",\"cidade\":\"Olinda\",\"prazo\":15,\"segmento\":\"FERRAGENS\",\"limite\":150}",
				"{\"nome\":\"Gama\",\"cidade\":\"Natal\",\"prazo\":45,\"segmento\":\"FERRAGENS\",\"limite\":450}" }) {
			assertEquals(200, send("POST", "", fornecedor).statusCode());
		}

		// The search model lists the entity's filters by id; nome comes from @PelveRiaSearchField
		// with its label resolved and the CONTAINS condition.
		final JsonNode search = json(send("GET", "object/search", null));
		final JsonNode nome = search.get("filters").get("nome");
		assertEquals(List.of("Nome", "CONTAINS"), List.of(nome.get("description").asText(), nome.get("condition").asText()));
		((ObjectNode) nome).put("value", "ta");
		assertEquals(List.of("Beta"), nomes(json(send("POST", "search", search.toString())).get("list")));
		// A partial model is enough: FERRAGENS leaves Alfa and Gama, and limiteMinimo 300.5 keeps
		// Gama (450) and drops Alfa (150).
		final String segmentoLimite = "{\"filters\":{\"segmento\":{\"value\":\"FERRAGENS\"},\"limiteMinimo\":{\"value\":300.5}}}";
		assertEquals(List.of("Gama"), nomes(json(send("POST", "search", segmentoLimite)).get("list")));
		final List<String> columns = new ArrayList<>();
		// Grid columns follow @PelveRiaColumnDataTable positions; segmento and limite have none,
		// so only three columns appear.
		json(send("GET", "object/columnList", null)).forEach(c -> columns.add(c.get("field").asText() + ":" + c.get("title").asText()));
		assertEquals(List.of("nome:Nome", "cidade:Cidade", "prazo:Prazo"), columns);

		// maxResults 2 caps the list while total still counts all three; the order by nome puts
		// Alfa and Beta first.
		final JsonNode page = json(send("POST", "search", "{\"maxResults\":2}"));
		assertEquals(3, page.get("total").asLong());
		assertEquals(List.of("Alfa", "Beta"), nomes(page.get("list")));

		final JsonNode beta = page.get("list").get(1);
		// Beta's generated id drives the find, update and delete that follow.
		final String betaId = beta.get("id").asText();
		final ObjectNode delta = (ObjectNode) json(send("GET", "search/" + betaId, null));
		assertEquals("Recife", delta.get("cidade").asText());
		// An unknown id still answers 200, with an empty body rather than an error.
		final HttpResponse<String> unknown = send("GET", "search/999999", null);
		assertEquals(List.of(200, ""), List.of(unknown.statusCode(), unknown.body()));

		// The found JSON, with nome changed, is sent back whole as the update.
		assertEquals(200, send("PUT", "", delta.put("nome", "Delta").toString()).statusCode());
		assertEquals("Delta", json(send("GET", "search/" + betaId, null)).get("nome").asText());
		assertEquals(200, send("DELETE", betaId, null).statusCode());
		assertEquals("", send("GET", "search/" + betaId, null).body());
		// Unlike a find, deleting an unknown id answers 500 with a JSON array; the body doubles as
		// the assertion message.
		final HttpResponse<String> deleteUnknown = send("DELETE", "999999", null);
		assertEquals(500, deleteUnknown.statusCode());
		assertTrue(deleteUnknown.body(), json(deleteUnknown).isArray());

		// Reports cover the rows left after Beta's delete; in the csv, data lines end with a
		// semicolon that the header lacks.
		final String table = "Nome;Cidade;Prazo\nAlfa;Olinda;15;\nGama;Natal;45;\n";
		assertEquals(table, report("csv", "text/csv"));
		// Columns are padded to their widest value plus two spaces: Olinda has six letters, so
		// Natal is followed by three spaces.
		assertEquals("Fornecedores\nNenhum filtro\nNome  Cidade  Prazo\nAlfa  Olinda  15\nGama  Natal   45\n", report("txt", "text/plain"));
		assertTrue(report("xml", "application/xml").contains("<row><column field=\"nome\" title=\"Nome\">Alfa</column>"
				+ "<column field=\"cidade\" title=\"Cidade\">Olinda</column><column field=\"prazo\" title=\"Prazo\">15</column></row>"));
		// Each sheet row is joined with semicolons; numbers read back as doubles, so 15 becomes
		// 15.0.
		final List<String> excel = ExcelUtils.readXlsx(bytes("excel", "application/vnd.ms-excel")).stream()
				.map(row -> row.values().stream().map(String::valueOf).collect(Collectors.joining(";"))).collect(Collectors.toList());
		assertEquals(List.of("Fornecedores", "Nome;Cidade;Prazo", "Alfa;Olinda;15.0", "Gama;Natal;45.0"), excel);
		try (PDDocument pdf = PDDocument.load(bytes("pdf", "application/pdf"))) {
			final String text = new PDFTextStripper().getText(pdf);
			assertEquals(List.of("Fornecedores", "Nenhum filtro", "Nome Cidade Prazo", "Alfa Olinda 15", "Gama Natal 45"), text.lines().collect(Collectors.toList()));
		}
	}

	private HttpResponse<String> send(String method, String path, String json) throws Exception {
		return CLIENT.send(request(method, path, json), BodyHandlers.ofString());
	}

	private HttpRequest request(String method, String path, String json) {
		// Paths resolve under fornecedor/ on the host's base URI, and an empty path targets
		// fornecedor/ itself for POST and PUT; every request carries the tenant header.
		final HttpRequest.Builder request = HttpRequest.newBuilder(rest.uri().resolve("fornecedor/" + path)).header("tenant", tenant);
		// A null body sends no Content-Type; otherwise the JSON goes out as application/json.
		if (json == null) {
			return request.method(method, BodyPublishers.noBody()).build();
		}
		return request.header("Content-Type", "application/json").method(method, BodyPublishers.ofString(json)).build();
	}

	/**
	 * @return The document the route gives for a search of every row, of the expected type.
	 */
	private byte[] bytes(String route, String type) throws Exception {
		// An empty filter object means no filter is applied; status and Content-Type are checked
		// together, with a missing header compared as empty.
		final HttpResponse<byte[]> response = CLIENT.send(request("POST", route, "{}"), BodyHandlers.ofByteArray());
		assertEquals(List.of(200, type), List.of(response.statusCode(), response.headers().firstValue("Content-Type").orElse("")));
		return response.body();
	}

	private String report(String route, String type) throws Exception {
		return new String(bytes(route, type), StandardCharsets.UTF_8);
	}

	private static JsonNode json(HttpResponse<String> response) throws Exception {
		return JSON.readTree(response.body());
	}

	/**
	 * Collects nome from each array element in order; an element without nome would throw.
	 */
	private static List<String> nomes(JsonNode list) {
		final List<String> nomes = new ArrayList<>();
		list.forEach(row -> nomes.add(row.get("nome").asText()));
		return nomes;
	}
}
