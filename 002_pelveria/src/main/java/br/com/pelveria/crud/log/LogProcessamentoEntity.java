/*
 * Maps one processing run of a log record to tb_log_processamento, with Envers auditing and tenant
 * scoping from its base class. A run belongs to exactly one LogEntity through the required id_log
 * column and starts with a required start time. It gets its end time and success flag only when
 * LogService finishes it, so both stay null while the run is open. Each run owns a set of
 * information entries through the inverse side of that link.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaNoCloneId;
import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;
import br.com.pelveria.jpa.converter.LocalDateTimeJpaConverter;
import br.com.pelveria.jpa.converter.br.BooleanSNJpaConverter;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;
import org.hibernate.envers.Audited;

@Audited
@Entity(name = "logProcessamento")
@Table(name = "tb_log_processamento",
        indexes = {
                @Index(name = "dx_logprocessamentodhini", columnList = "dh_inicio"),
                @Index(name = "dx_logprocessamentodhfim", columnList = "dh_fim"),
                @Index(name = "dx_logprocessamentosnsuc", columnList = "sn_sucesso")
        }
)
@SequenceGenerator(name = "LogProcessamentoIdSequence", sequenceName = "sq_idlogprocessamento", allocationSize = 1)
public class LogProcessamentoEntity extends CrudMultiTenantEntity {

    // Sequence sq_idlogprocessamento with allocationSize 1 gives each insert one value. LogService
    // reads this id right after insert and hands it to callers as the handle for the run.
    @Id
    @Column(name = "id_logprocessamento")
    @GeneratedValue(strategy = GenerationType.AUTO, generator="LogProcessamentoIdSequence")
    private Long id;

    // This is the owning side of the link to LogEntity. Because id_log is not null, setLog must be
    // called before insert, and the four-argument constructor does not set it.
    @ManyToOne
    @JoinColumn(name = "id_log", nullable = false)
    @Filter(name = "tenant")
    private LogEntity log;

    @Column(name = "dh_inicio", nullable = false)
    @Convert(converter = LocalDateTimeJpaConverter.class)
    @PelveRiaValidRequired("label.dataHoraInicio")
    private LocalDateTime dataHoraInicio;

    @Column(name = "dh_fim")
    @Convert(converter = LocalDateTimeJpaConverter.class)
    private LocalDateTime dataHoraFim;

    // Null means the run has not finished yet. BooleanSNJpaConverter stores true and false in this
    // one-character column.
    @Column(name = "sn_sucesso", length = 1)
    @Convert(converter = BooleanSNJpaConverter.class)
    private Boolean sucesso;

    // This is the inverse side, mapped by LogProcessamentoInformacaoEntity.logProcessamento, so
    // entries are linked by setting that field. The tenant filter applies here when it is enabled.
    @OneToMany(mappedBy = "logProcessamento")
    @PelveRiaNoCloneId
    @Filter(name = "tenant")
    private Set<LogProcessamentoInformacaoEntity> listaLogProcessamentoInformacao;

    public LogProcessamentoEntity() {
        // must have default constructor
    }

    // Leaves log and the information set unset, so log must still be assigned before insert.
    public LogProcessamentoEntity(Long id, LocalDateTime dataHoraInicio, LocalDateTime dataHoraFim, Boolean sucesso) {
        this.id = id;
        this.dataHoraInicio = dataHoraInicio;
        this.dataHoraFim = dataHoraFim;
        this.sucesso = sucesso;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public LogEntity getLog() {
        return log;
    }

    public void setLog(LogEntity log) {
        this.log = log;
    }

    public LocalDateTime getDataHoraInicio() {
        return dataHoraInicio;
    }

    public void setDataHoraInicio(LocalDateTime dataHora) {
        this.dataHoraInicio = dataHora;
    }

    public LocalDateTime getDataHoraFim() {
        return dataHoraFim;
    }

    public void setDataHoraFim(LocalDateTime dataHoraFim) {
        this.dataHoraFim = dataHoraFim;
    }

    public Boolean getSucesso() {
        return sucesso;
    }

    public void setSucesso(Boolean sucesso) {
        this.sucesso = sucesso;
    }

    public Set<LogProcessamentoInformacaoEntity> getListaLogProcessamentoInformacao() {
        return listaLogProcessamentoInformacao;
    }

    public void setListaLogProcessamentoInformacao(Set<LogProcessamentoInformacaoEntity> listaLogProcessamentoInformacao) {
        this.listaLogProcessamentoInformacao = listaLogProcessamentoInformacao;
    }

    // The set is built on first use. Adding an entry only here does not write the join column,
    // which the entry owns.
    public void addListaLogProcessamentoInformacao(LogProcessamentoInformacaoEntity logProcessamentoInformacao) {
        if (this.listaLogProcessamentoInformacao == null) {
            this.listaLogProcessamentoInformacao = new HashSet<>();
        }
        this.listaLogProcessamentoInformacao.add(logProcessamentoInformacao);
    }
}
