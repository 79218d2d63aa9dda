/*
 * Connects the application to a Camunda process engine in two ways. Engine-side actions go through
 * RuntimeService and TaskService, looked up from CDI on each call. Task lists, process-instance
 * lists, variable reads and diagram XML go over HTTP to the engine's REST API, whose base URL
 * comes from the CAMUNDA.URL.SERVIDOR system property. The list queries funnel through filterTask
 * and filterProcessInstanceBase, which append the caller's query parameters and send a GET. A
 * non-2xx status raises ValidationException with the response body; otherwise the JSON array is
 * bound with JSON-B. Tenant scoping is a variable condition built from MultiTenant that
 * getVariablesPathEquals puts in front of every equality filter.
 */
package br.com.pelveria.bpm;

import br.com.pelveria.annotation.PelveRiaSingleton;
import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.model.MultiTenant;
import br.com.pelveria.model.ProcessInstanceBean;
import br.com.pelveria.model.TaskBean;
import br.com.pelveria.model.UserInformation;
import br.com.pelveria.util.StringUtils;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.enterprise.inject.spi.CDI;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.bind.JsonbBuilder;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.camunda.bpm.engine.RuntimeService;
import org.camunda.bpm.engine.TaskService;
import org.camunda.bpm.engine.runtime.ProcessInstance;

@PelveRiaSingleton
public class BpmRepositoryImpl implements BpmRepository {

	/**
	 * Base of every REST path built by getWebTarget; it is fixed when the instance is created.
	 */
	private final String URL_REST_BPM;
	private final String PROCESS_DEFINITION;
	private final Client client = ClientBuilder.newClient();

	/**
	 * Path segments and query-parameter names of the engine REST API; SORT_BY and SORT_ORDER are
	 * sent twice by filterTask to get a two-level sort.
	 */
	private static final String ASSIGNEE = "assignee";
	private static final String PROCESS_INSTANCE = "process-instance";
	private static final String TASK = "task";
	private static final String VALUE = "value";
	private static final String VARIABLES = "variables";
	private static final String PROCESS_INSTANCE_BUSINESS_KEY = "processInstanceBusinessKey";
	private static final String PROCESS_DEFINITION_KEY = "processDefinitionKey";
	private static final String BUSINESS_KEY = "businessKey";
	private static final String ACTIVE = "active";
	private static final String LATEST_VERSION = "latestVersion";
	private static final String LOCAL_VARIABLES = "localVariables";
	private static final String EXECUTION = "execution";
	private static final String CANDIDATE_GROUP = "candidateGroup";
	private static final String PROCESS_VARIABLES = "processVariables";
	private static final String CANDIDATE_GROUPS = "candidateGroups";
	private static final String CANDIDATE_USER = "candidateUser";
	private static final String INVOLVED_USER = "involvedUser";
	private static final String PROCESS_DEFINITION_KEY_IN = "processDefinitionKeyIn";
	private static final String SORT_BY = "sortBy";
	private static final String SORT_ORDER = "sortOrder";
	private static final String PRIORITY = "priority";
	private static final String CREATED = "created";
	private static final String ASC = "asc";


	public BpmRepositoryImpl() {
		// Read only once, so changing the property later does not affect an existing instance;
		// without it, calls go to a local engine-rest root.
		URL_REST_BPM = System.getProperty("CAMUNDA.URL.SERVIDOR", "http://localhost:8080/engine-rest");
		PROCESS_DEFINITION = "process-definition";
	}

	@Override
	public String diagram(String processDefinitionId) {
		// The body is read as text whatever the status, so an error response's body is returned as
		// if it were the XML.
		return getWebTarget()
				.path(PROCESS_DEFINITION)
				.path(processDefinitionId)
				.path("xml")
				.request(MediaType.APPLICATION_JSON)
				.get()
				.readEntity(String.class);
	}

	@Override
	public boolean existsBusinessKey(final String processDefinitionKey, final String businessKey) {
		// True only when exactly one instance matches; Camunda's singleResult throws instead of
		// returning when more than one instance of the definition shares the business key.
		return getRuntimeService()
				.createProcessInstanceQuery()
				.processDefinitionKey(processDefinitionKey)
				.processInstanceBusinessKey(businessKey)
				.singleResult() != null;
	}

	@Override
	public boolean existsProcessInstanceId(final String processInstanceId) {
		return getRuntimeService()
				.createProcessInstanceQuery()
				.processInstanceId(processInstanceId)
				.singleResult() != null;
	}

	@Override
	public Optional<ProcessInstance> getProcessInstanceBusinessKey(final String processDefinitionKey, final String businessKey) {
		// Same query as existsBusinessKey, but the match is returned; no match gives an empty
		// Optional.
		return Optional.ofNullable(getRuntimeService()
				.createProcessInstanceQuery()
				.processDefinitionKey(processDefinitionKey)
				.processInstanceBusinessKey(businessKey)
				.singleResult());
	}

	@Override
	public void addCandidateUser(String taskId, String userId) {
		getTaskService().addCandidateUser(taskId, userId);
	}

	@Override
	public void setAssignee(String taskId, String assignee) {
		getTaskService().setAssignee(taskId, assignee);
	}

	@Override
	public void claim(final String taskId) {
		// The user id comes from UserInformation and is turned into text before claiming;
		// Camunda's claim throws if another user already holds the task.
		final String user = UserInformation.getInstance().get().getId().toString();
		getTaskService().claim(taskId, user);
	}

	@Override
	public void claim(String taskId, String user) {
		getTaskService().claim(taskId, user);
	}

	@Override
	public void unClaim(final String taskId) {
		// Clearing the assignee leaves the task unclaimed, so a later claim by any user can
		// succeed.
		getTaskService().setAssignee(taskId, null);
	}

	@Override
	public void complete(final String taskId) {
		// Completes with no variables; Map.of() gives an empty immutable map.
		complete(taskId, Map.of());
	}

	@Override
	public void complete(final String taskId, final Map<String, Object> variables) {
		getTaskService().complete(taskId, variables);
	}

	@Override
	public void deleteCandidateUser(final String taskId, final String userId) {
		getTaskService().deleteCandidateUser(taskId, userId);
	}

	@Override
	public void deleteProcessInstance(String processInstance, String deleteReason) {
		getRuntimeService().deleteProcessInstance(processInstance, deleteReason);
	}


	@Override
	public List<TaskBean> filterTask(final String processDefinitionKey, final Map<String, String> queryParam) {
		// A single key becomes a one-element list, so the REST filter is still
		// processDefinitionKeyIn.
		return filterTask(List.of(processDefinitionKey), queryParam);
	}

	@Override
	public List<TaskBean> filterTask(final List<String> processDefinitionKey, final Map<String, String> queryParam) {

		// Keys are comma-joined, e.g. ["a","b"] becomes processDefinitionKeyIn=a,b. Each sortOrder
		// pairs with the sortBy before it, so the pairs must stay adjacent and in this order.
		WebTarget webTarget = getWebTarget().path(TASK)
				.queryParam(PROCESS_DEFINITION_KEY_IN, String.join(",", processDefinitionKey))
				.queryParam(ACTIVE, true)
				.queryParam(SORT_BY, PRIORITY).queryParam(SORT_ORDER, ASC) // por prioridade
				.queryParam(SORT_BY, CREATED).queryParam(SORT_ORDER, ASC); // depois por data criação
		// JAX-RS queryParam appends values, so a caller key that repeats a fixed one (such as
		// active) is sent twice instead of replacing it.
		for (Map.Entry<String, String> es : queryParam.entrySet()) {
			webTarget = webTarget.queryParam(es.getKey(), es.getValue());
		}

		// The tenant filter is added only when the caller gives no processVariables; a caller that
		// passes its own processVariables must include the tenant condition itself, as
		// getVariablesPathEquals and the overloads that take a processVariables string do.
		if (queryParam.isEmpty() || !queryParam.containsKey(PROCESS_VARIABLES)) {
			webTarget = webTarget.queryParam(PROCESS_VARIABLES, getFilterTenantVariable());
		}

		final Response response = webTarget.request(MediaType.APPLICATION_JSON_TYPE).get();

		// The body is read before the status check so it can serve as the exception message.
		final String respostaServico = response.readEntity(String.class);
		if (!isStatusOk(response)) {
			throw new ValidationException(respostaServico);
		}

		// The anonymous ArrayList subclass keeps the List<TaskBean> element type for JSON-B; a
		// plain List.class would bind to untyped maps.
		return JsonbBuilder.create()
				.fromJson(respostaServico, new ArrayList<TaskBean>() {
				}.getClass().getGenericSuperclass());
	}

	@Override
	public List<TaskBean> filterTaskAssignee(String processDefinitionKey) {
		return filterTaskAssignee(List.of(processDefinitionKey));
	}

	@Override
	public List<TaskBean> filterTaskAssignee(List<String> processDefinitionKey) {
		// Restricts to tasks assigned to the current user, whose id comes from UserInformation.
		return filterTask(processDefinitionKey, Map.of(ASSIGNEE, UserInformation.getInstance().get().getId().toString()));
	}

	@Override
	public List<TaskBean> filterTaskAssignee(String processDefinitionKey, String assignee, String processVariables) {
		final Map<String, String> mapParams = new HashMap<>();
		// A null or empty assignee adds no assignee filter, so tasks of every assignee in the
		// tenant are returned.
		if (!StringUtils.isNullOrEmpty(assignee)) {
			mapParams.put(ASSIGNEE, assignee);
		}

		if (!StringUtils.isNullOrEmpty(processVariables)) {
			// The tenant condition is put first because a processVariables entry stops filterTask
			// from adding its own. For tenant 7 and "status_eq_OPEN" the value is
			// "idMultiTenant_eq_7,status_eq_OPEN".
			mapParams.put(PROCESS_VARIABLES, getFilterTenantVariable() + "," + processVariables);
		}

		return filterTask(processDefinitionKey, mapParams);
	}

	@Override
	public List<TaskBean> filterTaskBusinessKey(final String processDefinitionKey, final String businessKey) {
		// Map.of rejects nulls, so a null businessKey throws NullPointerException before any
		// request is made.
		return filterTask(processDefinitionKey, Map.of(PROCESS_INSTANCE_BUSINESS_KEY, businessKey));
	}

	@Override
	public List<TaskBean> filterTaskInvolvedUser(String processDefinitionKey) {
		return filterTaskInvolvedUser(List.of(processDefinitionKey));
	}

	@Override
	public List<TaskBean> filterTaskInvolvedUser(List<String> processDefinitionKey) {
		return filterTask(processDefinitionKey, Map.of(INVOLVED_USER, UserInformation.getInstance().get().getId().toString()));
	}

	@Override
	public List<TaskBean> filterTaskCandidateUser(final String processDefinitionKey) {
		return filterTaskCandidateUser(List.of(processDefinitionKey));
	}

	@Override
	public List<TaskBean> filterTaskCandidateUser(final List<String> processDefinitionKey) {
		return filterTask(processDefinitionKey, Map.of(CANDIDATE_USER, UserInformation.getInstance().get().getId().toString()));
	}

	@Override
	public List<TaskBean> filterTaskCandidateGroup(final List<String> processDefinitionKey, final List<String> candidateGroups) {
		// Several groups are sent as one comma-joined candidateGroups value, e.g. ["g1","g2"]
		// gives "g1,g2".
		return filterTask(processDefinitionKey, Map.of(CANDIDATE_GROUPS, String.join(",", candidateGroups)));
	}

	@Override
	public List<TaskBean> filterTaskCandidateGroup(final String processDefinitionKey, final String candidateGroups, final String processVariables) {
		final Map<String, String> mapParams = new HashMap<>();
		if (!StringUtils.isNullOrEmpty(processVariables)) {
			mapParams.put(PROCESS_VARIABLES, getFilterTenantVariable() + "," + processVariables);
		}

		// Unlike the list overloads, this sends the singular candidateGroup parameter with the
		// string exactly as given.
		if (!StringUtils.isNullOrEmpty(candidateGroups)) {
			mapParams.put(CANDIDATE_GROUP, candidateGroups);
		}

		return filterTask(processDefinitionKey, mapParams);
	}

	@Override
	public List<TaskBean> filterTaskCandidateGroup(final List<String> processDefinitionKey, final List<String> candidateGroups, final Map<String, Object> variablesEquals) {
		// The tenant condition is already inside processVariables, so filterTask does not add a
		// second one.
		final String processVariables = getVariablesPathEquals(variablesEquals);
		return filterTask(processDefinitionKey, Map.of(PROCESS_VARIABLES, processVariables, CANDIDATE_GROUPS, String.join(",", candidateGroups)));
	}

	@Override
	public List<TaskBean> filterTaskVariables(final String processDefinitionKey, final Map<String, Object> variablesEquals) {
		final String processVariables = getVariablesPathEquals(variablesEquals);
		return filterTask(processDefinitionKey, Map.of(PROCESS_VARIABLES, processVariables));
	}

	@Override
	public List<ProcessInstanceBean> filterProcessInstance(final String processDefinitionKey, final Map<String, Object> variablesEquals) {
		final String processVariables = getVariablesPathEquals(variablesEquals);
		// The process-instance endpoint filters with the variables parameter, and
		// filterProcessInstanceBase adds no tenant condition itself. Tenant scoping therefore
		// depends entirely on getVariablesPathEquals.
		return filterProcessInstanceBase(List.of(processDefinitionKey), Map.of(VARIABLES, processVariables));
	}

	@Override
	public List<ProcessInstanceBean> filterProcessInstance(final List<String> processDefinitionKey, final Map<String, Object> variablesEquals) {
		final String processVariables = getVariablesPathEquals(variablesEquals);
		return filterProcessInstanceBase(processDefinitionKey, Map.of(VARIABLES, processVariables));
	}

	@Override
	public TaskBean getTaskBpm(final String taskId) {
		final Response response = getWebTarget()
				.path(TASK)
				.path(taskId)
				.request(MediaType.APPLICATION_JSON_TYPE).get();

		// A non-2xx status, for example an unknown id, gives null. The response is closed only on
		// that path, because reading the entity on success consumes it.
		if (isStatusOk(response)) {
			final String json = response.readEntity(String.class);
			return JsonbBuilder.create().fromJson(json, TaskBean.class);
		}

		response.close();
		return null;
	}

	@Override
	public String getPropertyFromProcessInstance(final String processDefinitionKey, final String businessKey, final String property) {
		// No tenant condition is sent here; when several instances match, getProperty uses the
		// first one in the response.
		final Response response = getWebTarget()
				.path(PROCESS_INSTANCE)
				.queryParam(PROCESS_DEFINITION_KEY, processDefinitionKey)
				.queryParam(BUSINESS_KEY, businessKey)
				.request(MediaType.APPLICATION_JSON_TYPE)
				.get();

		return getProperty(property, response);
	}

	@Override
	public String getPropertyFromProcessInstance(final String processDefinitionKey, final Map<String, Object> variablesEquals, final String property) {
		// Here the variables filter carries the tenant condition from getVariablesPathEquals,
		// together with the given equalities.
		final Response response = getWebTarget()
				.path(PROCESS_INSTANCE)
				.queryParam(PROCESS_DEFINITION_KEY, processDefinitionKey)
				.queryParam(VARIABLES, getVariablesPathEquals(variablesEquals))
				.request(MediaType.APPLICATION_JSON_TYPE)
				.get();

		return getProperty(property, response);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Collection<String> getProcessDefinitionActiveLatestVersion() {
		// Each definition is read as a raw map and its key field is collected into a list, without
		// removing duplicates.
		return ((List<Map<String, Object>>) getWebTarget()
				.path(PROCESS_DEFINITION)
				.queryParam(ACTIVE, true)
				.queryParam(LATEST_VERSION, true)
				.request(MediaType.APPLICATION_JSON)
				.get()
				.readEntity(List.class)).stream().map(definition -> (String) definition.get("key")).collect(Collectors.toList());
	}

	@Override
	public void startProcessInstanceByKey(final String key, final String businessKey, final Map<String, Object> variables) {
		getRuntimeService().startProcessInstanceByKey(key, businessKey, variables);
	}

	@Override
	public void setVariableExecution(String executionId, String varName, Object value) {
		// Map.of rejects null values, so setting a variable to null through this overload throws
		// NullPointerException.
		setVariablesExecution(executionId, Map.of(varName, value));
	}

	@Override
	public void setVariablesExecution(String executionId, Map<String, Object> variables) {
		getRuntimeService().setVariables(executionId, variables);
	}

	@Override
	public void setVariableProcessInstance(String processInstanceId, String varName, Object value) {
		setVariablesProcessInstance(processInstanceId, Map.of(varName, value));
	}

	@Override
	public void setVariablesProcessInstance(String processInstanceId, Map<String, Object> variables) {
		// Uses the same engine call as setVariablesExecution, since a process instance id is also
		// the id of its root execution.
		getRuntimeService().setVariables(processInstanceId, variables);
	}

	@Override
	public void removeVariableProcessInstance(String processInstanceId, String variable) {
		getRuntimeService().removeVariable(processInstanceId, variable);
	}

	@Override
	public void removeVariablesProcessInstance(String processInstanceId, Collection<String> variables) {
		getRuntimeService().removeVariables(processInstanceId, variables);
	}

	@Override
	public void removeVariablesLocalProcessInstance(String id, Collection<String> variables) {
		getRuntimeService().removeVariablesLocal(id, variables);
	}

	@Override
	public void setVariablesTask(String taskId, String varName, Object value) {
		setVariablesTask(taskId, Map.of(varName, value));
	}

	@Override
	public void setVariablesTask(String taskId, Map<String, Object> variables) {
		getTaskService().setVariables(taskId, variables);
	}

	@Override
	public void setVariableTaskLocal(String taskId, String varName, Object value) {
		setVariablesTaskLocal(taskId, Map.of(varName, value));
	}

	@Override
	public void setVariablesTaskLocal(String taskId, Map<String, Object> variables) {
		getTaskService().setVariablesLocal(taskId, variables);
	}

	@Override
	public void signal(String signalName) {
		// Sends the signal with no target restriction, so every subscription waiting for that
		// signal name receives it.
		getRuntimeService().createSignalEvent(signalName).send();
	}

	@Override
	public Object getVariableProcessInstance(String id, String varName) {
		return getRuntimeService().getVariable(id, varName);
	}

	@Override
	public Object getVariableExecutionLocal(String id, String varName) {
		// Read over REST from execution/{id}/localVariables, so only variables set directly on
		// that execution are found.
		return getVariable(EXECUTION, LOCAL_VARIABLES, id, varName);
	}

	@Override
	public Map<String, Map<String, Object>> getVariablesExecutionLocal(String id) {
		// Each entry maps a variable name to the raw REST object for it, such as value and type,
		// not to the bare value.
		return getVariables(EXECUTION, LOCAL_VARIABLES, id);
	}

	@Override
	public Map<String, Object> getVariables(String processInstanceId) {
		// Unlike the REST reads, this goes through the engine API and returns deserialized values,
		// including inherited scopes.
		return getRuntimeService().getVariables(processInstanceId);
	}

	@Override
	public Object getVariableTask(String id, String varName) {
		return getVariable(TASK, VARIABLES, id, varName);
	}

	@Override
	public Object getVariableTaskLocal(String id, String varName) {
		return getVariable(TASK, LOCAL_VARIABLES, id, varName);
	}

	@Override
	public Map<String, Map<String, Object>> getVariablesTaskLocal(String id) {
		return getVariables(TASK, LOCAL_VARIABLES, id);
	}

	@Override
	public String getBusinessKey(String processInstanceId) {
		// If no instance has this id, singleResult returns null and the getBusinessKey call throws
		// NullPointerException.
		return getRuntimeService()
				.createProcessInstanceQuery()
				.processInstanceId(processInstanceId)
				.singleResult()
				.getBusinessKey();
	}

	private boolean isStatusOk(final Response response) {
		// Only 2xx counts as success; redirects and errors are treated alike by the callers.
		return response.getStatus() >= 200 && response.getStatus() < 300;
	}

	private WebTarget getWebTarget() {
		// One Client is shared by all calls.
		return client.target(URL_REST_BPM);
	}

	private String getFilterTenantVariable() {
		// For tenant 7 this produces "idMultiTenant_eq_7", which is Camunda's name_operator_value
		// variable filter syntax.
		return "idMultiTenant_eq_" + MultiTenant.getInstance().get();
	}

	/**
	 * Unlike filterTask, no tenant condition or sort is added here; callers pass the tenant
	 * through the variables entry.
	 */
	private List<ProcessInstanceBean> filterProcessInstanceBase(final List<String> processDefinitionKeys, final Map<String, String> queryParam) {

		WebTarget webTarget = getWebTarget().path(PROCESS_INSTANCE)
				.queryParam(PROCESS_DEFINITION_KEY_IN, String.join(",", processDefinitionKeys))
				.queryParam(ACTIVE, true);

		for (Map.Entry<String, String> es : queryParam.entrySet()) {
			webTarget = webTarget.queryParam(es.getKey(), es.getValue());
		}

		final Response response = webTarget.request(MediaType.APPLICATION_JSON_TYPE).get();

		final String respostaServico = response.readEntity(String.class);

		if (!isStatusOk(response)) {
			throw new ValidationException(respostaServico);
		}

		return JsonbBuilder.create()
				.fromJson(respostaServico, new ArrayList<ProcessInstanceBean>() {
				}.getClass().getGenericSuperclass());
	}

	private Object getVariable(final String pathRoot, final String pathType, final String id, final String varName) {
		// Lists all variables first, so a missing name gives null without requesting a single
		// variable that does not exist. A failed listing returns an empty map, which also gives
		// null. This costs two round trips per read.
		if (!getVariables(pathRoot, pathType, id).containsKey(varName)) {
			return null;
		}

		final Response response = getWebTarget().path(pathRoot).path(id).path(pathType).path(varName).request(MediaType.APPLICATION_JSON_TYPE).get();
		if (isStatusOk(response)) {
			final String json = response.readEntity(String.class);
			try (final JsonReader reader = Json.createReader(new StringReader(json))) {
				final JsonObject jsonObject = reader.readObject();
				// A string value is returned as is; an integral number as long, any other number
				// as BigDecimal, a boolean as Boolean and a JSON null as null.
				switch (jsonObject.get(VALUE).getValueType()) {
				case STRING:
					return jsonObject.getString(VALUE);
				case NUMBER:
					final JsonNumber number = jsonObject.getJsonNumber(VALUE);
					// A value of 5 comes back as Long 5, while 2.5 comes back as BigDecimal 2.5.
					return number.isIntegral() ? (Object) number.longValue() : number.bigDecimalValue();
				case TRUE:
				case FALSE:
					return jsonObject.getBoolean(VALUE);
				default:
					return null;
				}
			}
		}

		response.close();
		return null;
	}

	private Map<String, Map<String, Object>> getVariables(final String pathRoot, final String pathType, final String id) {
		final Response response = getWebTarget()
				.path(pathRoot)
				.path(id)
				.path(pathType)
				.request(MediaType.APPLICATION_JSON_TYPE).get();

		if (isStatusOk(response)) {
			// The body is bound to an untyped Map by the JAX-RS provider; any failure status gives
			// an empty map instead of an exception.
			return response.readEntity(Map.class);
		}

		response.close();
		return Collections.emptyMap();
	}

	/**
	 * Works the same way as getVariable but always reads value as a number. A non-numeric value
	 * makes getJsonNumber throw ClassCastException, and longValue drops any fraction.
	 */
	private Long getVariableLong(final String pathRoot, final String pathType, final String id, final String varName) {
		if (!getVariables(pathRoot, pathType, id).containsKey(varName)) {
			return null;
		}

		final Response response = getWebTarget().path(pathRoot).path(id).path(pathType).path(varName).request(MediaType.APPLICATION_JSON_TYPE).get();
		if (isStatusOk(response)) {
			final String json = response.readEntity(String.class);
			try (final JsonReader reader = Json.createReader(new StringReader(json))) {
				final JsonObject jsonObject = reader.readObject();
				return jsonObject.getJsonNumber(VALUE).longValue();
			}
		}

		response.close();
		return null;
	}

	/**
	 * Sempre será necessário enviar o filtro pelo tenant.
	 */
	private String getVariablesPathEquals(Map<String, Object> variablesEquals) {
		// The tenant condition always comes first, with entries joined in map iteration order. For
		// {status=OPEN} and tenant 7 the result is "idMultiTenant_eq_7,status_eq_OPEN"; an empty
		// map gives only the tenant part. A null value throws in toString.
		return getFilterTenantVariable()
				+ (variablesEquals.isEmpty() ? "" : ",")
				+ variablesEquals.entrySet()
				.stream()
				.map(es -> es.getKey() + "_eq_" + es.getValue().toString())
				.collect(Collectors.joining(","));
	}

	/**
	 * Returns the property of the first array element only. It gives null for an empty array or a
	 * non-2xx status. If the property is absent, getString throws NullPointerException; if it is
	 * not a string, it throws ClassCastException.
	 */
	private String getProperty(final String property, final Response response) {
		if (isStatusOk(response)) {
			final String json = response.readEntity(String.class);
			try (final JsonReader reader = Json.createReader(new StringReader(json))) {
				final JsonArray jsonArray = reader.readArray();
				if (!jsonArray.isEmpty()) {
					return jsonArray.getJsonObject(0).getString(property);
				}
			}
		}

		response.close();
		return null;
	}

	private static RuntimeService getRuntimeService() {
		// Resolved from the current CDI container on every call instead of being injected, so an
		// active container is required whenever these methods run.
		return CDI.current().select(RuntimeService.class).get();
	}

	private static TaskService getTaskService() {
		return CDI.current().select(TaskService.class).get();
	}
}
