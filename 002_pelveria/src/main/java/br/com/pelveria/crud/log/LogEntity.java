/*
 * Maps a named log record to table tb_log, with Envers auditing and tenant scoping from its base
 * class. Each record has a short required code and a longer description. It owns a set of
 * processing runs through the inverse side of their many-to-one link, and addListaLogProcessamento
 * creates that set on first use. LogService looks records up by the code and creates one when none
 * exists.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaNoCloneId;
import br.com.pelveria.annotation.PelveRiaValidExclusive;
import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Filter;
import org.hibernate.envers.Audited;

@Audited
@Entity(name = "log")
@Table(name = "tb_log",
        indexes = {
                @Index(name = "dx_logcdlog", columnList = "cd_log"),
                @Index(name = "dx_logdslog", columnList = "ds_log")
        }
)
@SequenceGenerator(name = "LogIdSequence", sequenceName = "sq_idlog", allocationSize = 1)
public class LogEntity extends CrudMultiTenantEntity {

    // Ids come from sequence sq_idlog with allocationSize 1, so each insert takes the next single
    // sequence value and no block is reserved in advance.
    @Id
    @Column(name = "id_log")
    @GeneratedValue(strategy = GenerationType.AUTO, generator="LogIdSequence")
    private Long id;

    // The column length and the @Size max are both 20 and must be changed together. The code must
    // also pass the exclusivity check from @PelveRiaValidExclusive.
    @Column(name = "cd_log", length = 20, nullable = false)
    @PelveRiaValidRequired("label.identificador")
    @Size(max = 20, message = "{message.maxSizeExceeded}")
    @PelveRiaValidExclusive
    private String identificador;

    @Column(name = "ds_log", length = 500, nullable = false)
    @PelveRiaValidRequired("label.descricao")
    @Size(max = 500, message = "{message.maxSizeExceeded}")
    private String descricao;

    // This is the inverse side: the join column is written from LogProcessamentoEntity.log, so
    // adding a run here alone does not link it in the database. The set is filtered by the
    // Hibernate filter named tenant when that filter is enabled.
    @OneToMany(mappedBy = "log")
    @PelveRiaNoCloneId
    @Filter(name = "tenant")
    private Set<LogProcessamentoEntity> listaLogProcessamento;

    public LogEntity() {
        // must have default constructor
    }

    public LogEntity(Long id, String identificador, String descricao) {
        this.id = id;
        this.identificador = identificador;
        this.descricao = descricao;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Set<LogProcessamentoEntity> getListaLogProcessamento() {
        return listaLogProcessamento;
    }

    public void setListaLogProcessamento(Set<LogProcessamentoEntity> listaLogProcessamento) {
        this.listaLogProcessamento = listaLogProcessamento;
    }

    // The set is created on the first call, so adding to an entity whose set is still null does
    // not throw a NullPointerException.
    public void addListaLogProcessamento(LogProcessamentoEntity logProcessamento) {
        if (this.listaLogProcessamento == null) {
            this.listaLogProcessamento = new HashSet<>();
        }
        this.listaLogProcessamento.add(logProcessamento);
    }
}
