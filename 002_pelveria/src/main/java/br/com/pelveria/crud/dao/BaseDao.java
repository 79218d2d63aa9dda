/*
 * Generic JPA data access for one entity type E, taken from the concrete subclass's first type
 * argument. Queries obtain their EntityManager through getEntityManager, which first adds session
 * filters for E and fires an event carrying the manager. Count, exists, find and search methods
 * build JPQL text through DataBaseUtils or a criteria query, apply JpaUtils caching, bind
 * parameters and run it. Most overloads funnel into count(ParamFieldValues, boolean),
 * searchAllBy(ParamFieldValues, FieldOrder), searchOneBy(ParamFieldValues) or
 * searchAllWithPaginatorBy. loadCrud methods fetch one entity, optionally through a named entity
 * graph, tag it with a logic string and fire typed CDI load events.
 */
package br.com.pelveria.crud.dao;

import br.com.pelveria.annotation.PelveRiaEntityGraphLoadCrud;
import br.com.pelveria.annotation.PelveRiaEntityGraphSearchList;
import br.com.pelveria.annotation.PelveRiaEventLoadCrud;
import br.com.pelveria.annotation.PelveRiaEventReadEntityManager;
import br.com.pelveria.annotation.PelveRiaEventSearchAfter;
import br.com.pelveria.crud.repository.BaseRepository;
import br.com.pelveria.crud.search.IPaginator;
import br.com.pelveria.crud.search.ISearch;
import br.com.pelveria.crud.search.Paginator;
import br.com.pelveria.crud.util.InitializeUtils;
import br.com.pelveria.jpa.api.ClientJpql;
import br.com.pelveria.jpa.api.ClientJpqlBuilder;
import br.com.pelveria.jpa.api.QueryValue;
import br.com.pelveria.jpa.param.ParamFieldValueBuilder;
import br.com.pelveria.jpa.param.ParamFieldValues;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.model.MultiTenant;
import br.com.pelveria.model.UserInformation;
import br.com.pelveria.util.DataBaseUtils;
import br.com.pelveria.util.EntityManagerFilterUtils;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.EntityGraphType;
import br.com.pelveria.util.type.LoadCrudType;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.enterprise.event.Event;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.Attribute;
import javax.transaction.Transactional;

public abstract class BaseDao<E extends IIdentity> implements BaseRepository<E> {

	/**
	 * Standard JPA hint names whose value is an EntityGraph; a fetch graph treats attributes
	 * outside the graph as lazy, while a load graph keeps their mapped fetch type.
	 */
	private static final String HINT_FETCHGRAPH = "javax.persistence.fetchgraph";
	private static final String HINT_LOADGRAPH = "javax.persistence.loadgraph";
	
	/**
	 * Fired with the manager on every getEntityManager call, so observers can act on it before any
	 * query runs.
	 */
	@Inject
	@PelveRiaEventReadEntityManager
	private Event<EntityManager> eventProduceEntityManager;

	/**
	 * One load event per LoadCrudType; callEventLoadCrud fires at most one of the four specific
	 * ones and then always the ANY one.
	 */
	@Inject
	@PelveRiaEventLoadCrud(LoadCrudType.CLONE)
	private Event<E> eventLoadCrudClone;

	@Inject
	@PelveRiaEventLoadCrud(LoadCrudType.CHANGE)
	private Event<E> eventLoadCrudChange;

	@Inject
	@PelveRiaEventLoadCrud(LoadCrudType.CONSULT)
	private Event<E> eventLoadCrudConsult;

	@Inject
	@PelveRiaEventLoadCrud(LoadCrudType.DELETE)
	private Event<E> eventLoadCrudDelete;
	
	@Inject
	@PelveRiaEventLoadCrud(LoadCrudType.ANY)
	private Event<E> eventLoadCrudAny;
	

	@Inject
	@PelveRiaEventSearchAfter
	private Event<ISearch<E>> eventSearchAfter;

	/**
	 * Container-injected; getConnection is the only method that reads it without going through
	 * getEntityManager.
	 */
	@PersistenceContext
	private transient EntityManager entityManager;

	private String idDynamic;
	
	protected ClientJpql<E> getClientJpql(){
		return ClientJpqlBuilder.newInstance(getClassEntity());
	}
	
	/**
	 * Resolved by reflection on every call, so it depends on the concrete subclass naming the
	 * entity as its first type argument.
	 */
	protected Class<E> getClassEntity() {
		return ReflectionUtils.getGenericClass(getClass(), 0);
	}

	protected MultiTenant getMultiTenant() {
		return MultiTenant.getInstance();
	}

	protected UserInformation getUserInformation() {
		return UserInformation.getInstance();
	}

	@Override
    public String getIdDynamic() {
        return idDynamic;
    }

	@Override
	public void setIdDynamic(String idDynamic) {
		this.idDynamic = idDynamic;
	}

	/*
	 * Even auxiliar para pegar injetar filtro na sessão
	 */
	@Override
	public EntityManager getEntityManager() {

		// Filters are added and the event fired on each call, so a method calling this twice, as
		// count does, repeats both.
		EntityManagerFilterUtils.addFilters(entityManager, getClassEntity());
		eventProduceEntityManager.fire(entityManager);

		return entityManager;
	}

	@Override
	public void clearAllCache() {
		// Evicts the shared second-level cache for every entity type, not only E; clearCache below
		// limits eviction to E.
		getEntityManager().getEntityManagerFactory().getCache().evictAll();
	}

	@Override
	public void clearCache() {
		getEntityManager().getEntityManagerFactory().getCache().evict(getClassEntity());
	}

	@Override
	public long count() {

		CriteriaBuilder builder = getEntityManager().getCriteriaBuilder();

		CriteriaQuery<Long> countQuery = builder.createQuery(Long.class);

		Root<E> root = countQuery.from(getClassEntity());

		countQuery.select(builder.count(root));

		TypedQuery<Long> query = getEntityManager().createQuery(countQuery);

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		return query.getSingleResult();

	}

	@Override
	public long countBy(ParamFieldValues paramFieldValues) {
		return count(paramFieldValues, false);
	}

	/**
	 * Besides returning the count, stores it on the search; searchAllWithPaginatorBy reads that
	 * total to clamp its first row, so this should run before a paginated search.
	 */
	@Override
	public long countBy(ISearch<E> search) {

		String comandoJpa = DataBaseUtils.selectCount() + " ";
		comandoJpa += DataBaseUtils.from(getClassEntity()) + " ";
		comandoJpa += search.generateClauseWhere(); // há o where aqui dentro

		TypedQuery<Long> query = getEntityManager().createQuery(comandoJpa, Long.class);

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		// Parameters can only be bound after the query is created from the text containing the
		// WHERE clause.
		search.addValueFilterAndParam(query);

		Long total = query.getSingleResult();

		search.setTotal(total);

		return total;

	}

	@Override
	public <V> long countBy(Attribute<? super E, V> field, V value) {
		return countBy(field.getName(), value);
	}

	@Override
	public long countBy(String field, Object value) {
		return countBy(ParamFieldValueBuilder.newInstance(getClassEntity()).addFieldValueEqual(field, value).build());
	}

	@Override
	public long countWithCacheBy(ParamFieldValues paramFieldValues) {
		return count(paramFieldValues, true);
	}

	@Override
	public boolean existsBy(ParamFieldValues paramFieldValues) {
		return countBy(paramFieldValues) > 0;
	}

	@Override
	public boolean exists() {
		return count() > 0;
	}

	@Override
	public <V> boolean existsBy(Attribute<? super E, V> field, V value) {

		return existsBy(field.getName(), value);
	}

	@Override
	public boolean existsBy(String field, Object value) {

		return countBy(ParamFieldValueBuilder.newInstance(getClassEntity()).addFieldValueEqual(field, value).build()) > 0;
	}

	/**
	 * True only for exactly one match: zero or two matches both give false.
	 */
	@Override
	public boolean existsOneBy(ParamFieldValues paramFieldValues) {
		return countBy(paramFieldValues) == 1;
	}

	@Override
	public boolean existsOneBy(String field, Object value) {
		return existsOneBy(ParamFieldValueBuilder.newInstance(getClassEntity()).addFieldValueEqual(field, value).build());
	}

	@Override
	public E find(Long id) {
		return getEntityManager().find(getClassEntity(), id);
	}

	@Override
	public Optional<E> findAny(Long id) {
		// Same result as Optional.ofNullable on the find result.
		E result = getEntityManager().find(getClassEntity(), id);
		if(result==null) {
			return Optional.empty();
		}

		return Optional.of(result);
	}

	@Override
	public E find(Long id, Map<String, Object> properties) {
		return getEntityManager().find(getClassEntity(), id, properties);
	}

	@Override
	public E find(Long id, LockModeType lockMode) {
		return getEntityManager().find(getClassEntity(), id, lockMode);
	}

	@Override
	public E find(Long id, LockModeType lockMode, Map<String, Object> properties) {
		return getEntityManager().find(getClassEntity(), id, lockMode, properties);
	}

	@Override
	public E findWithFetchGraphBy(Long id, String graphName) {
		// The graph is looked up by name on each call; JPA rejects a name with no matching graph.
		return getEntityManager().find(getClassEntity(), id, getMapFetchGraph(graphName));
	}

	@Override
	public E findWithLoadGraphBy(Long id, String graphName) {
		return getEntityManager().find(getClassEntity(), id, getMapLoadGraph(graphName));
	}

	@Override
	public Collection<E> searchAll() {

		// No WHERE and no ORDER BY clause, so every row of E comes back in database order.
		String comandoJpa = DataBaseUtils.from(getClassEntity()) + " ";

		TypedQuery<E> query = getEntityManager().createQuery(comandoJpa, getClassEntity());

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		return query.getResultList();

	}

	@Override
	public Collection<E> searchAllBy(Map<String, Object> filters, boolean caseSensitive) {

		String aliasEntidade = JpaUtils.aliasEntity(getClassEntity());

		StringBuilder comandoJpa = new StringBuilder(DataBaseUtils.from(getClassEntity()).concat(" "));

		// Each key becomes "alias.key = :param" joined with AND, where param is the key without
		// dots. With alias a and caseSensitive false, key "address.city" gives
		// "LOWER(a.address.city) = LOWER(:addresscity)". Keys go into the JPQL text as they are,
		// so they must be attribute paths of E.
		String where = filters.keySet().stream()
				.map((o) -> (caseSensitive ? "" : "LOWER(") + aliasEntidade + "." + o + (caseSensitive ? "" : ")") + " = "
						+ (caseSensitive ? "" : "LOWER(") + ":" + o.replace(".", "") + (caseSensitive ? "" : ")")).collect(Collectors.joining(" AND "));

		// An empty map yields no WHERE clause, so every row is returned.
		if (!where.isEmpty()) {
			comandoJpa.append("WHERE ".concat(where));
		}

		TypedQuery<E> query = getEntityManager().createQuery(comandoJpa.toString(), getClassEntity());

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		for (Map.Entry<String, Object> keyValue : filters.entrySet()) {
			// Applies the same dot removal so each value binds to the placeholder written above.
			query.setParameter(keyValue.getKey().replace(".", ""), keyValue.getValue());
		}
		return query.getResultList();
	}

	@Override
	public Collection<E> searchAllBy(Map<String, Object> filters) {
		return searchAllBy(filters, true);
	}

	@Override
	public Collection<E> searchAllBy(ParamFieldValues paramFieldValues, FieldOrder fieldOrder) {

		String comandoJpa = DataBaseUtils.from(getClassEntity()) + " ";

		comandoJpa = comandoJpa + DataBaseUtils.where(getClassEntity(), paramFieldValues, List.of("")) + " ";

		// A null order becomes an empty list, so DataBaseUtils.orderBy gets no fields rather than
		// a null element.
		comandoJpa = comandoJpa + DataBaseUtils.orderBy(getClassEntity(), fieldOrder == null ? List.of() : List.of(fieldOrder));

		TypedQuery<E> query = getEntityManager().createQuery(comandoJpa, getClassEntity());

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		QueryValue.addValueParam(query, paramFieldValues);

		return query.getResultList();
	}
	
	@Override
	public <T> Collection<T> searchAllBy(ISearch<E> search) {
		// Unchecked cast: the caller's T must match the search's return class.
		return searchAllBy(search, (Class<T>) search.getClassReturn());
	}

	@Override
	public <T> Collection<T> searchAllBy(ISearch<E> search, Class<T> classResult) {
		// Mutates the caller's search: first row 0 and max 0, which searchAllWithPaginatorBy
		// treats as "no limit", so all matching rows come back and the search loses its paging
		// settings.
		search.setFirst(0L);
		search.setMaxResults(0);
		return searchAllWithPaginatorBy(search, classResult).getList();
	}

	@Override
	public Collection<E> searchAllBy(String field, Object value) {
		return searchAllBy(field, value, true);
	}

	@Override
	public Collection<E> searchAllBy(String field, Object value, boolean caseSensitive) {
		return searchAllBy(field, value, null, caseSensitive);
	}

	@Override
	public Collection<E> searchAllBy(String field, Object value, FieldOrder fieldOrder, boolean caseSensitive) {

		return searchAllBy(ParamFieldValueBuilder.newInstance(getClassEntity()).addFieldValueEqual(field, value, caseSensitive).build(), fieldOrder);

	}

	@Override
	public Collection<E> searchAllBy(ParamFieldValues paramFieldValues) {
		return searchAllBy(paramFieldValues, null);
	}

	@Override
	public Collection<E> searchAllBy(String field, Object value, FieldOrder fieldOrder) {
		return searchAllBy(field, value, fieldOrder, true);
	}

	@Override
	public <V> Collection<E> searchAllBy(Attribute<? super E, V> field, V value) {
		return searchAllBy(field.getName(), (Object) value);
	}

	@Override
	public <V> Collection<E> searchAllBy(Attribute<? super E, V> field, Collection<V> values) {
		// The whole collection is passed as a single value to the equality filter; how it is
		// matched is left to ParamFieldValueBuilder.
		return searchAllBy(field.getName(), (Object) values);
	}

	@Override
	public <T> Optional<T> searchAnyBy(ISearch<E> search) {
		return searchAnyBy(search, (Class<T>) search.getClassReturn());
	}

	@Override
	public <T> Optional<T> searchAnyBy(ISearch<E> search, Class<T> classResult) {
		// Loads the full result list and then takes any element, so the cost is that of a full
		// search.
		return searchAllBy(search, classResult).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(Map<String, Object> mapParamValue) {
		return searchAllBy(mapParamValue).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(ParamFieldValues paramFieldValues, FieldOrder fieldOrder) {
		return searchAllBy(paramFieldValues, fieldOrder).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(Map<String, Object> mapParamValue, boolean caseSensitive) {
		return searchAllBy(mapParamValue, caseSensitive).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(String field, Object value) {
		return searchAllBy(field, value).stream().findAny();
	}

	@Override
	public <V> Optional<E> searchAnyBy(Attribute<? super E, V> field, V value) {
		return searchAllBy(field.getName(), (Object) value).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(String field, Object value, boolean caseSensitive) {
		return searchAllBy(field, value, caseSensitive).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(String field, Object value, FieldOrder fieldOrder, boolean caseSensitive) {
		return searchAllBy(field, value, fieldOrder, caseSensitive).stream().findAny();
	}

	@Override
	public Optional<E> searchAnyBy(ParamFieldValues paramFieldValues) {

		return searchAllBy(paramFieldValues).stream().findAny();
	}
	
	@Override
	public <T> IPaginator<T> searchAllWithPaginatorBy(ISearch<E> search) {
		return searchAllWithPaginatorBy(search, (Class<T>) search.getClassReturn());
	}

	@Override
	public <T>  IPaginator<T> searchAllWithPaginatorBy(ISearch<E> search, Class<T> classResult) {

		// The first row is clamped against the stored total. With total 25, max 10 and first 30,
		// the first check sets first to (25/10)*10 = 20, the start of the last page. With total
		// 20, max 10 and first 20, the first step gives 20 again, still equal to the total, so the
		// second step moves it back to 10.
		IPaginator<T> paginator = new Paginator<>();

		paginator.setFirst(search.getFirst());
		paginator.setTotal(search.getTotal());

		if (paginator.getFirst() >= paginator.getTotal() && search.getMaxResults() > 0) {
			paginator.setFirst((paginator.getTotal() / search.getMaxResults()) * search.getMaxResults());
		}

		if (paginator.getFirst() == paginator.getTotal()) {
			paginator.setFirst(paginator.getTotal() - search.getMaxResults());
			// With a total of 0 and first 0, subtracting max gives a negative start; this resets
			// it to 0.
			if (paginator.getFirst() < 0) {
				paginator.setFirst(0L);
			}
		}


		// The select clause may be empty, in which case the query starts at FROM and returns
		// entities of E.
		String comandoJpa = clauseSelect(search);
		comandoJpa += DataBaseUtils.from(getClassEntity()) + " ";
		comandoJpa += search.generateClauseWhere() + " ";
		comandoJpa += search.generateClauseOrderBy();

		TypedQuery<T> query = getEntityManager().createQuery(comandoJpa, classResult);

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		// Narrowed to int because setFirstResult takes an int.
		query = query.setFirstResult((int) paginator.getFirst());

		// Zero or negative max means no row limit.
		if (search.getMaxResults() > 0) {
			query = query.setMaxResults(search.getMaxResults());
		}

		search.addValueFilterAndParam(query);

		// The entity graph hint is set for any result class, including constructor-expression
		// results.
		query = ajustEntityGraph(query);

		List<T> listaEntidade = query.getResultList();

		paginator.setMaxResults(search.getMaxResults());
		paginator.setList(listaEntidade);

		// Fired after the rows are loaded, even when the list is empty.
		eventSearchAfter.fire(search);

		return paginator;
	}

	/**
	 * Builds a constructor expression in one of two cases, otherwise returns an empty string. With
	 * constructor params, alias.id is prepended. Otherwise, with a columns list, the return class
	 * needs a public constructor whose first parameter is Long and whose parameter count equals
	 * the columns plus one when no column is "id". For example, columns name and age with a (Long,
	 * String, Integer) constructor give "SELECT new X(id, name, age) ". Columns here are not
	 * alias-prefixed, and a non-empty subquery replaces its field.
	 */
	private String clauseSelect(ISearch<E> search) {

		String comandoJpa = "";

		String nameClassReturn = search.getClassReturn().getName();

		if (!search.getParamsConstructorClassReturn().isEmpty()) {

			comandoJpa = "SELECT new " + nameClassReturn + "(" + getParamsConstructorClassReturnWithAlias(search.getParamsConstructorClassReturn()) + ") ";

		} else if (search.getColumnsList().isPresent()) {

			List<Constructor> constructors = Arrays.stream(search.getClassReturn().getConstructors()).collect(Collectors.toList());

			// Despite the name, this is true when no column is "id", and that is the case where
			// "id, " is added.
			boolean existIdColumnList = search.getColumnsList().get().stream().noneMatch(sf -> sf.getField().equals("id"));

			int countId = existIdColumnList?1:0;

			if (!constructors.isEmpty() && constructors.stream().anyMatch(c -> c.getParameterCount() == (search.getColumnsList().get().size() + countId) && c.getParameterTypes()[0] == Long.class)) {

				comandoJpa = "SELECT new " + nameClassReturn + "(" +
						(existIdColumnList?"id, ":"") +
						search.getColumnsList().get().stream().map(c -> c.getSubQuery().isEmpty() ? c.getField() : c.getSubQuery()).collect(Collectors.joining(", ")) +
						") ";
			}
		}

		// Drops a trailing ".description" or ".descricao" from each path that ends at a comma or
		// closing parenthesis, except the entity's own attribute. That one is shielded by a
		// temporary rename and then restored. With alias e, "e.category.description,
		// e.description)" becomes "e.category, e.description)".
		if (search.isRemoveDescriptionJqpl()) {
			String alias = JpaUtils.aliasEntity(getClassEntity());

			String columnDescription = alias.concat(".").concat("description");
			String columnDescriptionTemp = columnDescription.replace(".", "_dont.change_");

			String columnDescricao = alias.concat(".").concat("descricao");
			String columnDescricaoTemp = columnDescricao.replace(".", "_dont.change_");

			comandoJpa = comandoJpa.replace(columnDescription, columnDescriptionTemp);
			comandoJpa = comandoJpa.replace(columnDescricao, columnDescricaoTemp);
			comandoJpa = comandoJpa.replace(".description,", ",");
			comandoJpa = comandoJpa.replace(".description)", ")");
			comandoJpa = comandoJpa.replace(".descricao,", ",");
			comandoJpa = comandoJpa.replace(".descricao)", ")");
			comandoJpa = comandoJpa.replace(columnDescriptionTemp, columnDescription);
			comandoJpa = comandoJpa.replace(columnDescricaoTemp, columnDescricao);
		}
		return comandoJpa;
	}

	/**
	 * Prefixes "alias." to each parameter unless it contains "(", already starts with the alias,
	 * or starts with "case" in any letter case. A non-blank result gets alias.id in front, so the
	 * return class's constructor must take the id first. With alias e, ["name", "count(x)"] gives
	 * "e.id, e.name, count(x)".
	 */
	private String getParamsConstructorClassReturnWithAlias(List<String> paramsConstructor) {

		String alias = JpaUtils.aliasEntity(getClassEntity());

		String result =
				paramsConstructor.stream().map(f ->
					(!f.trim().contains("(") && !f.trim().startsWith(alias+".") && !f.toLowerCase().trim().startsWith("case")?alias+".":"") + f
				).collect(Collectors.joining(", "));

		if (!result.isBlank()) {
			result = alias+".id, "+result;
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	private <T> TypedQuery<T> ajustEntityGraph(TypedQuery<T> query) {

		// Reads the annotation from the entity class; FETCH selects the fetch-graph hint and any
		// other type the load-graph hint.
		PelveRiaEntityGraphSearchList pelveriaEntityGraphSearchList = this.getClassEntity().getAnnotation(PelveRiaEntityGraphSearchList.class);

		if(pelveriaEntityGraphSearchList!=null) {

			if(EntityGraphType.FETCH.equals(pelveriaEntityGraphSearchList.type())) {
				query = query.setHint(HINT_FETCHGRAPH, getEntityManager().getEntityGraph(pelveriaEntityGraphSearchList.name()));
			}
			else {
				query = query.setHint(HINT_LOADGRAPH, getEntityManager().getEntityGraph(pelveriaEntityGraphSearchList.name()));
			}

		}
		return query;

	}

	@Override
	public Collection<E> searchAllOrderBy(FieldOrder fieldOrder) {
		CriteriaBuilder builder = getEntityManager().getCriteriaBuilder();

		CriteriaQuery<E> criteriaQuery = builder.createQuery(getClassEntity());

		Root<E> root = criteriaQuery.from(getClassEntity());

		criteriaQuery.select(root);

		// A null order or an empty field name leaves the query unordered.
		if (fieldOrder != null && !fieldOrder.getField().isEmpty()) {
			if (fieldOrder.isAsc()) {
				criteriaQuery.orderBy(new Order[]{builder.asc(root.get(fieldOrder.getField()))});
			} else {
				criteriaQuery.orderBy(new Order[]{builder.desc(root.get(fieldOrder.getField()))});
			}
		}

		TypedQuery<E> query = getEntityManager().createQuery(criteriaQuery);

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		return query.getResultList();
	}

	@Override
	public E searchOneBy(String field, Object value) {

		return searchOneBy(ParamFieldValueBuilder.newInstance(getClassEntity()).addFieldValueEqual(field, value).build());

	}

	@Override
	public <V> E searchOneBy(Attribute<? super E, V> field, V value) {
		return searchOneBy(ParamFieldValueBuilder.newInstance(getClassEntity()).addFieldValueEqual(field.getName(), value).build());
	}

	@Override
	public E searchOneBy(Predicate predicate) {

		// Uses the factory's criteria builder rather than the manager's; the predicate is applied
		// to a root created here.
		CriteriaBuilder builder = getEntityManager().getEntityManagerFactory().getCriteriaBuilder();

		CriteriaQuery<E> criteria = builder.createQuery(getClassEntity());

		Root<E> root = criteria.from(getClassEntity());

		criteria.select(root);

		criteria.where(predicate);

		TypedQuery<E> query = getEntityManager().createQuery(criteria);

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		// Standard JPA: throws NoResultException when nothing matches and NonUniqueResultException
		// when more than one row does.
		return query.getSingleResult();
	}

	@Override
	public E searchOneBy(ParamFieldValues paramFieldValues) {

		String comandoJpa = DataBaseUtils.from(getClassEntity()) + " ";

		comandoJpa = comandoJpa + DataBaseUtils.where(getClassEntity(), paramFieldValues, List.of(""));

		TypedQuery<E> query = getEntityManager().createQuery(comandoJpa, getClassEntity());

		query = JpaUtils.createQueryCache(getClassEntity(), query);

		QueryValue.addValueParam(query, paramFieldValues);

		return query.getSingleResult();

	}

	@Override
	public E searchWithJpqlSingleResult(String jpaql, Map<String, Object> mapParamValue) {

		TypedQuery<E> query = getEntityManager().createQuery(jpaql, getClassEntity());

		// Uses forceCache rather than the per-entity createQueryCache used by the generated
		// queries.
		query = JpaUtils.forceCache(query);

		QueryValue.addValueParam(query, mapParamValue);

		return query.getSingleResult();

	}

	@Override
	public Collection<E> searchWithJpqlResultList(String jpaql, Map<String, Object> mapParamValue) {

		TypedQuery<E> query = getEntityManager().createQuery(jpaql, getClassEntity());

		query = JpaUtils.forceCache(query);

		QueryValue.addValueParam(query, mapParamValue);

		return query.getResultList();

	}

	/**
	 * Runs in a transaction so lazy collections can still be loaded while the persistence context
	 * is open.
	 */
	@Override
	@Transactional
	public E searchOneAndInitializeCollectionsBy(Long id) {
		E entity = find(id);
		InitializeUtils.initializeCollectionLazy(entity);
		return entity;
	}

	@Override
	@Transactional
	public E searchOneAndInitializeCollectionsBy(String field, Object value) {
		E entity = searchOneBy(field, value);
		InitializeUtils.initializeCollectionLazy(entity);
		return entity;
	}

	@Override
	@Transactional
	public E loadCrud(Long id) {
		return this.loadCrud(id, null);
	}

	@Override
	@Transactional
	public E loadCrud(Long id, String logic) {
		return this.loadCrud(id, logic, LoadCrudType.ANY);
	}

	/**
	 * The entity-class annotation chooses a plain find, a fetch graph or a load graph. A missing
	 * entity returns null without firing any event. Otherwise the logic string, even null, is
	 * stored on the entity before events fire.
	 */
	@Override
	@Transactional
	public E loadCrud(Long id, String logic, LoadCrudType type) {

		PelveRiaEntityGraphLoadCrud annotation = this.getClassEntity().getAnnotation(PelveRiaEntityGraphLoadCrud.class);

		E e;

		if(annotation==null) {
			e = find(id);
		}
		else if(EntityGraphType.FETCH.equals(annotation.type())) {
			e = findWithFetchGraphBy(id, annotation.name());
		}
		else {
			e = findWithLoadGraphBy(id, annotation.name());
		}

		if(e!=null) {

			e.setLogicFrom(logic);

			Optional<String> logicFrom = Optional.ofNullable(logic);

			// Load events are skipped when the logic is "PELVERIA_EVENT_FIELD_CHANGE".
			if(logicFrom.isEmpty() || !logicFrom.get().equals("PELVERIA_EVENT_FIELD_CHANGE")) {
				callEventLoadCrud(type, e);
			}
		}

		return  e;

	}

	/**
	 * With type ANY, none of the four branches match, so only the ANY event fires once; any other
	 * type fires its own event and then the ANY event.
	 */
	private void callEventLoadCrud(LoadCrudType type, E e) {
		if (LoadCrudType.CLONE.equals(type)) {
			eventLoadCrudClone.fire(e);
		} else if (LoadCrudType.CHANGE.equals(type)) {
			eventLoadCrudChange.fire(e);
		} else if (LoadCrudType.CONSULT.equals(type)) {
			eventLoadCrudConsult.fire(e);
		} else if (LoadCrudType.DELETE.equals(type)) {
			eventLoadCrudDelete.fire(e);
		}

		eventLoadCrudAny.fire(e);
	}
	
	@Override
	@Transactional
	public E loadCrudAndDetach(Long id) {
		return this.loadCrudAndDetach(id, null);
	}

	@Override
	@Transactional
	public E loadCrudAndDetach(Long id, String logic) {
		return this.loadCrudAndDetach(id, logic, LoadCrudType.ANY);
	}

	/**
	 * Unlike loadCrud, this always uses a plain find and fires events even for the field-change
	 * logic. Detaching happens after the events, so observers see a managed entity, but later
	 * changes to the returned entity are not tracked.
	 */
	@Override
	@Transactional
	public E loadCrudAndDetach(Long id, String logic, LoadCrudType type) {

		Optional<String> logicFrom = Optional.ofNullable(logic);

		E e = find(id);

		if (e == null) {
			return null;
		}

		e.setLogicFrom(logicFrom.orElse(null));

		callEventLoadCrud(type, e);

		this.getEntityManager().detach(e);

		return e;
	}

	@Override
	public Connection getConnection() {
		// Reads the field directly, so no filters are added and no manager event fires.
		return DataBaseUtils.getConnection(entityManager);
	}

	private Map<String, Object> getMapFetchGraph(String graphName) {
		Map<String, Object> map = new HashMap<>();
		map.put(HINT_FETCHGRAPH, this.getEntityManager().getEntityGraph(graphName));
		return map;
	}

	private Map<String, Object> getMapLoadGraph(String graphName) {
		Map<String, Object> map = new HashMap<>();
		map.put(HINT_LOADGRAPH, this.getEntityManager().getEntityGraph(graphName));
		return map;
	}

	/**
	 * The cache flag picks forceCache over the per-entity createQueryCache; countBy passes false
	 * and countWithCacheBy passes true.
	 */
	private long count(ParamFieldValues paramFieldValues, boolean cache) {

		String comandoJpa = DataBaseUtils.selectCount() + " ";
		comandoJpa += DataBaseUtils.from(getClassEntity()) + " ";
		comandoJpa = comandoJpa + DataBaseUtils.where(this.getClassEntity(), paramFieldValues, List.of(""));

		TypedQuery<Long> query = getEntityManager().createQuery(comandoJpa, Long.class);

		query = cache?JpaUtils.forceCache(query):JpaUtils.createQueryCache(getClassEntity(), query);

		QueryValue.addValueParam(query, paramFieldValues);

		return query.getSingleResult();
	}

}
