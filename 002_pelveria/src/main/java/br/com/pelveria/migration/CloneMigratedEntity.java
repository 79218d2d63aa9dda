package br.com.pelveria.migration;

import br.com.pelveria.crud.repository.CrudRepository;
import br.com.pelveria.crud.service.ICrudService;
import br.com.pelveria.exception.ReflectionException;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.model.IMultiTenantEntity;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.persistence.Id;

/**
 *
 * <h1>Restaura um registro migrado como registro novo do tenant.</h1>
 *
 */
public final class CloneMigratedEntity {

	private CloneMigratedEntity() {
	}

	/**
	 * Copia os campos do registro lido do arquivo de migração, menos o id e as coleções que não
	 * vieram carregadas, para uma entidade nova do serviço, na primeira versão e no tenant
	 * informado, e a inclui pelo repositório.
	 *
	 * @param tenant Tenant que recebe o registro.
	 * @param service Serviço da entidade.
	 * @param repository Repositório da entidade.
	 * @param entity Registro migrado.
	 */
	public static <E extends ICrudEntity> void clone(Long tenant, ICrudService<E> service, CrudRepository<E> repository,
			ICrudEntity entity) {
		final E clone = service.createEntity();
		for (Field field : ReflectionUtils.getListFields(entity, true, true)) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
					&& !field.isAnnotationPresent(Id.class) && JpaUtils.isObjectInitialize(entity, field)) {
				try {
					field.set(clone, field.get(entity));
				} catch (IllegalAccessException ex) {
					throw new ReflectionException(ex);
				}
			}
		}
		clone.setVersionRegister(0);
		if (clone instanceof IMultiTenantEntity) {
			((IMultiTenantEntity) clone).setMultiTenantId(tenant);
		}
		repository.insert(clone);
	}
}
