package br.com.pelveria.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.EntityType;

import org.hibernate.Hibernate;

/**
 * Reflection helpers that read JPA mapping annotations from entity classes and fields.
 */
public final class JpaUtils {

    private JpaUtils() {
        // Construtor privado
    }

    /**
     * Retorna o nome da entidade, caso tenha modificado no 'name' retorna, senão
     * retorna o simpleName.
     *
     * @param clazz entidade.
     * @return Nome-Apelido/Alias da entidade de acordo com JPA.
     */
    public static String aliasEntity(Class<?> clazz) {
        Entity anotacao = clazz.getAnnotation(Entity.class);
        // An empty name counts as absent, so an unnamed @Entity, or a class without @Entity, falls
        // back to the simple name, e.g. "Pessoa".
        return anotacao != null && anotacao.name() != null && !anotacao.name().isEmpty() ? anotacao.name() : clazz.getSimpleName();
    }

    /**
     * Pega o atributo anotado com EmbeddedId que representa o id da entidade.
     *
     * @param clazzEntity Entidade
     * @return Alias da entidade seguido do nome do atributo, ou o próprio alias (simpleName) do tipo jpa.
     */
    public static String attributeId(Class<?> clazzEntity) {
        // Only fields declared on this class are checked, not inherited ones. The result is
        // "Pessoa.id" when an @EmbeddedId field exists, otherwise just "Pessoa".
        return Arrays.stream(clazzEntity.getDeclaredFields())
                .filter(f -> f.isAnnotationPresent(EmbeddedId.class))
                .map(f -> aliasEntity(clazzEntity) + "." + f.getName())
                .findAny()
                .orElse(aliasEntity(clazzEntity));
    }

    /**
     * Se foi informado a anotação Cacheable.
     *
     * @param clazz Entidade
     * @return boolean
     */
    public static boolean cached(Class<?> clazz) {
        Cacheable cacheable = clazz.getAnnotation(Cacheable.class);
        // @Cacheable(false) counts as not cached, the same as no annotation.
        return cacheable != null && cacheable.value();
    }

    /**
     * Se foi informado o cache da anotataion 'Cacheable', adiciona cache se '@Cacheable(true)'.
     *
     * @param clazz Entidade
     * @param query Query
     * @return Query atualizado
     */
    public static <T> TypedQuery<T> createQueryCache(Class<?> clazz, TypedQuery<T> query) {
        if (!cached(clazz)) {
            return query;
        }
        // Sets Hibernate's query-cache hint on the same query object, which is also returned for
        // chaining.
        return query.setHint("org.hibernate.cacheable", true);
    }

    /**
     * Adiciona cache na query, independente da anotação 'Cacheable'.
     *
     * @param query Query
     * @return Query atualizado
     */
    public static <T> TypedQuery<T> forceCache(TypedQuery<T> query) {
        return query.setHint("org.hibernate.cacheable", true);
    }

    /**
     * Se o field é uma lista e se tem anotada a anotação OneToMany e
     * FetchType.LAZY
     *
     * @param field Campo da entidade java
     * @return boolean
     */
    public static boolean isCollectioOneToManyWithLazy(Field field) {
        if (!ReflectionUtils.isCollection(field)) {
            return false;
        }
        if (!field.isAnnotationPresent(OneToMany.class)) {
            return false;
        }
        OneToMany oneToMany = field.getAnnotation(OneToMany.class);
        // LAZY is the default fetch for OneToMany, so a plain @OneToMany field returns true here.
        return oneToMany.fetch() == FetchType.LAZY;
    }

    /**
     * Se o field é uma Collection e se é uma anotação OneToMany.<br>
     * Lista pode estar sem carregar os dados, deste modo se não carregado vai retornar false.
     *
     * @param entity Entidade Java
     * @param field  Field
     * @return se é uma coleção e tem OneToMany
     */
    public static boolean isCollectionOneToMany(Object entity, Field field) {
        boolean result = ReflectionUtils.isCollection(field);
        // The &= operator does not short-circuit, so the field value is read through reflection
        // even when the field is not a collection.
        result &= isObjectInitialize(entity, field);
        result &= field.isAnnotationPresent(OneToMany.class);
        return result;
    }

    /**
     * Se a lista tem no OneToMany o cascade com tipo 'cascadeAcao' ou 'CascadeType.ALL'. Ex. ALL e MERGE.
     *
     * @param entity       Entidade Java
     * @param field        Campo do entidade java
     * @param cascadeAcao Tipo de Cascade que vai ser pesquisando na lista
     * @return se tem cascadeAcao na lista
     */
    public static boolean isCollectionOneToManyWithCascade(Object entity, Field field, CascadeType cascadeAcao) {
        if (!isCollectionOneToMany(entity, field)) {
            return false;
        }
        OneToMany oneToMany = field.getAnnotation(OneToMany.class);
        boolean cascade = false;
        for (CascadeType cascadeType : oneToMany.cascade()) {
            // ALL covers every cascade action, so it satisfies whichever cascadeAcao is asked for.
            if (cascadeType.equals(CascadeType.ALL) || cascadeType.equals(cascadeAcao)) {
                cascade = true;
                break;
            }
        }
        return cascade;
    }

    public static boolean isCollectionOneToManyWithCascadeAllOrCascadeMerge(Object entity, Field field) {
        return isCollectionOneToManyWithCascade(entity, field, CascadeType.MERGE);
    }

    public static boolean isCollectionOneToManyWithCascadeAllOrCascadeRemove(Object entity, Field field) {
        return isCollectionOneToManyWithCascade(entity, field, CascadeType.REMOVE);
    }

    /**
     * Verifica se o objeto está carregado do banco de dados, evitar LazyInitializationException.
     *
     * @param entity Entidade Java
     * @param field  Campo do entidade java
     * @return se o campo da entidade java é um objeto já carregado do bando de dados
     */
    public static boolean isObjectInitialize(Object entity, Field field) {
        boolean iniciado = false;
        try {
            // Needed to read private entity fields. An access failure is logged and the field is
            // reported as not initialized.
            field.setAccessible(true);
            iniciado = Hibernate.isInitialized(field.get(entity));
        } catch (SecurityException | IllegalAccessException ex) {
            LogUtils.generate(ex);
        }
        return iniciado;
    }

    /**
     * Se a entidade principal tem a entidadeComposition com OneToMany e cascade ALL ou REMOVE.
     *
     * @param entityMaster   Entidade principal do composition
     * @param entityComposition Entidde de composition
     * @return se tem OneToMany com cascade ALL ou REMOVE.
     */
    public static boolean isOneToManyAndCascadeRemove(Object entityMaster, EntityType<?> entityComposition) {
        // Only fields declared on the master's own class are checked. The first matching
        // collection field that has @OneToMany decides the result, and later fields are not looked
        // at.
        for (Field field : entityMaster.getClass().getDeclaredFields()) {
            if (Collection.class.isAssignableFrom(field.getType()) && ReflectionUtils.getGenericClass(field).
                    equals(entityComposition.getJavaType())) {
                OneToMany oneToMany = field.getAnnotation(OneToMany.class);
                if (oneToMany != null) {
                    return Arrays.stream(oneToMany.cascade()).anyMatch(c -> CascadeType.ALL.equals(c)
                            || CascadeType.REMOVE.equals(c));
                }
            }
        }
        return false;
    }

    /**
     * Se a entidade principal tem a entidadeComposition com OneToOne e cascade ALL ou REMOVE.
     *
     * @param entityMaster   Entidade principal do composition
     * @param entityComposition Entidde de composition
     * @return se tem OneToOne com cascade ALL ou REMOVE.
     */
    public static boolean isOneToOneAndCascadeRemove(Object entityMaster, EntityType<?> entityComposition) {
        for (Field field : entityMaster.getClass().getDeclaredFields()) {
            // The first field whose type matches and carries @OneToOne decides the result.
            // Matching fields without the annotation are skipped.
            if (ReflectionUtils.getGenericClass(field).equals(entityComposition.getJavaType())) {
                OneToOne oneToOne = field.getAnnotation(OneToOne.class);
                if (oneToOne != null) {
                    return Arrays.stream(oneToOne.cascade()).anyMatch(c -> CascadeType.ALL.equals(c)
                            || CascadeType.REMOVE.equals(c));
                }
            }
        }
        return false;
    }

    /**
     * Se a entidade tem uma mappedBy, é o lado do inverso.
     *
     * @param entityMaster   Entidade principal do composition
     * @param entityComposition Entidde de composition
     * @return se tem OneToOne com mappedBy informado.
     */
    public static boolean isOneToOneAndMappedBy(Class<?> entityMaster, EntityType<?> entityComposition) {
        // Looks from the composition back to the master. A non-empty mappedBy marks the inverse
        // side. The annotation default "" means the owning side.
        for (Field field : entityComposition.getJavaType().getDeclaredFields()) {
            if (ReflectionUtils.getGenericClass(field).equals(entityMaster)) {
                OneToOne oneToOne = field.getAnnotation(OneToOne.class);
                if (oneToOne != null) {
                    return !oneToOne.mappedBy().isEmpty();
                }
            }
        }
        return false;
    }

    /**
     * Se tem orphanRemoval.
     *
     * @param entityMaster   Entidade principal do composition
     * @param entityComposition Entidde de composition
     * @return se tem OneToOne com orphanRemoval.
     */
    public static boolean isOneToOneAndOrphanRemoval(Class<?> entityMaster, EntityType<?> entityComposition) {
        for (Field field : entityComposition.getJavaType().getDeclaredFields()) {
            if (ReflectionUtils.getGenericClass(field).equals(entityMaster)) {
                OneToOne oneToOne = field.getAnnotation(OneToOne.class);
                if (oneToOne != null) {
                    return oneToOne.orphanRemoval();
                }
            }
        }
        return false;
    }

    /**
     * Retorna o nome da entidade, caso tenha modificado no 'name' retorna, senão retorna o nome completo da classe.
     *
     * @param clazz entidade.
     * @return Nome da entidade de acordo com JPA.
     */
    public static String nameEntity(Class<?> clazz) {
        Entity anotacao = clazz.getAnnotation(Entity.class);
        // Unlike aliasEntity, the fallback is the fully qualified class name, e.g.
        // "br.com.x.Pessoa" rather than "Pessoa".
        return anotacao != null && anotacao.name() != null && !anotacao.name().isEmpty() ? anotacao.name() : clazz.getName();
    }
}
