package br.com.pelveria.crud.repository;

import br.com.pelveria.crud.search.IPaginator;
import br.com.pelveria.crud.search.ISearch;
import br.com.pelveria.jpa.param.ParamFieldValues;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.IDynamic;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.type.LoadCrudType;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.criteria.Predicate;
import javax.persistence.metamodel.Attribute;

/**
 * Define contrato básico de consultas de dados a partir da PK para todas as classes dos Repositórios JPA. 
 */
public interface BaseRepository<E extends IIdentity> extends IDynamic,Serializable {

	
	/**
	 * {@link EntityManager}
	 * 
	 * @return {@link EntityManager}
	 */
	public EntityManager getEntityManager();
	
	/**
	 * Limpa o cache de {@link EntityManager}
	 */
	public void clearAllCache();

	/**
	 * Limpa cache de {@link EntityManager} da tabela da entidade.
	 */
	public void clearCache();

	/**
	 * Conta quantidade de registros na tabela
	 * @return Quantidade de registros na tabela
	 */
	public long count();

	/**
	 * Conta quantidade de registros por um determinado field
	 * @param field {@link Attribute}
	 * @param value Param
	 * @return Quantidade de registros por um determinado field
	 */
	public <V> long countBy(Attribute<? super E, V> field, V value);

	/**
	 * Conta quantidade de registros por um determinado field
	 * @param field field
	 * @param value Param
	 * @return Quantidade de registros por um determinado field
	 */
	public long countBy(String field, Object value);



	/**
	 * Conta quantidade de registros por um determinados parâmetros
	 * @param paramFieldValues parâmetros
	 * @return Quantidade de registros por um determinado field
	 */
	public long countBy(ParamFieldValues paramFieldValues);
	
	/**
	 * Conta quantidade de registros de acordo com a pesquisa
	 * @param search {@link ISearch}
	 * @return Quantidade de registros de acordo com a pesquisa
	 */
	public long countBy(ISearch<E> search);

	/**
	 * Conta quantidade de registros por field e utiliza da cache do {@link EntityManager}
	 * @param paramFieldValues parâmetros
	 * @return Quantidade de registros por field
	 */
	public long countWithCacheBy(ParamFieldValues paramFieldValues);

	/**
	 * Verifica se existe entidade cadastrada na tabela
	 * @return Existe registros na tabela
	 */
	public boolean exists();

	/**
	 * Verifica se existe entidade cadastrada por determinado campos
	 * @param paramFieldValues paramFieldValues
	 * @return Existe registros por um determinado field
	 */
	public boolean existsBy(ParamFieldValues paramFieldValues);
	
	/**
	 * Verifica se existe entidade cadastrada por determinado campos
	 * @param field {@link Attribute}, field
	 * @param value Param
	 * @return Existe registros por um determinado field
	 */
	public <V> boolean existsBy(Attribute<? super E, V> field, V value);
	
	/**
	 * Verifica se existe entidade cadastrada por determinado campos
	 * @param field field
	 * @param value Param
	 * @return Existe registros por um determinado field
	 */
	public boolean existsBy(String field, Object value);
	
	/**
	 * Verifica se existe somente uma entidade cadastrada por determinado campos
	 * @param paramFieldValues paramFieldValues
	 * @return Existe somente registros por um determinado field
	 */
	public boolean existsOneBy(ParamFieldValues paramFieldValues);
	
	/**
	 * Verifica se existe somente uma entidade cadastrada por determinado campos
	 * @param field field
	 * @param value Param
	 * @return Existe somente registros por um determinado field
	 */
	public boolean existsOneBy(String field, Object value);
	
	/**
	 * Consulta uma entidade por um código PK
	 * @param id PK
	 * @return Entidade
	 */
	public E find( Long id);

	/**
	 * Consulta uma entidade por um código PK e {@link EntityManager}
	 * @param id PK
	 * @param properties {@link EntityManager}
	 * @return Entidade
	 */
	public E find( Long id,  Map<String, Object>  properties) ;

	/**
	 * Consulta uma entidade por um código PK e {@link LockModeType}
	 * @param id PK
	 * @param lockMode {@link LockModeType}
	 * @return Entidade
	 */
	public E find( Long id,  LockModeType lockMode) ;

	/**
	 * Consulta uma entidade por um código PK, {@link LockModeType} e utilizando {@link EntityManager}
	 * @param id PK
	 * @param lockMode {@link LockModeType}
	 * @param properties {@link EntityManager}
	 * @return Entidade
	 */
	public E find( Long id,  LockModeType lockMode,  Map<String, Object>  properties) ;

	/**
	 * Consulta uma entidade por um código PK
	 * @param id PK
	 * @return Entidade
	 */
	public Optional<E> findAny( Long id) ;
	
	/**
	 * Consulta uma entidade por um código PK
	 * @param id PK
	 * @return Entidade com Fetch Graph
	 */
	public  E findWithFetchGraphBy( Long id, String graphName) ;

	/**
	 * Consulta uma entidade por um código PK
	 * @param id PK
	 * @return Entidade com Load Graph
	 */
	public  E findWithLoadGraphBy( Long id, String entityGraph) ;
	
	/**
	 * Pesquisa todos registros 
	 * @return Entidades encontradas
	 */
	public Collection<E> searchAll();

	/**
	 * Pesquisa todos registros de acordo com os parâmetros
	 * @param params parâmetros
	 * @param notEquals indica para realizar consulta diferente
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(Map<String, Object> params,boolean notEquals);

	/**
	 * Pesquisa todos registros de acordo com os parâmetros
	 * @param params parâmetros
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(Map<String, Object> params);
	
	/**
	 * Pesquisa todos registros de acordo com os parâmetros
	 * @param paramFieldValues parâmetros
	 * @param orders Order
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(ParamFieldValues paramFieldValues, FieldOrder orders);

	/**
	 * Pesquisa todos registros de acordo com os parâmetros
	 * @param search {@link ISearch}
	 * @return Entidades
	 */
	public <T> Collection<T> searchAllBy(ISearch<E> search);

	/**
	 * Pesquisa todos registros de acordo com os parâmetros
	 * @param search {@link ISearch}
	 * @return Entidades
	 */
	public <T> Collection<T> searchAllBy(ISearch<E> search, final Class<T> resultClass);
	
	/**
	 * Pesquisa todos registros por um determinado field
	 * @param field field
	 * @param value Param
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(String field, Object value);
	
	/**
	 * Pesquisa todos registros por um determinado field
	 * @param field field
	 * @param value Param
	 * @param notEquals indica se for para pesquisar não igual
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(String field, Object value, boolean notEquals);
	
	/**
	 * Pesquisa todos registros por um determinado field
	 * @param field field
	 * @param value Param
	 * @param orders Order
	 * @param notEquals indica se for para pesquisar não igual
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(String field, Object value, FieldOrder orders, boolean notEquals);

	/**
	 * Pesquisa todos registros por um determinado param
	 * @param paramFieldValues param
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(ParamFieldValues paramFieldValues);

	/**
	 * Pesquisa todos registros por um determinado field
	 * @param field field
	 * @param value Param
	 * @param orders Order
	 * @return Entidades
	 */
	public Collection<E> searchAllBy(String field, Object value, FieldOrder orders);

	/**
	 * Pesquisa todos registros por um determinado field
	 * @param field {@link Attribute}
	 * @param value Param
	 * @return Entidades
	 */
	public <V> Collection<E> searchAllBy(Attribute<? super E, V> field, V value);

	/**
	 * Pesquisa todos registros por um determinado field
	 * @param field {@link Attribute}
	 * @param values Parâmetros
	 * @return Entidades
	 */
	public <V> Collection<E> searchAllBy(Attribute<? super E, V> field, Collection<V> values);

	/**
	 * Pesquisa todos registros de paginação
	 * @param search {@link ISearch}
	 * @return Paginação
	 */
	public <T> IPaginator<T> searchAllWithPaginatorBy(ISearch<E> search);
	
	/**
	 * Pesquisa todos registros de paginação
	 * @param search {@link ISearch}
	 * @return Paginação
	 */
	public <T> IPaginator<T> searchAllWithPaginatorBy(ISearch<E> search, final Class<T> resultClass);

	
	/**
	 * Consulta encontra todos registros ordenado
	 * @param orders Order
	 * @return Entidades
	 */
	public Collection<E> searchAllOrderBy(FieldOrder orders);
	
	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param search {@link ISearch}
	 * @return Entidades
	 */
	public <T> Optional<T> searchAnyBy(ISearch<E> search);

	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param search {@link ISearch}
	 * @return Entidades
	 */
	public <T> Optional<T> searchAnyBy(ISearch<E> search, final Class<T> resultClass) ;
	
	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param params parâmetros
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(Map<String, Object> params);

	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param paramFieldValues parâmetros
	 * @param orders Order
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(ParamFieldValues paramFieldValues, FieldOrder orders);

	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param params parâmetros
	 * @param notEquals indica para realizar consulta diferente
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(Map<String, Object> params, boolean notEquals);

	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param field field
	 * @param value Param
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(String field, Object value);
	
	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param field {@link Attribute}
	 * @param value Param
	 * @return Entidades
	 */
	public <V> Optional<E> searchAnyBy(Attribute<? super E, V> field, V value);

	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param field field
	 * @param value Param
	 * @param notEquals indica se for para pesquisar não igual
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(String field, Object value, boolean notEquals);
	
	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param field field
	 * @param value Param
	 * @param orders Order
	 * @param notEquals indica se for para pesquisar não igual
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(String field, Object value, FieldOrder orders, boolean notEquals);
	
	/**
	 * Pesquisa determindado campo com a respectiva lista de parâmetro.
	 * @param paramFieldValues parâmetros
	 * @return Entidades
	 */
	public Optional<E> searchAnyBy(ParamFieldValues paramFieldValues);
	
	/**
	 * Consulta por um field
	 * 
	 * @param field
	 * @param value
	 * @return {@link Entity}
	 */
	public E searchOneBy(String field, Object value);

	/**
	 * Consulta por um {@link Attribute}
	 * 
	 * @param attribute
	 * @param value
	 * @return {@link Entity}
	 */
	public <V> E searchOneBy(Attribute<? super E, V> attribute, V value);
	
	/**
	 * Consulta por um {@link Predicate}
	 * 
	 * @param predicate {@link Predicate}
	 * @return {@link Entity}
	 */
	public E searchOneBy(Predicate predicate);
	
	/**
	 * Consulta por um {@link ParamFieldValues}
	 * 
	 * @param paramFieldValues {@link ParamFieldValues}
	 * @return {@link Entity}
	 */
	public E searchOneBy(ParamFieldValues paramFieldValues);
	
    /**
     * Consulta por JPQL utilizando parâmetros
     * @param jpqlName JPQL
     * @param parameters Parâmetros 
     * @return {@link Entity}
     */
    public Collection<E> searchWithJpqlResultList(String jpqlName, Map<String, Object> parameters);
	
    /**
     * Consulta por JPQL utilizando parâmetros
     * @param jpqlName JPQL
     * @param parameters Parâmetros 
     * @return {@link Entity}
     */
    public E searchWithJpqlSingleResult(String jpqlName, Map<String, Object> parameters);
	
    /**
     * Consulta uma entidade por um código PK
     * @param id
     * @return {@link Entity} com atributos {@link Collection} iniciados
     */
    public E searchOneAndInitializeCollectionsBy( Long id) ;

    /**
     * Consulta uma entidade por um determinado field
     * @param field field
     * @param value Param
     * @return {@link Entity} com atributos {@link Collection} iniciados
     */
    public E searchOneAndInitializeCollectionsBy( String field, Object value) ;
        
    /**
     * Consula CRUD
     * @param id PK
     * @return Entidade de CRUD
     */
    public E loadCrud(final Long id);


    /**
     * Consula CRUD
     * @param id PK
     * @param entityGraph Entity Graph
     * @return Entidade de CRUD
     */
	public E loadCrud( final Long id, String entityGraph);

	/**
     * Consula CRUD
     * @param id PK
     * @param typeGraph loadgraph, fetchgraph
     * @param entityGraph Entity Graph
     * @return Entidade de CRUD
	 */
	public E loadCrud( final Long id, final String entityGraph, LoadCrudType typeGraph);
	
    /**
     * Consula CRUD
     * 
     * @param id PK
     * @return Entidade de CRUD
     */
	public E loadCrudAndDetach(final Long id);

	/**
     * Consula CRUD
     * 
     * @param id PK
     * @param entityGraph Entity Graph
     * @return Entidade de CRUD
     */
	public E loadCrudAndDetach(final Long id, String entityGraph);

	/**
     * Consula CRUD
     * @param id PK
     * @param typeGraph loadgraph, fetchgraph
     * @param entityGraph Entity Graph
     * @return Entidade de CRUD
	 */
	public E loadCrudAndDetach( final Long id,final String entityGraph, LoadCrudType typeGraph);
	
	/**
	 * Obtem Connection
	 */
	public Connection getConnection();

}
