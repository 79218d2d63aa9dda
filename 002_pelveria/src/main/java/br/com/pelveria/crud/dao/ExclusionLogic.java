/*
 * Marks an entity as logically excluded by stamping it with the current date. It then walks the
 * entity's cascading one-to-many collections and recursively stamps and merges each child, so
 * child rows are updated instead of removed.
 */
package br.com.pelveria.crud.dao;

import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;

import javax.persistence.EntityManager;

final class ExclusionLogic {
        
    private ExclusionLogic () {}
    
    /**
     * Remove Logicamente a entidade e seus detalhes, caso existam.
     *
     * @param entityManager Gerenciador de entidades.
     * @param entity Entity para remoção lógica.
     */
    static void removeLogic(EntityManager entityManager, ICrudEntity entity) {
        entity.setDateHourLogicExclusion(new Date());
        // Only fields declared on the entity's own class are scanned, so collections inherited
        // from a superclass are not followed.
        Field[] fields = entity.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (JpaUtils.isCollectionOneToManyWithCascadeAllOrCascadeRemove(entity, field)) {
                // The children are read from the instance that the EntityManager finds for this
                // id, not from the passed object's field.
                ICrudEntity before = entityManager.find(entity.getClass(), entity.getId());
                Object valorAntesAlteracao = ReflectionUtils.getValueByField(before, field);
                Collection<?> listaEntidadeAntesAlteracao = (Collection<?>) valorAntesAlteracao;
                
                for (Object itemColecao : listaEntidadeAntesAlteracao) {
                    if(itemColecao instanceof ICrudEntity){
                        ICrudEntity entidadeAtual = (ICrudEntity) itemColecao;
                        // Recursion stamps and merges the child's own cascaded children before the
                        // child itself is merged, so the deepest rows are merged first.
                        removeLogic(entityManager, entidadeAtual);
                        entityManager.find(entidadeAtual.getClass(), entidadeAtual.getId());
                        entidadeAtual.setDateHourLogicExclusion(new Date());
                        entityManager.merge(entidadeAtual);                        
                    }
                }
            }
        }
    }
}
