package br.com.pelveria.crud.entity;

import br.com.pelveria.crud.listener.ConfidentialJpaListener;
import br.com.pelveria.model.IBaseEntity;
import br.com.pelveria.model.TaskBean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Optional;

import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Base de todas as entidades do sistema. Nada aqui é gravado: a seleção na tela, a task do
 * workflow e a lógica que carregou a entidade vivem só na instância. O id fica na entidade
 * concreta, com o seu próprio SequenceGenerator.
 */
@MappedSuperclass
@EntityListeners({ConfidentialJpaListener.class})
public abstract class BaseEntity implements IBaseEntity {

    private static final long serialVersionUID = 1L;

    @Transient
    private boolean selecionado;

    @Transient
    private TaskBean task;

    @Transient
    private boolean endTaskWorkFlow;

    @Transient
    private String logicFrom;

    @Override
    public boolean isSelecionado() {
        return selecionado;
    }

    @Override
    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * O workflow está iniciado quando a entidade tem uma task.
     */
    @Override
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    public boolean isStartedWorkFlow() {
        return task != null;
    }

    @Override
    public Optional<TaskBean> getTask() {
        return Optional.ofNullable(task);
    }

    @Override
    public void setTask(TaskBean task) {
        this.task = task;
    }

    @Override
    public boolean isEndTaskWorkFlow() {
        return endTaskWorkFlow;
    }

    @Override
    public void setEndTaskWorkFlow(boolean endTaskWorkFlow) {
        this.endTaskWorkFlow = endTaskWorkFlow;
    }

    @Override
    public void setLogicFrom(String logicFrom) {
        this.logicFrom = logicFrom;
    }

    @Override
    public Optional<String> getLogicFrom() {
        return Optional.ofNullable(logicFrom);
    }
}
