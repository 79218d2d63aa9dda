package br.com.pelveria.annotation;

import br.com.pelveria.util.type.StyleClassMasterType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

/**
 * Anotação para permitir adicionar botões ao CRUD.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(PelveRiaDynamicShowDataControllers.class)
@Inherited
@Documented
public @interface PelveRiaDynamicShowDataController {

	/**
	 * Order do Menu
	 * 
	 * @return {@link int}
	 */
	int order() default 0;

	/**
	 * Identificador exclusivo do controller
	 * 
	 * @return {@link String}
	 */
	String id();

	/**
	 * Verifica se deve bloquear a master antes de iniciar o controller
	 * 
	 * @return {@link boolean}
	 */
	boolean blockedMaster() default false;

	/**
	 * Texto do menu
	 * 
	 * @return {@link String}
	 */
	String labelMenu();

	/**
	 * Texto do botão
	 * 
	 * @return {@link String}
	 */
	String labelButton();

	/**
	 * Texto do botão caso deseje fechar sem finalizar a tarefa atual
	 * 
	 * @return {@link String}
	 */
	String labelButtonDontEndTask() default "";

	/**
	 * Confirmação de execução do botão
	 * 
	 * @return {@link boolean}
	 */
	boolean confirmation() default false;

	/**
	 * Chave do label de confirmação
	 * 
	 * @return {@link String}
	 */
	String headerConfirmation() default "message.headerConfirmation";

	/**
	 * Chave do label de confirmação
	 * 
	 * @return {@link String}
	 */
	String messageConfirmation() default "message.messageConfirmation";

	/**
	 * Nome do método no dataController a ser invocado ao clicar no botão. É
	 * necessário ter 2 métodos, um preparando o registro na execução do método de
	 * controller entregando somente o registro e outro recebendo exclusivamente o
	 * registro após o preenchimento dos dados na tela. Exemplo:
	 * 
	 * - preparingControllerNameMethod : (Funcionario objecto)
	 * 
	 * - nameMethod : (Funcionario objecto, FuncionarioFerias objetoFerias)
	 * 
	 * O objeto da entidade está disponível em CDI através da anotação
	 * <b>ShowDataController</b> .
	 * 
	 * 
	 * @return {@link String}
	 */
	String nameMethodDataController();

	/**
	 * Define se o botão/menu ficará habilitado
	 * 
	 * @return {@link String}
	 */
	String elRendered() default "#{(() -> true)()}";

	/**
	 * Define se o botão/menu ficará desabilitado
	 * 
	 * @return {@link String}
	 */
	String elDisabled() default "#{(() -> false)()}";

	/**
	 * Classe que implemente uma interface {@link Predicate} para informar se o
	 * botão/menu ficará habilitado
	 * 
	 * @return {@link Class}
	 */
	@SuppressWarnings("rawtypes")
	Class<? extends Predicate> evaluateRendered() default Predicate.class;

	/**
	 * Classe que implemente uma interface {@link Predicate} para informar se o
	 * botão/menu ficará desabilitado
	 * 
	 * @return {@link Class}
	 */
	@SuppressWarnings("rawtypes")
	Class<? extends Predicate> evaluateDisabled() default Predicate.class;

	/**
	 * Icone
	 * 
	 * @return {@link String}
	 */
	String icon() default "fa fa-sign-in";

	/**
	 * Styleclass do botão
	 * 
	 * @return {@link StyleClassMasterType}
	 */
	StyleClassMasterType styleClass() default StyleClassMasterType.SUCCESS;

	/**
	 * Adicional Onclick
	 * 
	 * @return {@link String}
	 */
	String onClick() default "";

	/**
	 * Adicionar OnStart
	 * 
	 * @return {@link String}
	 */
	String onStart() default "showMessageProcess(true)";

	/**
	 * Adicionar OnError
	 * 
	 * @return {@link String}
	 */
	String onError() default "hideMessageProcess(false)";

	/**
	 * Adicionar OnComplete
	 * 
	 * @return {@link String}
	 */
	String onComplete() default "hideMessageProcess(false)";
}
