/*
 * Turns on Hibernate session filters for the session behind a JPA EntityManager before an entity
 * class is queried. addFilters applies the tenant filter and then the exclusionLogic filter. Each
 * filter is enabled only when the entity class qualifies and the session factory defines that
 * filter name; when the name is not defined, the filter is skipped.
 */
package br.com.pelveria.util;

import br.com.pelveria.annotation.PelveRiaExclusionLogic;
import br.com.pelveria.model.IBaseMultiTenantEntity;
import br.com.pelveria.model.ICrudMultiTenantEntity;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.model.MultiTenant;

import javax.persistence.EntityManager;

import org.hibernate.Session;

public class EntityManagerFilterUtils {

	public static void addFilters(EntityManager entityManager, Class<? extends IIdentity> classEntity) {
		applyFilterMultiTenant(entityManager, classEntity);
		applyFilterExclusionLogic(entityManager, classEntity);
	}

	private static void applyFilterExclusionLogic(EntityManager entityManager,
			Class<? extends IIdentity> classEntity) {
		if (isEntityExclusionLogic(classEntity) && isFilterExclusionLogic(entityManager)) {
			entityManager.unwrap(Session.class).enableFilter("exclusionLogic");
		}
	}

	private static void applyFilterMultiTenant(EntityManager entityManager,
			Class<? extends IIdentity> classEntity) {
		if (isEntityMultiTenant(classEntity) && isFilterEntityMultiTenant(entityManager)) {
			// The tenantId parameter takes the current MultiTenant value at the moment the filter
			// is enabled, and the filter stays on for this session afterwards.
			entityManager.unwrap(Session.class)
					.enableFilter("tenant").setParameter("tenantId", MultiTenant.getInstance().get());
		}
	}

	/**
	 * Checked before enableFilter, because Hibernate rejects enabling a filter name that the
	 * session factory does not define.
	 */
	private static boolean isFilterExclusionLogic(EntityManager entityManager) {
		return entityManager.unwrap(org.hibernate.Session.class)
				.getSessionFactory()
				.getDefinedFilterNames()
				.contains("exclusionLogic");
	}

	private static boolean isEntityExclusionLogic(Class<? extends IIdentity> classEntity) {
		return classEntity.isAnnotationPresent(PelveRiaExclusionLogic.class);
	}

	/**
	 * Matches only the exact filter name "tenant" enabled above.
	 */
	private static boolean isFilterEntityMultiTenant(EntityManager entityManager) {
		return entityManager.unwrap(org.hibernate.Session.class)
				.getSessionFactory()
				.getDefinedFilterNames()
				.contains("tenant");
	}

	/**
	 * Implementing either multi-tenant interface, directly or through a supertype, qualifies the
	 * class.
	 */
	private static boolean isEntityMultiTenant(Class<? extends IIdentity> classEntity) {
		return IBaseMultiTenantEntity.class.isAssignableFrom(classEntity) || ICrudMultiTenantEntity.class.isAssignableFrom(classEntity);
	}
}
