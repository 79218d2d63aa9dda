/*
 * Persistent shape of a configuration parameter, shared by concrete parameter tables through the
 * mapped superclass. A row holds the value in whichever typed column fits it, plus descriptive
 * texts and flags, keyed by system and key, and by tenant when multi-tenant. BaseParameterService
 * copies values between this entity and parameter beans through the IParameterValue accessors,
 * which map English value names onto the Portuguese columns. BaseParameterDao finds rows by
 * sistema, chave and multiTenantId, the same three fields listed in the exclusives validation. The
 * entity is audited and cacheable, and it passes through BaseParameterJpaListener before every
 * insert and update.
 */
package br.com.pelveria.crud.parameter;

import br.com.pelveria.annotation.PelveRiaValidExclusives;
import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.entity.CrudEntity;
import br.com.pelveria.jpa.converter.LocalDateTimeJpaConverter;
import br.com.pelveria.jpa.converter.br.BooleanSNJpaConverter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.Size;

import org.hibernate.envers.Audited;

/**
 * Model Base de Parâmetro.
 */
@MappedSuperclass
@Audited
@PelveRiaValidExclusives(fields = {"multiTenantId", "sistema", "chave"})
@EntityListeners(BaseParameterJpaListener.class)
@Cacheable
public abstract class BaseParameterEntity extends CrudEntity implements IBaseParameterEntity,
    IParameterValue {

  // Generated with the AUTO strategy from the named generator; it stays null until the first
  // insert, and BaseParameterService relies on that null to choose insert over change.
  @Id
  @GeneratedValue(
      strategy = GenerationType.AUTO,
      generator = "ParametroAplicacaoIdSequence")
  @Column(name = "id_parametro")
  private Long id;

  // The 250 limit is set both by bean validation and by the column length, so changing only one
  // lets them disagree.
  @PelveRiaValidRequired(value = "label.chave")
  @Column(name = "cd_chave", nullable = false, length = 250)
  @Size(max = 250, message = "{message.maxSizeExceeded}")
  private String chave;

  // Value columns: a parameter uses the one matching its type, but the service copies all of them
  // in both directions, so the unused ones stay null.
  @Column(name = "cn_numero")
  private BigInteger conteudoNumero;

  @Column(name = "cn_decimal")
  private BigDecimal conteudoDecimal;

  @Convert(converter = LocalDateTimeJpaConverter.class)
  @Column(name = "cn_tempo")
  private LocalDateTime conteudoTempo;

  @Column(name = "cn_caracter")
  private String conteudoCaracter;

  @Column(name = "cn_memo")
  private String conteudoMemo;

  @Column(name = "bi_conteudo")
  private byte[] conteudoBinario;

  // Fully qualified type name of the value, resolved by BaseParameterService on save, e.g.
  // java.lang.Integer for a value of 5, or the element type for collection parameters.
  @PelveRiaValidRequired(value = "label.classeConteudo")
  @Column(name = "nm_classseconteudo", nullable = false)
  private String classeConteudo;

  // descricao and explicacao are refilled from the parameter's description() and explanation() on
  // every save.
  @PelveRiaValidRequired(value = "label.descricao")
  @Column(name = "ds_parametro", nullable = false, length = 100)
  private String descricao;

  @PelveRiaValidRequired(value = "label.explicacao")
  @Column(name = "mm_explicacao", nullable = false, length = 4000)
  private String explicacao;

  // Free-form extra text, exposed through the value accessors as other information and copied
  // together with the values.
  @Column(name = "ds_outrasinformacoes")
  private String outrasInformacoes;

  // sistema and categoria come from the parameter's system() and category(); categoria is capped
  // at 50 by both validation and column length.
  @PelveRiaValidRequired(value = "label.sistema")
  @Column(name = "nm_sistema", nullable = false, length = 100)
  private String sistema;

  @PelveRiaValidRequired(value = "label.categoria")
  @Size(max = 50, message = "{message.maxSizeExceeded}")
  @Column(name = "nm_categoria", nullable = false, length = 50)
  private String categoria;

  // Primitive, so it defaults to 0 and is never null; the service stores 0 for parameters that are
  // not multi-tenant and the current tenant id otherwise.
  @Column(name = "id_multitenant")
  private long multiTenantId;

  // The flags are wrapper Booleans with field defaults for new rows and are stored through
  // BooleanSNJpaConverter; only multiTenant starts true.
  @Column(name = "sn_global", nullable = false)
  @PelveRiaValidRequired(value = "label.global")
  @Convert(converter = BooleanSNJpaConverter.class)
  private Boolean global = false;

  @Column(name = "sn_multitenant", nullable = false)
  @PelveRiaValidRequired(value = "label.multitenant")
  @Convert(converter = BooleanSNJpaConverter.class)
  private Boolean multiTenant = true;

  // BaseParameterService never sets temporal or global, so new rows keep these defaults and
  // updated rows keep their stored values.
  @Column(name = "sn_temporal", nullable = false)
  @PelveRiaValidRequired(value = "label.temporal")
  @Convert(converter = BooleanSNJpaConverter.class)
  private Boolean temporal = false;

  @Column(name = "sn_interno", nullable = false)
  @PelveRiaValidRequired(value = "label.interno")
  @Convert(converter = BooleanSNJpaConverter.class)
  private Boolean interno = false;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public String getChave() {
    return chave;
  }

  @Override
  public void setChave(String chave) {
    this.chave = chave;
  }

  // The value accessors rename the content columns: integer maps to conteudoNumero, decimal to
  // conteudoDecimal, date-time to conteudoTempo, string to conteudoCaracter, memo to conteudoMemo
  // and binary to conteudoBinario.
  @Override
  public BigInteger getValueInteger() {
    return conteudoNumero;
  }

  @Override
  public void setValueInteger(BigInteger valueInteger) {
    this.conteudoNumero = valueInteger;
  }

  @Override
  public BigDecimal getValueDecimal() {
    return conteudoDecimal;
  }

  @Override
  public void setValueDecimal(BigDecimal valueDecimal) {
    this.conteudoDecimal = valueDecimal;
  }

  @Override
  public LocalDateTime getValueDateTime() {
    return conteudoTempo;
  }

  @Override
  public void setValueDateTime(LocalDateTime valueDateTime) {
    this.conteudoTempo = valueDateTime;
  }

  @Override
  public String getValueString() {
    return conteudoCaracter;
  }

  @Override
  public void setValueString(String valueString) {
    this.conteudoCaracter = valueString;
  }

  @Override
  public String getValueMemo() {
    return conteudoMemo;
  }

  @Override
  public void setValueMemo(String conteudoMemo) {
    this.conteudoMemo = conteudoMemo;
  }

  // Returns the stored array itself, so a caller that changes its contents changes the entity's
  // state.
  @Override
  public byte[] getValueBinary() {
    return conteudoBinario;
  }

  @Override
  public void setValueBinary(byte[] valueBinary) {
    this.conteudoBinario = valueBinary;
  }

  @Override
  public String getClasseConteudo() {
    return classeConteudo;
  }

  @Override
  public void setClasseConteudo(String classeConteudo) {
    this.classeConteudo = classeConteudo;
  }

  @Override
  public String getDescricao() {
    return descricao;
  }

  @Override
  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  @Override
  public String getExplicacao() {
    return explicacao;
  }

  @Override
  public void setExplicacao(String explicacao) {
    this.explicacao = explicacao;
  }

  @Override
  public String getValueOtherInformation() {
    return outrasInformacoes;
  }

  @Override
  public void setValueOtherInformation(String valueOtherInformation) {
    this.outrasInformacoes = valueOtherInformation;
  }

  @Override
  public String getSistema() {
    return sistema;
  }

  @Override
  public void setSistema(String sistema) {
    this.sistema = sistema;
  }

  @Override
  public String getCategoria() {
    return categoria;
  }

  @Override
  public void setCategoria(String categoria) {
    this.categoria = categoria;
  }

  @Override
  public long getMultiTenantId() {
    return multiTenantId;
  }

  @Override
  public void setMultiTenantId(long multiTenantId) {
    this.multiTenantId = multiTenantId;
  }

  @Override
  public Boolean getGlobal() {
    return global;
  }

  @Override
  public void setGlobal(Boolean global) {
    this.global = global;
  }

  @Override
  public Boolean getMultiTenant() {
    return multiTenant;
  }

  // Null-safe, so a null flag reads as false here while getMultiTenant still returns null;
  // isInterno and isTemporal follow the same rule.
  @Override
  public boolean isMultiTenant() {
    return multiTenant != null && multiTenant;
  }

  @Override
  public void setMultiTenant(Boolean multiTenant) {
    this.multiTenant = multiTenant;
  }

  @Override
  public Boolean getInterno() {
    return interno;
  }

  @Override
  public boolean isInterno() {
    return interno != null && interno;
  }

  @Override
  public void setInterno(Boolean interno) {
    this.interno = interno;
  }

  @Override
  public Boolean getTemporal() {
    return temporal;
  }

  @Override
  public boolean isTemporal() {
    return temporal != null && temporal;
  }

  @Override
  public void setTemporal(Boolean temporal) {
    this.temporal = temporal;
  }
}
