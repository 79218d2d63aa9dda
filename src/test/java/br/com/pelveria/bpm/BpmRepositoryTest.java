/*
 * Runs one approval process through BpmRepository from start to end, against an engine that
 * CamundaHost starts in memory and exposes over REST. Every repository call reads its user and
 * tenant from the UserInformation and MultiTenant singletons, so the test sets both first. It
 * switches the tenant midway to show isolation. The clock is set back only while the instance
 * starts, so the task's age is known.
 */
package br.com.pelveria.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.camunda.bpm.engine.impl.util.ClockUtil;
import org.junit.After;
import org.junit.Test;

import br.com.pelveria.model.IUser;
import br.com.pelveria.model.MultiTenant;
import br.com.pelveria.model.ProcessInstanceBean;
import br.com.pelveria.model.TaskBean;
import br.com.pelveria.model.UserInformation;

/**
 * Processo iniciado no Camunda, a tarefa listada pela API REST do motor para o usuário
 * candidato e o tenant, assumida, atribuída e concluída; variáveis, sinal e exclusão.
 */
public class BpmRepositoryTest {

	/**
	 * Key of the definition deployed from bpm/aprovacao.bpmn; the test expects it to be the only
	 * active latest version.
	 */
	private static final String PROCESSO = "aprovacao";

	/**
	 * The clock, the login and the tenant are global state, so a later test would otherwise
	 * inherit a backdated clock or user 42.
	 */
	@After
	public void saiDaSessao() {
		ClockUtil.reset();
		UserInformation.getInstance().set(null);
		MultiTenant.getInstance().set(null);
	}

	@Test
	public void tarefaDoProcessoListadaAssumidaEConcluida() throws Exception {
		// Try-with-resources stops the engine and the REST server even when an assertion fails.
		try (CamundaHost host = new CamundaHost("bpm/aprovacao.bpmn")) {
			// login: usuário 42 no tenant 7.
			UserInformation.getInstance().set((IUser) () -> 42L);
			MultiTenant.getInstance().set(7L);
			BpmRepository bpm = BpmRepository.getInstance();
			assertEquals(List.of(PROCESSO), List.copyOf(bpm.getProcessDefinitionActiveLatestVersion()));

			// The instance starts with the clock ten days back, which makes the task ten days old;
			// the quantity 10 and "label-success" checks on the task bean depend on this. The
			// clock is reset right after the start so that later steps use real time.
			ClockUtil.setCurrentTime(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)));
			// idMultiTenant "7" and candidato "42" match the login above, so the task is visible
			// to user 42 in tenant 7.
			bpm.startProcessInstanceByKey(PROCESSO, "pedido-1", Map.of("idMultiTenant", "7", "candidato", "42", "pedido", "P1"));
			ClockUtil.reset();
			assertTrue(bpm.existsBusinessKey(PROCESSO, "pedido-1"));

			List<TaskBean> tarefas = bpm.filterTaskCandidateUser(PROCESSO);
			assertEquals(1, tarefas.size());
			TaskBean tarefa = tarefas.get(0);
			assertEquals("Aprovar pedido", tarefa.getName());
			// The instance id comes from a business-key lookup and is reused for the variable
			// reads and the existence checks.
			String processInstanceId = bpm.getProcessInstanceBusinessKey(PROCESSO, "pedido-1").get().getId();
			assertEquals(1, bpm.filterTaskCandidateGroup(List.of(PROCESSO), List.of("vendas", "financeiro"), Map.of("pedido", "P1")).size());
			// Under tenant 8 both the map filter and the text filter are expected to find nothing;
			// tenant 7 must be restored before the next calls.
			MultiTenant.getInstance().set(8L);
			assertTrue(bpm.filterTaskCandidateUser(PROCESSO).isEmpty());
			assertTrue(bpm.filterTaskCandidateGroup(PROCESSO, "vendas", "pedido_eq_P1").isEmpty());
			MultiTenant.getInstance().set(7L);

			// An empty anonymous subclass lets the test run BaseTaskBean's own quantity and label
			// logic on the listed task.
			BaseTaskBean item = new BaseTaskBean() {
			};
			item.setTask(tarefa);
			assertEquals(Long.valueOf(10), item.getQuantityValue());
			assertEquals("label-success", item.getClassCssLabelQuantity());

			List<ProcessInstanceBean> instancias = bpm.filterProcessInstance(PROCESSO, Map.of("pedido", "P1"));
			assertEquals(1, instancias.size());
			assertEquals("pedido-1", instancias.get(0).getBusinessKey());
			assertTrue(BpmService.getInstance().diagram(instancias.get(0).getDefinitionId()).contains("Aprovar pedido"));

			// Claim assigns the task to the logged-in user 42; setAssignee then replaces that user
			// with 43.
			bpm.claim(tarefa.getId());
			assertEquals("42", bpm.filterTaskAssignee(PROCESSO).get(0).getAssignee());
			bpm.setAssignee(tarefa.getId(), "43");
			assertEquals("43", bpm.getTaskBpm(tarefa.getId()).getAssignee());

			bpm.setVariableProcessInstance(processInstanceId, "valor", 150L);
			bpm.setVariableTaskLocal(tarefa.getId(), "parecer", "ok");
			bpm.setVariableTaskLocal(tarefa.getId(), "urgente", true);
			assertEquals(150L, bpm.getVariableProcessInstance(processInstanceId, "valor"));
			// Read at task level, "valor" returns the process variable, while the local variables
			// are read through getVariableTaskLocal.
			assertEquals(150L, bpm.getVariableTask(tarefa.getId(), "valor"));
			assertEquals("ok", bpm.getVariableTaskLocal(tarefa.getId(), "parecer"));
			assertEquals(true, bpm.getVariableTaskLocal(tarefa.getId(), "urgente"));

			// Completing with aprovado=true removes the task, but the variable stays readable on
			// the instance until the signal "liberacao" ends it.
			bpm.complete(tarefa.getId(), Map.of("aprovado", true));
			assertTrue(bpm.filterTaskBusinessKey(PROCESSO, "pedido-1").isEmpty());
			assertEquals(true, bpm.getVariables(processInstanceId).get("aprovado"));
			bpm.signal("liberacao");
			assertFalse(bpm.existsProcessInstanceId(processInstanceId));

			// A second instance is needed only to check that deletion with a reason removes it.
			bpm.startProcessInstanceByKey(PROCESSO, "pedido-2", Map.of("idMultiTenant", "7", "candidato", "42"));
			String outraInstancia = bpm.getProcessInstanceBusinessKey(PROCESSO, "pedido-2").get().getId();
			bpm.deleteProcessInstance(outraInstancia, "cancelado");
			assertFalse(bpm.existsProcessInstanceId(outraInstancia));
		}
	}
}
