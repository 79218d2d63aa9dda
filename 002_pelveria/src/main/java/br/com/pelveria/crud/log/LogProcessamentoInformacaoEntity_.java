/*
 * JPA static metamodel for LogProcessamentoInformacaoEntity. The provider fills each volatile
 * attribute field when the persistence unit starts, giving typed handles to the text, time, id and
 * owning run. Each string constant names one of those four attributes for code that refers to them
 * by name.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.crud.entity.CrudMultiTenantEntity_;

import java.time.LocalDateTime;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LogProcessamentoInformacaoEntity.class)
public abstract class LogProcessamentoInformacaoEntity_ extends CrudMultiTenantEntity_ {

    public static volatile SingularAttribute<LogProcessamentoInformacaoEntity, String> informacao;
    public static volatile SingularAttribute<LogProcessamentoInformacaoEntity, LogProcessamentoEntity> logProcessamento;
    public static volatile SingularAttribute<LogProcessamentoInformacaoEntity, Long> id;
    public static volatile SingularAttribute<LogProcessamentoInformacaoEntity, LocalDateTime> dataHora;

    public static final String INFORMACAO = "informacao";
    public static final String LOG_PROCESSAMENTO = "logProcessamento";
    public static final String ID = "id";
    public static final String DATA_HORA = "dataHora";

}
