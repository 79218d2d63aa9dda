/*
 * Accessor contract for the stored parameter metadata, implemented by BaseParameterEntity. The
 * value accessors come separately from IParameterValue. The wrapper Boolean getters sit beside
 * boolean is* methods, which in that implementation read null as false; global has no is* form.
 */
package br.com.pelveria.crud.parameter;

/**
 * Interface para a classe Base de Parâmetro.
 */
public interface IBaseParameterEntity {

  Long getId();

  void setId(Long id);

  String getChave();

  void setExplicacao(String explicacao);

  String getSistema();

  void setSistema(String sistema);

  String getCategoria();

  void setChave(String chave);

  String getClasseConteudo();

  void setClasseConteudo(String classeConteudo);

  String getDescricao();

  void setDescricao(String descricao);

  String getExplicacao();

  void setCategoria(String categoria);

  long getMultiTenantId();

  void setMultiTenantId(long multiTenantId);

  Boolean getGlobal();

  boolean isMultiTenant();

  Boolean getTemporal();

  boolean isTemporal();

  boolean isInterno();

  void setGlobal(Boolean global);

  Boolean getMultiTenant();

  void setMultiTenant(Boolean multiTenant);

  Boolean getInterno();

  void setInterno(Boolean interno);

  void setTemporal(Boolean temporal);
}
