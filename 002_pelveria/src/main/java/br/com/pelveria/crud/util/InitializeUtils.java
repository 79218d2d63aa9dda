package br.com.pelveria.crud.util;

import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.hibernate.Hibernate;

/**
 * Carga das coleções lazy de uma entidade, para que ela possa ser usada fora do EntityManager sem
 * LazyInitializationException.
 */
public final class InitializeUtils {

    private InitializeUtils() {
    }

    /**
     * Carrega cada coleção da entidade, também as herdadas. Precisa da entidade ainda gerenciada,
     * dentro da transação. Uma entidade null é ignorada.
     */
    public static void initializeCollectionLazy(final Object entity) {
        if (entity == null) {
            return;
        }
        Arrays.stream(ReflectionUtils.getArrayFields(entity, true, true))
                .filter(ReflectionUtils::isCollection)
                .forEach(f -> Hibernate.initialize(ReflectionUtils.getValueByField(entity, f)));
    }

    /**
     * @return se o campo da entidade já está carregado do banco de dados.
     */
    public static boolean isObjectInitialize(final Object entity, final Field field) {
        return JpaUtils.isObjectInitialize(entity, field);
    }
}
