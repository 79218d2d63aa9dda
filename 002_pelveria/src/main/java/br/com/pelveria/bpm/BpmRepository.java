package br.com.pelveria.bpm;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.model.ProcessInstanceBean;
import br.com.pelveria.model.TaskBean;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.enterprise.inject.spi.CDI;

import org.camunda.bpm.engine.runtime.ProcessInstance;

/**
 * BPM
 */
@PelveRiaRepository
public interface BpmRepository {

    /**
     * Looks the bean up through CDI on every call, so an active CDI container is required. Without
     * one, CDI.current() throws IllegalStateException.
     */
    static BpmRepository getInstance() {
        return CDI.current().select(BpmRepository.class).get();
    }

    /**
     * The two overloads differ only in the second argument: a process-instance attribute name
     * here, a map of task variables in the next. Both end with a default task attribute name.
     */
    String getPropertyFromProcessInstance(String processInstanceId, String nomeAtributoProcessInstance,
                                          String nomeAtributoTaskDefault);

    String getPropertyFromProcessInstance(String processInstanceId,
                                          Map<String, Object> variavelTask,
                                          String nomeAtributoTaskDefault);

    /**
     * Returned as a plain Collection, so callers should not rely on any order.
     */
    Collection<String> getProcessDefinitionActiveLatestVersion();

    /**
     * Inicia um novo processo
     *
     * @param processDefinitionKey - Roteiro utilizado
     * @param businessKey          - Business Key para o processo (igual para processos com o mesmo tipo de business
     *                             key)
     * @param processVariables     - Parametros para o processo
     */
    void startProcessInstanceByKey(String processDefinitionKey,
                                   String businessKey, Map<String, Object> processVariables);

    /**
     * Adiciona usuário como candidato a tarefa
     *
     * @param taskId          id da tarefa
     * @param candidateUserId usuário candidato
     */
    void addCandidateUser(String taskId, String candidateUserId);

    /**
     * Define que o usuário é o responsável pela tarefa
     *
     * @param taskId   id da tarefa
     * @param usuarioJa user que será o responsável pela task
     */
    void setAssignee(String taskId, String usuarioJa);


    /**
     * Realiza o claim de uma tarefa
     *
     * @param taskId id da tarefa
     */
    void claim(String taskId);

    /**
     * Realiza o claim de uma tarefa
     * @param taskId   id da tarefa
     * @param username usuário que assume a tarefa
     */
    void claim(String taskId, String username);

    /**
     * Realiza o unclaim de uma tarefa
     *
     * @param taskId id da tarefa
     */
    void unClaim(String taskId);

    /**
     * Conclui uma tarefa
     *
     * @param taskId id da tarefa
     */
    void complete(String taskId);

    /**
     * Conclui uma tarefa e envia as variaveis para o proximo processo
     *
     * @param taskId   id da tarefa
     * @param variable mapa com as variáveis
     */
    void complete(String taskId, Map<String, Object> variable);

    /**
     * Remove usuário como candidato a tarefa
     *
     * @param taskId          id da tarefa
     * @param candidateUserId usuário candidato
     */
    void deleteCandidateUser(String taskId, String candidateUserId);

    /**
     * Deleta um processo em andamento
     *
     * @param deleteReason Motivo da interrupção do processo
     */
    void deleteProcessInstance(String processInstanceId, String deleteReason);

    /**
     * Consulta uma tarefa para uma instancia de processo especifica usando um filtro
     *
     * @param usuario user que será filtrado
     * @param filtro  - atributos da consulta
     */
    List<TaskBean> filterTask(String usuario, Map<String, String> filtro);

    /**
     * Consulta uma tarefa para uma instancia de processo especifica usando um filtro
     *
     * @param usuarios user que será filtrado
     * @param filtro  - atributos da consulta
     */
    List<TaskBean> filterTask(List<String> usuarios, Map<String, String> filtro);

    /**
     * Consulta as tarefas do usuario, quando o usuário é o responsável
     *
     * @param usuarioJa user que será filtrado
     */
    List<TaskBean> filterTaskAssignee(String usuarioJa);

    /**
     * Consulta as tarefas do usuario, quando o usuário é o responsável
     *
     * @param usuariosJa usuarios que serão filtrado
     */
    List<TaskBean> filterTaskAssignee(List<String> usuariosJa);

    /**
     * Consulta as tarefas do usuario, quando o usuário é o responsável
     *
     * @param usuarioJa            user que será filtrado
     * @param version              versão do processo
     * @param processDefinitionKey definition key
     */
    List<TaskBean> filterTaskAssignee(String usuarioJa,
                                      String processDefinitionKey, String version);

    /**
     * Consulta as tarefas para uma business key
     *
     * @param processDefinitionKey - roteiro a ser filtrado
     */
    List<TaskBean> filterTaskBusinessKey(String processDefinitionKey, String businessKey);

    /**
     * Consulta uma tarefa do usuário (dados gerais), busca todos as tarefas que o usuário possa participar É uma tarefa
     * do usuário quando (assignee, candidateGroup, via procedure)
     * Todos que poderiam atuar na tabela de dados gerais (source) e passivos
     *
     * @param user - usuário a ser consultado
     */
    List<TaskBean> filterTaskInvolvedUser(String user);

    /**
     * Consulta uma tarefa do usuário (dados gerais), busca todos as tarefas que o usuário possa participar É uma tarefa
     * do usuário quando (assignee, candidateGroup, via procedure)
     * Todos que poderiam atuar na tabela de dados gerais (source) e passivos
     *
     * @param users - usuarios a ser consultado
     */
    List<TaskBean> filterTaskInvolvedUser(List<String> users);

    /**
     * Consulta uma tarefa do usuário em um processo (dados gerais), busca todos as tarefas que o usuário possa
     * participar. Todos que poderiam atuar na tabela de dados gerais (source) e passivos
     *
     * @param user - usuário a ser consultado
     */
    List<TaskBean> filterTaskCandidateUser(String user);

    /**
     * Consulta uma tarefa do usuário em um processo (dados gerais), busca todos as tarefas que o usuário possa
     * participar. Todos que poderiam atuar na tabela de dados gerais (source) e passivos
     *
     * @param users - usuários a ser consultado
     */
    List<TaskBean> filterTaskCandidateUser(List<String> users);

    /**
     * Filtra por candidateGroups e usuários candidatos
     *
     * @param grupos   - grupos da task
     * @param usuarios - usuários candidatos da task
     */
    List<TaskBean> filterTaskCandidateGroup(List<String> grupos, List<String> usuarios);

    /**
     * Filtra por candidateGroup e definitionKey
     *
     * @param candidateGroup       - grupo da task
     * @param candidateUser        - para buscar tasks que não estavam em um grupo de usuário e foram designadas para um
     *                             usuário pontualmente
     * @param processDefinitionKey - definition key
     */
    List<TaskBean> filterTaskCandidateGroup(String candidateGroup,
                                            String candidateUser,
                                            String processDefinitionKey);

    /**
     * Filtra por candidateGroups e variáveis
     *
     * @param grupos               - grupos da task
     * @param usuarios             - para buscar tasks que não estavam em um grupo de usuário e foram designadas para um
     *                             usuário pontualmente
     * @param variaveisClassificados - variáveis a serem filtradas
     */
    List<TaskBean> filterTaskCandidateGroup(List<String> grupos, List<String> usuarios,
                                            Map<String, Object> variaveisClassificados);

    /**
     * Consulta tarefa pelas variaveis
     *
     * @param processDefinitionKey      - Processo a ser filtrado
     * @param valorVariaveisClassificados - Valores a serem filtrados
     */
    List<TaskBean> filterTaskVariables(String processDefinitionKey,
                                       Map<String, Object> valorVariaveisClassificados);

    /**
     * Consulta uma instancia de processo
     *
     * @param processDefinitionKey       - Processo a ser filtrado
     * @param valorVariaveisClassificados - Valores a serem filtrados
     */
    List<ProcessInstanceBean> filterProcessInstance(String processDefinitionKey,
                                                    Map<String, Object> valorVariaveisClassificados);

    /**
     * Consulta uma instancia de processo
     *
     * @param processDefinitionKey       - Processo a ser filtrado
     * @param valorVariaveisClassificados - Valores a serem filtrados
     */
    List<ProcessInstanceBean> filterProcessInstance(List<String> processDefinitionKey,
                                                    Map<String, Object> valorVariaveisClassificados);

    /**
     * Recuperar uma tarefa do banco
     *
     * @param taskId - id da tarefa em andamento
     * @return tarefa em andamento ou null
     */
    TaskBean getTaskBpm(final String taskId);

    /**
     * Returns the diagram of the given process instance as a single String.
     */
    String diagram(final String processInstanceId);

    /**
     * Existence check only. Use getProcessInstanceBusinessKey when the instance itself is needed.
     */
    boolean existsBusinessKey(String processDefinitionKey, String businessKey);

    boolean existsProcessInstanceId(String processInstanceId);

    /**
     * An empty Optional, not null, means no instance matches the definition key and business key
     * pair.
     */
    Optional<ProcessInstance> getProcessInstanceBusinessKey(String processDefinitionKey, String businessKey);

    /**
     * These setters address one execution by its id. The process-instance setters below address
     * the instance as a whole.
     */
    void setVariableExecution(String executionId, String nomeDaVariavel, Object valorVariavel);

    void setVariablesExecution(String executionId, Map<String, Object> variaveis);

    void setVariableProcessInstance(String processInstanceId, String nomeDaVariavel, Object valorVariavel);

    void setVariablesProcessInstance(String processInstanceId, Map<String, Object> variaveis);

    /**
     * Non-local removal follows the engine's scope lookup. removeVariablesLocalProcessInstance
     * touches only variables held directly on the instance's own scope.
     */
    void removeVariableProcessInstance(String processInstanceId, String variavel);

    void removeVariablesProcessInstance(String processInstanceId, Collection<String> variaveis);

    void removeVariablesLocalProcessInstance(String processInstanceId, Collection<String> variaveis);

    /**
     * Task setters without Local follow the engine's scope lookup, and a new variable may land on
     * an enclosing scope. The Local setters keep the variable on the task itself.
     */
    void setVariablesTask(String taskId, String nomeVariavel, Object valorVariavel);

    void setVariablesTask(String taskId, Map<String, Object> variaveis);

    void setVariableTaskLocal(String taskId, String nomeVariavel, Object valorVariavel);

    void setVariablesTaskLocal(String taskId, Map<String, Object> variaveis);

    /**
     * Triggers an execution that is waiting in a wait state, so the process moves on.
     */
    void signal(String executionId);

    /**
     * Readers return Object, so callers cast to the type that was stored.
     */
    Object getVariableProcessInstance(String processInstanceId, String variavel);

    Object getVariableExecutionLocal(String executionId, String variavel);

    /**
     * Returns a map of maps, unlike getVariables, which returns a flat name-to-value map.
     */
    Map<String, Map<String, Object>> getVariablesExecutionLocal(String executionId);

    Map<String, Object> getVariables(String processInstanceId);

    Object getVariableTask(String taskId, String variavel);

    Object getVariableTaskLocal(String taskId, String variavel);

    /**
     * Same nested map shape as getVariablesExecutionLocal, keyed from a task id instead of an
     * execution id.
     */
    Map<String, Map<String, Object>> getVariablesTaskLocal(String taskId);

    /**
     * Reverse of getProcessInstanceBusinessKey: goes from an instance id to its business key.
     */
    String getBusinessKey(String processInstanceId);

}
