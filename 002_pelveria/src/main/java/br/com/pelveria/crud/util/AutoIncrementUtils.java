package br.com.pelveria.crud.util;

import br.com.pelveria.annotation.PelveRiaAutoIncrement;
import br.com.pelveria.exception.AutoIncrementException;
import br.com.pelveria.model.Constant;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.DataBaseUtils;
import br.com.pelveria.util.EntityManagerFilterUtils;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import javax.enterprise.inject.spi.CDI;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.hibernate.Session;

/**
 * Numeração automática dos atributos anotados com PelveRiaAutoIncrement, na inclusão e na
 * alteração. EntityManagerProduces reconhece as chamadas vindas desta classe pelo nome.
 * <p>
 * Um atributo ainda nulo, cuja condição (IAutoIncrementEnabled) esteja habilitada, recebe o maior
 * valor gravado mais um, contado entre os registros com os mesmos valores dos atributos de
 * fieldGroups (e do mesmo tenant, inclusive os excluídos logicamente); sem registro, recebe o início
 * (IAutoIncrementStart). Um atributo String é numerado com zeros à esquerda até o tamanho de size
 * (IAutoIncrementSize). Os atributos são numerados pela ordem crescente de priority.
 * </p>
 */
public final class AutoIncrementUtils {

    private AutoIncrementUtils() {
    }

    /**
     * Numera os atributos da entidade antes da inclusão.
     *
     * @param entity Entidade a incluir.
     */
    public static void generateInsert(final IIdentity entity) {
        generate(entity);
    }

    /**
     * Numera, antes da alteração, os atributos que ainda estão nulos, como os que a condição só
     * habilita depois da inclusão.
     *
     * @param entity Entidade a alterar.
     */
    public static void generateChange(final IIdentity entity) {
        generate(entity);
    }

    private static void generate(final IIdentity entity) {
        final List<Entry<Field, PelveRiaAutoIncrement>> fields = ReflectionUtils.getListFields(entity, true, true).stream()
                .flatMap(f -> Arrays.stream(f.getAnnotationsByType(PelveRiaAutoIncrement.class)).map(a -> new SimpleEntry<>(f, a)))
                .sorted(Comparator.comparingInt(e -> e.getValue().priority()))
                .collect(Collectors.toList());
        if (fields.isEmpty()) {
            return;
        }
        final EntityManager entityManager = CDI.current().select(EntityManager.class).get();
        EntityManagerFilterUtils.addFilters(entityManager, entity.getClass());
        // Só o filtro do tenant: o último número conta também os registros excluídos logicamente.
        entityManager.unwrap(Session.class).disableFilter(Constant.EXCLUSION_LOGIC);
        for (Entry<Field, PelveRiaAutoIncrement> field : fields) {
            if (ReflectionUtils.getValueByField(entity, field.getKey()) == null
                    && newInstance(field.getValue().condition()).enabled()) {
                ReflectionUtils.setValue(field.getKey(), entity, next(entityManager, entity, field.getKey(), field.getValue()));
            }
        }
    }

    private static Object next(final EntityManager entityManager, final IIdentity entity, final Field field,
            final PelveRiaAutoIncrement autoIncrement) {
        final String alias = JpaUtils.aliasEntity(entity.getClass());
        final StringBuilder jpql = new StringBuilder("SELECT MAX(" + alias + "." + field.getName() + ") "
                + DataBaseUtils.from(entity.getClass()));
        final String[] groups = autoIncrement.fieldGroups();
        for (int i = 0; i < groups.length; i++) {
            jpql.append(i == 0 ? "WHERE " : " AND ").append(alias).append('.').append(groups[i])
                    .append(ReflectionUtils.getValueByName(entity, groups[i]) == null ? " IS NULL" : " = :group" + i);
        }
        final TypedQuery<?> query = entityManager.createQuery(jpql.toString(), field.getType());
        for (int i = 0; i < groups.length; i++) {
            final Object value = ReflectionUtils.getValueByName(entity, groups[i]);
            if (value != null) {
                query.setParameter("group" + i, value);
            }
        }
        final Object max = query.getSingleResult();
        final BigInteger next = max == null ? BigInteger.valueOf(newInstance(autoIncrement.start()).start())
                : new BigDecimal(max.toString().trim()).toBigInteger().add(BigInteger.ONE);
        if (field.getType() == String.class) {
            return CharacterUtils.alignTextRigth(next.toString(), newInstance(autoIncrement.size()).size(), "0");
        }
        return number(next, field);
    }

    /**
     * @return O número no tipo do atributo.
     */
    private static Number number(final BigInteger next, final Field field) {
        final Class<?> type = field.getType();
        if (type == Long.class) {
            return next.longValueExact();
        }
        if (type == Integer.class) {
            return next.intValueExact();
        }
        if (type == Short.class) {
            return next.shortValueExact();
        }
        if (type == BigInteger.class) {
            return next;
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(next);
        }
        throw new AutoIncrementException("Tipo " + type.getName() + " sem numeracao automatica em " + field.getName());
    }

    private static <T> T newInstance(final Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new AutoIncrementException("Nao foi possivel criar " + clazz.getName(), ex);
        }
    }
}
