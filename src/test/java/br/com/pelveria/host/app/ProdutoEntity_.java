package br.com.pelveria.host.app;

import br.com.pelveria.crud.entity.CrudMultiTenantEntity_;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ProdutoEntity.class)
public abstract class ProdutoEntity_ extends CrudMultiTenantEntity_ {

	public static volatile SingularAttribute<ProdutoEntity, String> nome;
	public static volatile SingularAttribute<ProdutoEntity, Integer> quantidade;
	public static volatile SingularAttribute<ProdutoEntity, String> descricao;
	public static volatile SingularAttribute<ProdutoEntity, CategoriaEntity> categoria;
	public static volatile SetAttribute<ProdutoEntity, CategoriaEntity> secoes;
}
