/*
 * Builds JPQL clause strings from an entity class and parameter objects: FROM with join fetches,
 * WHERE, HAVING, GROUP BY, ORDER BY and COUNT selects. JpaUtils supplies the entity name and
 * alias. where and having join their ParamFieldValue conditions the same way and add the keyword
 * only when something was written. The class also reads the factory properties of the CDI-provided
 * EntityManager to tell which database is in use, and unwraps a Hibernate session to reach its
 * JDBC connection.
 */
package br.com.pelveria.util;

import br.com.pelveria.jpa.api.JoinFetch;
import br.com.pelveria.jpa.param.ParamFieldValue;
import br.com.pelveria.jpa.param.ParamFieldValues;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.type.OrderType;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.enterprise.inject.spi.CDI;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.Session;
import org.hibernate.internal.SessionImpl;

/**
 * Métodos para gerar ordenação JPQL e etc.
 */
public class DataBaseUtils {
	private DataBaseUtils() {
	}

	/**
	 * Each join fetch starts from its fromAlias or the root alias and gets its newAlias or the
	 * field with dots removed. If aliasEntity gives e, a left fetch of itens.produto yields "LEFT
	 * JOIN FETCH e.itens.produto itensproduto". An empty list leaves a trailing space after the
	 * root alias.
	 */
	public static String from(final Class<?> clazz, final List<JoinFetch<?>> joinFetches) {
		return "FROM "
				+ JpaUtils.nameEntity(clazz)
				+ " "
				+ JpaUtils.aliasEntity(clazz)
				+ " "
				+ joinFetches.stream().map(joinFetch -> (joinFetch.isLeft() ? "LEFT " : "")
						+ "JOIN FETCH "
						+ joinFetch.getFromAlias().orElse(JpaUtils.aliasEntity(clazz))
						+ "."
						+ joinFetch.getField()
						+ " "
						+ joinFetch.getNewAlias().orElse(joinFetch.getField().replaceAll("\\.", "")))
						.collect(Collectors.joining(" "));
	}

	public static String from(final Class<?> clazz) {
		return "FROM "
				+ JpaUtils.nameEntity(clazz)
				+ " "
				+ JpaUtils.aliasEntity(clazz)
				+ " ";
	}

	/**
	 * Null or empty field names are skipped, and a null or fully filtered collection yields an
	 * empty string instead of a bare GROUP BY.
	 */
	public static String groupBy(final Collection<String> fields) {
		if (fields == null) {
			return "";
		}
		final String listFields = fields.stream().filter(f -> f != null && !f.isEmpty()).collect(Collectors.joining(", "));
		if (listFields.isEmpty()) {
			return "";
		}
		return "GROUP BY " + listFields;
	}

	public static String having(final Class<?> clazzEntity, final ParamFieldValues paramFieldValues) {
		final StringBuilder commandJpqlResult = new StringBuilder();
		for (final ParamFieldValue paramFieldValue : paramFieldValues.get()) {
			// From the second condition on, that condition's own operator is written before it.
			// For conditions A and B where B's operator is OR, the result is "A OR B" and A's
			// operator goes unused.
			if (commandJpqlResult.length() > 0) {
				commandJpqlResult.append(" ")
						.append(paramFieldValue.getOperator());
			}
			if (commandJpqlResult.length() > 0 &&
					!commandJpqlResult.toString().endsWith(" ")) {
				commandJpqlResult.append(" ");
			}
			commandJpqlResult.append(paramFieldValue.getStartOperatorLogic());
			commandJpqlResult.append(paramFieldValue.getConditionSearch()
					.generateConditionWhereJpql(clazzEntity, paramFieldValue));
			commandJpqlResult.append(paramFieldValue.getEndOperatorLogic());
		}
		if (commandJpqlResult.length() > 0) {
			commandJpqlResult.insert(0, "HAVING ");
		}
		return commandJpqlResult.toString();
	}

	public static String selectCount(final Class<?> clazzEntity) {
		return selectCount(JpaUtils.aliasEntity(clazzEntity));
	}

	public static String selectCount(final String alias) {
		return "SELECT COUNT(DISTINCT " + alias + ")";
	}

	public static String selectCount() {
		return "SELECT COUNT(*)";
	}

	/**
	 * Método auxiliar para criar um order by para ser usado no JPQL.
	 */
	public static String orderBy(final Class<?> clazzEntity, final Collection<FieldOrder> attributesOrders) {
		// A field gets the root alias only when addPrefix is set and it does not already contain
		// that alias. ASC adds nothing and any other order adds DESC, so with alias e, name ASC
		// and date DESC give "ORDER BY e.name , e.date DESC".
		if (attributesOrders.isEmpty()) {
			return "";
		}
		final String prefixEntityMain = JpaUtils.aliasEntity(clazzEntity) + ".";

		return "ORDER BY " + attributesOrders.stream()
				.map(f -> (f.isAddPrefix() && !f.getField().contains(prefixEntityMain) ? prefixEntityMain : "")
						+ f.getField()
						+ " "
						+ (OrderType.ASC.equals(f.getOrder()) ? "" : "DESC"))
				.collect(Collectors.joining(", "));
	}

	/**
	 * aliases lists the join aliases whose attributes must not carry the root entity alias;
	 * conditions are joined as in having.
	 */
	public static String where(final Class<?> clazzEntity, final ParamFieldValues paramFieldValues, final Collection<String> aliases) {
		final StringBuilder commandJpaReturn = new StringBuilder();
		for (final ParamFieldValue paramFieldValue : paramFieldValues.get()) {
			if (commandJpaReturn.length() > 0) {
				commandJpaReturn.append(" ").append(paramFieldValue.getOperator());
			}
			if (commandJpaReturn.length() > 0 && !commandJpaReturn.toString().endsWith(" ")) {
				commandJpaReturn.append(" ");
			}

			commandJpaReturn.append(paramFieldValue.getStartOperatorLogic());
			String clause = paramFieldValue.getConditionSearch().generateConditionWhereJpql(clazzEntity, paramFieldValue);
			// When the attribute starts with a known alias and a '.', the entity alias in front of it
			// is dropped, so "x.a.b = :v" becomes "a.b = :v" and "LOWER(x.a.b)" becomes "LOWER(a.b)".
			if (paramFieldValue.getAttribute() != null && paramFieldValue.getAttribute().contains(".")
					&& aliases.stream().anyMatch(a -> !a.isEmpty() && paramFieldValue.getAttribute().startsWith(a + "."))) {
				clause = clause.replace(JpaUtils.aliasEntity(clazzEntity) + "." + paramFieldValue.getAttribute(), paramFieldValue.getAttribute());
			}
			commandJpaReturn.append(clause);
			commandJpaReturn.append(paramFieldValue.getEndOperatorLogic());
		}
		if (commandJpaReturn.length() > 0) {
			commandJpaReturn.insert(0, "WHERE ");
		}
		return commandJpaReturn.toString();
	}

	public static boolean isOracle() {
		return isDataBase("oracle");
	}

	public static boolean isPostgreSql() {
		return isDataBase("postgresql");
	}

	/**
	 * Gets the EntityManager from the current CDI container and matches when any of three driver
	 * or target-database properties contains the name. The match is case-sensitive against the
	 * property value, so "oracle.jdbc.OracleDriver" matches oracle.
	 */
	private static boolean isDataBase(final String dataBase) {
		final EntityManager entityManager = CDI.current().select(EntityManager.class).get();
		final EntityManagerFactory entityManagerFactory = entityManager.getEntityManagerFactory();
		return entityManagerFactory.getProperties().entrySet().stream()
				.filter(es -> es.getKey().equals("javax.persistence.jdbc.driver")
						|| es.getKey().equals("hibernate.connection.driver_class")
						|| es.getKey().equals("eclipselink.target-database"))
				.filter(es -> es.getValue().toString().contains(dataBase.toLowerCase()))
				.map(Map.Entry::getValue).findAny().isPresent();
	}

	public static Connection getConnection(final EntityManager entityManager) {
		// Works only when the EntityManager is backed by Hibernate, since the session is cast to
		// SessionImpl to reach its connection.
		final Session hibernateSession = entityManager.unwrap(Session.class);
		return ((SessionImpl) hibernateSession).connection();
	}
}
