package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao que possui os dados da parte da entidade master.
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
public @interface PelveRiaGenerateMaster {

    /**
     * Indica o nome da estrutura a ser criada
     *
     * @return
     */
    String name();

    /**
     * Indica o nome da tabela no banco de dado
     *
     * @return
     */
    String tableName();

    /**
     * Lista de campos do master
     *
     * @return
     */
    PelveRiaGenerateField[] fields();

    /**
     * Detalhes e seus sub-detalhes
     *
     * @return
     */
    PelveRiaGenerateCrud.Detail[] details() default {};

}
