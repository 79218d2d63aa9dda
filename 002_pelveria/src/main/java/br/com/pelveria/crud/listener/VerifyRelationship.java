/*
 * Refuses to delete an entity while another JPA entity type still points to it. It searches the
 * metamodel for entity types with an attribute of the deleted class's type, leaving out relations
 * that cascade or orphan-remove the delete or are mapped by the other side. For each remaining
 * type it counts rows referencing the deleted id and throws DeleteException naming both labels on
 * the first hit.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.exception.DeleteException;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.LogUtils;

import java.util.Optional;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.persistence.EntityManager;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.transaction.Transactional;

@ApplicationScoped
public class VerifyRelationship {


    /**
     * NOT_SUPPORTED suspends any caller transaction, so the count queries run outside it.
     */
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public void verify(EntityManager entityManager, ICrudEntity entityDelete) {
        final Class<?> classEntity = entityDelete.getClass();
        // Matching is by exact Java type of the attribute, so an attribute typed as a superclass
        // of the entity does not match.
        final Optional<EntityType<?>> optionalEntityType = entityManager.getMetamodel().getEntities().stream()
                .filter(e -> e.getAttributes().stream().anyMatch(a -> a.getJavaType() == classEntity)
                        && !JpaUtils.isOneToManyAndCascadeRemove(entityDelete, e)
                        && !JpaUtils.isOneToOneAndCascadeRemove(entityDelete, e)
                        && !JpaUtils.isOneToOneAndMappedBy(classEntity, e)
                        && !JpaUtils.isOneToOneAndOrphanRemoval(classEntity, e))
                .collect(Collectors.toSet()).stream()
                .peek(t -> LogUtils.generate(t.getName()))
                .filter(e -> e.getAttributes().stream().anyMatch(a -> a.getJavaType() == classEntity
                        && existsRegister(entityManager, entityDelete, e.getJavaType(), a)))
                .findAny();

        if (optionalEntityType.isPresent()) {
            String labelEntityVinculo = optionalEntityType.get().getName();
            // Removes a trailing "Entity" and lowercases the first letter, so "ClienteEntity"
            // becomes "cliente" and the key "label.cliente"; the linked side uses the metamodel
            // entity name, while the deleted side uses the class's simple name.
            labelEntityVinculo = labelEntityVinculo.endsWith("Entity") ? labelEntityVinculo.substring(0, labelEntityVinculo.indexOf("Entity")) : labelEntityVinculo;
            labelEntityVinculo = labelEntityVinculo.substring(0, 1).toLowerCase().concat(labelEntityVinculo.substring(1));

            String labelEntityDelete = entityDelete.getClass().getSimpleName();
            labelEntityDelete = labelEntityDelete.endsWith("Entity") ? labelEntityDelete.substring(0, labelEntityDelete.indexOf("Entity")) : labelEntityDelete;
            labelEntityDelete = labelEntityDelete.substring(0, 1).toLowerCase().concat(labelEntityDelete.substring(1));

            throw new DeleteException(BundleUtils
                    .messageBundleParam("message.registroComVinculoEncontradoEm",
                            "label." + labelEntityDelete,
                            "label." + labelEntityVinculo));
        }
    }

    private Boolean existsRegister(EntityManager entityManager, ICrudEntity entityDelete,
                                           Class<?> classAnotherEntity,
                                           Attribute<?, ?> a) {
        // The alias from JpaUtils and the attribute name are concatenated into the JPQL; only the
        // id is bound as a parameter. Any count above zero counts as a link.
        return entityManager.createQuery("SELECT COUNT(a) FROM "
                + JpaUtils.aliasEntity(classAnotherEntity)
                + " a WHERE a." + a.getName() + ".id = :id", Long.class)
                .setParameter("id", entityDelete.getId())
                .getSingleResult() > 0L;
    }
}
