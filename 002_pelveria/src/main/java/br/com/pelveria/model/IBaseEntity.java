package br.com.pelveria.model;

import java.util.Optional;

/**
 * 
 * <h1>Classe base com informacoes padroes para todas as entidades do sistema.</h1>
 *  
 */
public interface IBaseEntity extends IIdentity {
	
	
	/**
	 * @return true se a entidade estiver selecionada, do contrário false.
	 */
	boolean isSelecionado();

	/**
	 * Define se a entidade está selecionada.
	 * @param selecionado true ou false
	 */
	void setSelecionado(boolean selecionado);

   /**
   * @return Id da entidade, sempre zero.
   */
   @Override
   default Long getId() {
   	return 0L;
   }

   /**
    * Ignora a definição do Id.
    * 
    * @param id Id.
    */
   @Override
   default void setId(Long id) {
   	// NAO ALTERA ID.
   }
   
   /**
	 * @return TRUE caso o workflow tenha sido iniciado.
	 */
	boolean isStartedWorkFlow();
   
	/**
	 * @return Task do workflow.
	 */
	Optional<TaskBean> getTask();

	/**
	 * Define a task do workflow.
	 * @param task Task do workflow.
	 */
	void setTask(TaskBean task);
	
	/**
	 * @return End task workflow.
	 */
	boolean isEndTaskWorkFlow();
	
	/**
	 * Define a task como finalizador do workflow.
	 * @param endTaskWorkFlow Task finalizador do workflow.
	 */
	void setEndTaskWorkFlow(boolean endTaskWorkFlow);
   	 
       
}
