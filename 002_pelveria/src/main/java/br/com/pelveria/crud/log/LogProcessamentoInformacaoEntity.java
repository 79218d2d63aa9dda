/*
 * Maps one timestamped text entry of a processing run to tb_log_processamento_info, with Envers
 * auditing and tenant scoping from its base class. LogService.adicionaInformacao builds each entry
 * with the current time and the caller's text, links it to the run found by id, and inserts it.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;
import br.com.pelveria.jpa.converter.LocalDateTimeJpaConverter;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Filter;
import org.hibernate.envers.Audited;

@Audited
@Entity(name = "logProcessamentoInformacao")
@Table(name = "tb_log_processamento_info",
        indexes = {
                @Index(name = "dx_logprocessamentoinfodhinf", columnList = "dh_informacao"),
                @Index(name = "dx_logprocessamentoinfodsinf", columnList = "ds_informacao")
        }
)
@SequenceGenerator(name = "LogProcessamentoInformacaoIdSequence", sequenceName = "sq_idlogprocessamentoinfo", allocationSize = 1)
public class LogProcessamentoInformacaoEntity extends CrudMultiTenantEntity {

    // Sequence sq_idlogprocessamentoinfo with allocationSize 1 supplies one id per insert.
    @Id
    @Column(name = "id_logprocessamentoinfo")
    @GeneratedValue(strategy = GenerationType.AUTO, generator="LogProcessamentoInformacaoIdSequence")
    private Long id;

    // This is the owning side toward the run. Because id_logProcessamento is not null, the run
    // must be set before insert; the tenant filter applies when it is enabled.
    @ManyToOne
    @JoinColumn(name = "id_logProcessamento", nullable = false)
    @Filter(name = "tenant")
    private LogProcessamentoEntity logProcessamento;

    // Required by both the column and @PelveRiaValidRequired. LogService fills it with
    // LocalDateTime.now() when it creates the entry.
    @Column(name = "dh_informacao", nullable = false)
    @Convert(converter = LocalDateTimeJpaConverter.class)
    @PelveRiaValidRequired("label.dataHora")
    private LocalDateTime dataHora;

    // Length and @Size max are both 500, so a 501-character text exceeds the limit and reports
    // message.maxSizeExceeded.
    @Column(name = "ds_informacao", length = 500, nullable = false)
    @PelveRiaValidRequired("label.informacao")
    @Size(max = 500, message = "{message.maxSizeExceeded}")
    private String informacao;

    public LogProcessamentoInformacaoEntity() {
        // must have default constructor
    }

    // Leaves logProcessamento unset, so the caller must still link a run before insert.
    public LogProcessamentoInformacaoEntity(Long id, LocalDateTime dataHora, String informacao) {
        this.id = id;
        this.dataHora = dataHora;
        this.informacao = informacao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public LogProcessamentoEntity getLogProcessamento() {
        return logProcessamento;
    }

    public void setLogProcessamento(LogProcessamentoEntity logProcessamento) {
        this.logProcessamento = logProcessamento;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getInformacao() {
        return informacao;
    }

    public void setInformacao(String informacao) {
        this.informacao = informacao;
    }
}
