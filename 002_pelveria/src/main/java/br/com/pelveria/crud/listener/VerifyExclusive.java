/*
 * Checks field-level and class-level uniqueness rules by querying the entity's own table under a
 * PESSIMISTIC_WRITE lock, in a new transaction. Field rules are checked first and the first
 * duplicate throws ExclusiveException, so class rules are only checked when no field rule fails.
 * Each rule can be switched off by a Predicate class and can skip null values. An entity that
 * already has an id is left out of the match, so re-saving it unchanged is not a duplicate.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.annotation.PelveRiaValidExclusive;
import br.com.pelveria.annotation.PelveRiaValidExclusives;
import br.com.pelveria.exception.ExclusiveException;
import br.com.pelveria.jpa.api.ClientJpqlBuilder;
import br.com.pelveria.jpa.api.OperatorJpql;
import br.com.pelveria.jpa.api.RootJpql;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.persistence.LockModeType;
import javax.transaction.Transactional;

/**
 * Enforces uniqueness declared by PelveRiaValidExclusive on fields and PelveRiaValidExclusives on the
 * class. A duplicate throws ExclusiveException.
 */
@ApplicationScoped
public class VerifyExclusive {

    /**
     * REQUIRES_NEW suspends the caller's transaction, so the lookup queries do not flush the
     * entity being saved.
     */
    @Transactional(Transactional.TxType.REQUIRES_NEW)
    public <E extends ICrudEntity> void verify(final E entityOrigin) {
        verifyFields(entityOrigin);
        verifyClass(entityOrigin);
    }

    private <E extends ICrudEntity> void verifyFields(final E entityOrigin) {
        ReflectionUtils.getListFields(entityOrigin, true, true).stream()
            .filter(f -> f.isAnnotationPresent(PelveRiaValidExclusive.class))
            .filter(f -> enable(f.getAnnotation(PelveRiaValidExclusive.class).enable(), entityOrigin))
            .filter(f -> !f.getAnnotation(PelveRiaValidExclusive.class).ignoreNull()
                    || ReflectionUtils.getValueByField(entityOrigin, f) != null)
            .filter(f -> !getRootJpql(entityOrigin).where()
                    .equalsTo(f.getName(), ReflectionUtils.getValueByField(entityOrigin, f))
                    .and(entityOrigin.getId() != null)
                    .notEqualsTo(entityOrigin.getId() != null, "id", entityOrigin.getId())
                    .collect().list().isEmpty())
            .findAny().ifPresent(VerifyExclusive::messageErroExclusive);
    }

    private void verifyClass(ICrudEntity entity) {
        // Every PelveRiaValidExclusives on the runtime class is a separate rule, checked in turn;
        // the first one that matches throws.
        final PelveRiaValidExclusives[] exclusivess = entity.getClass().getAnnotationsByType(PelveRiaValidExclusives.class);
        for (PelveRiaValidExclusives exclusives : exclusivess) {
            if (!enable(exclusives.enable(), entity)) {
                continue;
            }
            // With ignoreNull, one null field among the listed fields skips the whole rule.
            if (ignoreNull(exclusives, entity)) {
                continue;
            }
            // For a new entity this is null, and configureFilters then starts the query from the
            // first usable field.
            OperatorJpql<? extends ICrudEntity> operatorJpql = configuraFiltroId(entity);
            operatorJpql = configureFilters(entity, exclusives, operatorJpql);
            // Null means no condition could be built, for example a new entity whose listed values
            // are all null, so nothing is queried.
            if (operatorJpql != null && !operatorJpql.collect().list().isEmpty()) {
                messageErroExclusives(exclusives);
            }
        }
    }

    private boolean ignoreNull(PelveRiaValidExclusives exclusives, ICrudEntity entity) {
        return exclusives.ignoreNull()
                && Arrays.stream(exclusives.fields()).anyMatch(f -> ReflectionUtils.getValueByName(entity, f) == null);
    }

    private OperatorJpql<? extends ICrudEntity> configureFilters(ICrudEntity entity,
            PelveRiaValidExclusives exclusives, OperatorJpql<? extends ICrudEntity> operatorJpql) {
        String[] fields = exclusives.fields();
        for (String field : fields) {
            final Object object = ReflectionUtils.getValueByName(entity, field);
            if (object != null) {
                // An ICrudEntity value without an id cannot start the query and is skipped; once a
                // query exists, such values are added as conditions. Example: fields
                // {"cliente","codigo"} on a new entity with an unsaved cliente give the condition
                // codigo = value only.
                if (operatorJpql == null) {
                    if (!ICrudEntity.class.isAssignableFrom(object.getClass())
                            || ((ICrudEntity) object).getId() != null) {
                        operatorJpql = getRootJpql(entity).where().equalsTo(field, object);
                    }
                } else {
                    operatorJpql = operatorJpql.and().equalsTo(field, object);
                }
            }
        }
        return operatorJpql;
    }

    private OperatorJpql<? extends ICrudEntity> configuraFiltroId(ICrudEntity entity) {
        if (entity.getId() != null) {
            return getRootJpql(entity).where().notEqualsTo("id", entity.getId());
        }
        return null;
    }

    /**
     * Monta a mensagem e lança a exceção de exclusividade.
     *
     * @param annotation parametro com a PelveRiaValidExclusives
     */
    private static void messageErroExclusives(PelveRiaValidExclusives annotation) {
        // A custom message key replaces the default text entirely.
        if (!"message.validExclusives".equals(annotation.message())) {
            throw new ExclusiveException(BundleUtils.messageBundle(annotation.message()));
        }
        // Example: fields {"cpf","nome"} give the resolved labels label.cpf and label.nome joined
        // with ", ", then a space and the message.validExclusives text.
        final String mensagemExclusivos = Arrays.stream(annotation.fields())
                .map(s -> BundleUtils.messageBundle("label.".concat(s))).collect(Collectors.joining(", "))
                .concat(" ").concat(BundleUtils.messageBundle("message.validExclusives"));
        throw new ExclusiveException(mensagemExclusivos);
    }

    /**
     * Monta a mensagem e lança a exceção de exclusividade.
     *
     * @param fieldAtributo parametro com o campo da entidade
     */
    private static void messageErroExclusive(Field fieldAtributo) {
        final PelveRiaValidExclusive annotation = fieldAtributo.getAnnotation(PelveRiaValidExclusive.class);
        if (!annotation.message().equals("message.validExclusive")) {
            throw new ExclusiveException(BundleUtils.messageBundle(annotation.message()));
        }
        String labelAtributo = "label." + fieldAtributo.getName();
        // A non-empty label on the annotation replaces the default key "label." plus the field
        // name.
        if (annotation.label() != null && !annotation.label().isEmpty()) {
            labelAtributo = annotation.label();
        }
        final String mensagemExclusivo = BundleUtils.messageBundle(labelAtributo) + ": "
                + BundleUtils.messageBundle("message.validExclusive");
        throw new ExclusiveException(mensagemExclusivo);
    }

    /**
     * Each call builds a new query on the runtime class, so every check is a separate locked
     * query.
     */
    private RootJpql<? extends ICrudEntity> getRootJpql(ICrudEntity entity) {
        return ClientJpqlBuilder.newInstance(entity.getClass()).lockMode(LockModeType.PESSIMISTIC_WRITE);
    }

    private boolean enable(final Class<? extends Predicate> predicateClass, Object entity) {
        // An interface class turns the rule on without instantiating anything; otherwise the class
        // needs a no-arg constructor.
        if (!predicateClass.isInterface()) {
            try {
                final Predicate predicate = predicateClass.getDeclaredConstructor().newInstance();
                return predicate.test(entity);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }
}
