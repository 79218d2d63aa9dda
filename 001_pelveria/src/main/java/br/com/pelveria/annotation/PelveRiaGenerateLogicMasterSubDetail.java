package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Annotation usada para gerar estruturas do tipo mestre / detalhe / sub-detalhe.
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
@Repeatable(PelveRiaGenerateLogicMasterSubDetail.List.class)
public @interface PelveRiaGenerateLogicMasterSubDetail {

    /**
     * Every member here is read only during compilation: the annotation has SOURCE retention, so
     * it is absent from class files and from runtime reflection.
     */
    boolean created() default false;

    /**
     * Configura o nome do sub pacote onde a estrutura sera gerada
     *
     * @return nome do subpacote
     */
    String nameSubPackage();

    boolean secret() default false;

    boolean exclusionLogic() default false;

    /**
     * Indica se devemos criar a entity
     *
     * @return
     */
    boolean entity() default true;

    /**
     * Indica se devemos criar a facade
     *
     * @return
     */
    boolean facade() default true;

    boolean manager() default true;

    boolean observer() default true;

    boolean packageInfo() default true;

    /**
     * Define se devemos criar as actions
     *
     * @return
     */
    boolean action() default true;

    boolean xhtml() default true;

    /**
     * Se este campo for false o framework não atualiza o bundle de usuário
     *
     * @return
     */
    boolean updateBundle() default true;

    /**
     * Libera ou não a inclusão
     *
     * @return
     */
    boolean allowInsert() default true;

    /**
     * Libera ou não a clonagem
     *
     * @return
     */
    boolean allowClone() default true;

    /**
     * Libera ou não a alteração
     *
     * @return
     */
    boolean allowChange() default true;

    /**
     * Libera ou não a exclusão
     *
     * @return
     */
    boolean allowDelete() default true;

    /**
     * Caso este campo seja FALSE o framework não cria os casos de teste
     *
     * @return
     */
    boolean systemTest() default true;

    /**
     * Dados da entidade mestre
     *
     * @return
     */
    PelveRiaGenerateMaster master();

    /**
     * Detalhes e seus sub-detalhes
     *
     * @return
     */
    PelveRiaGenerateDetailSubDetail[] details();

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PACKAGE})
    @interface List {

        /**
         * @return the array of {@link PelveRiaGenerateLogicMasterSubDetail}
         */
        PelveRiaGenerateLogicMasterSubDetail[] value();
    }

}
