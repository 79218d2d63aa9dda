package br.com.pelveria.crud.dao;

import br.com.pelveria.annotation.PelveRiaEventChange;
import br.com.pelveria.annotation.PelveRiaEventDelete;
import br.com.pelveria.annotation.PelveRiaEventDynamicAfterQualifier;
import br.com.pelveria.annotation.PelveRiaEventDynamicBeforeQualifier;
import br.com.pelveria.annotation.PelveRiaEventInsert;
import br.com.pelveria.annotation.PelveRiaEventInsertChange;
import br.com.pelveria.annotation.PelveRiaEventValidChange;
import br.com.pelveria.annotation.PelveRiaEventValidDelete;
import br.com.pelveria.annotation.PelveRiaEventValidDynamicQualifier;
import br.com.pelveria.annotation.PelveRiaEventValidInsert;
import br.com.pelveria.annotation.PelveRiaEventValidInsertChange;
import br.com.pelveria.annotation.PelveRiaExclusionLogic;
import br.com.pelveria.crud.event.EventChangeField;
import br.com.pelveria.crud.listener.VerifyRelationship;
import br.com.pelveria.crud.repository.CrudRepository;
import br.com.pelveria.crud.util.AutoIncrementUtils;
import br.com.pelveria.crud.validation.ChangeValidation;
import br.com.pelveria.crud.validation.InsertChangeValidation;
import br.com.pelveria.crud.validation.InsertValidation;
import br.com.pelveria.exception.BaseException;
import br.com.pelveria.exception.ChangeException;
import br.com.pelveria.exception.DeleteException;
import br.com.pelveria.exception.InsertException;
import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.model.ErroEntityForm;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.BeanValidationUtils;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.MomentType;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.enterprise.event.Event;
import javax.inject.Inject;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.transaction.Transactional;
import javax.validation.groups.Default;

import org.hibernate.Hibernate;

/**
 * Implementação de acesso a dados ao banco de dados através de CrudDao.<br>
 *
 * @param <E> Instância da entidade CRUD que será persistida
 */
public abstract class CrudDao<E extends ICrudEntity> extends BaseDao<E> implements CrudRepository<E> {
   
   /**
     * Evento que ocorrerá antes da inserção da entidade ser persistida no banco de dados
     */
    @Inject
    @PelveRiaEventInsert(momentPersist = MomentType.BEFORE)
    private Event<E> eventInsertBeforePersist;

   /**
     * Evento que ocorrerá antes da inserção da entidade ser persistida no banco de dados.<br>
    * <strong>Atenção: Este evento efetua a chamada assincrona, ou seja, ocorre em outro contexto de execução</strong>
     */
    @Inject
    @PelveRiaEventInsert(momentPersist = MomentType.BEFORE)
    private Event<E> eventInsertBeforePersistAsync;

    /**
     * Evento que ocorrerá após a inserção da entidade ser persistida no banco de dados
     */
    @Inject
    @PelveRiaEventInsert(momentPersist = MomentType.AFTER)
    private Event<E> eventInsertAfterPersist;

    /**
     * Evento que ocorrerá após a inserção da entidade ser persistida no banco de dados.<br>
    * <strong>Atenção: Este evento efetua a chamada assincrona, ou seja, ocorre em outro contexto de execução</strong>
     */
    @Inject
    @PelveRiaEventInsert(momentPersist = MomentType.AFTER)
    private Event<E> eventInsertAfterPersistAsync;
    
    /**
     * Evento que ocorrerá antes da inserção ou alteração da entidade ser persistida no banco de dados
     */
    @Inject
    @PelveRiaEventInsertChange(momentPersistMerge  = MomentType.BEFORE)
    private Event<E> eventInsertChangeBeforePersistMerge;

    /**
     * Evento que ocorrerá antes da inserção ou alteração da entidade ser persistida no banco de dados.<br>
    * <strong>Atenção: Este evento efetua a chamada assincrona, ou seja, ocorre em outro contexto de execução</strong>
     */
    @Inject
    @PelveRiaEventInsertChange(momentPersistMerge = MomentType.BEFORE)
    private Event<E> eventInsertChangeBeforePersistMergeAsync;

    /**
     * Evento que ocorrerá após a inserção ou alteração da entidade ser persistida no banco de dados
     */
    @Inject
    @PelveRiaEventInsertChange(momentPersistMerge = MomentType.AFTER)
    private Event<E> eventInsertChangeAfterPersistMerge;

    /**
     * Evento que ocorrerá após a inserção ou alteração da entidade ser persistida no banco de dados.<br>
    * <strong>Atenção: Este evento efetua a chamada assincrona, ou seja, ocorre em outro contexto de execução</strong>
     */
    @Inject
    @PelveRiaEventInsertChange(momentPersistMerge  = MomentType.AFTER)
    private Event<E> eventInsertChangeAfterPersistMergeAsync;
    
    /**
     * Evento que ocorrerá antes da alteração da entidade ser persistida no banco de dados
     */
    @Inject
    @PelveRiaEventChange(momentMerge = MomentType.BEFORE)
    private Event<E> eventChangeBeforeMerge;

    /**
     * Evento que ocorrerá após a alteração da entidade ser persistida no banco de dados
     */
    @Inject
    @PelveRiaEventChange(momentMerge = MomentType.AFTER)
    private Event<E> eventChangeAfterMerge;

    /**
     * Evento que ocorrerá antes da exclusão da entidade do banco de dados
     */
    @Inject
    @PelveRiaEventDelete(momentRemove = MomentType.BEFORE)
    private Event<E> eventDeleteBeforeRemove;
    

    /**
     * Evento que ocorrerá após a exclusão da entidade do banco de dados
     */
    @Inject
    @PelveRiaEventDelete(momentRemove = MomentType.AFTER)
    private Event<E> eventDeleteAfterRemove;

    /**
     * Evento de validações da entidade (especializado), por padrão utilizado
     * através da anotação não dinâmica inserir a validações normais através
     * do evento de inserção.
     * 
     * Para criar as validações gerais façam conforme exemplo:<br>
     * Classe: MinhaClasse<br>
     * <pre>
     * public void validar(&#064;Observes &#064;PelveRiaEventValidInsert MinhaClasse minhaClasse){
     *   //Fazer as validações criando ValidationException quando necessário
     * }
     * </pre>
     * Lançar exceções de acordo com a validação encontrada:<br>
     * <code>
     * throw new ValidationException("Mensagem validação");
     * </code>
     */
    @Inject
    @PelveRiaEventValidInsert
    private Event<E> eventValidInsertNormal;

    /**
     * Executa validação (especializado) da entidade, utilizada quando
     * <code>dynamic</code> está customizado:<br>
     * @PelveRiaEventValidInsert(dynamic=true)<br>
     */
    @Inject
    @PelveRiaEventValidInsert(dynamic = true)
    private Event<E> eventValidInsertDynamic;
    
    /**
     * Evento de validações da entidade (especializado), por padrão utilizado
     * através da anotação não dinâmica alterar a validações normais através
     * do evento de alteração.
     * 
     * Para criar as validações gerais façam conforme exemplo:<br>
     * Classe: MinhaClasse<br>
     * <pre>
     * public void validar(&#064;Observes &#064;PelveRiaEventValidChange MinhaClasse minhaClasse){
     *   //Fazer as validações criando ValidationException quando necessário
     * }
     * </pre>
     * Lançar exceções de acordo com a validação encontrada:<br>
     * <code>
     * throw new ValidationException("Mensagem validação");
     * </code>
     */
    @Inject
    @PelveRiaEventValidChange
    private Event<E> eventValidChangeNormal;

    /**
     * Executa validação (especializado) da entidade, utilizada quando
     * <code>dynamic</code> está customizado:<br>
     * @PelveRiaEventValidChange(dynamic=true)<br>
     */
    @Inject
    @PelveRiaEventValidChange(dynamic = true)
    private Event<E> eventValidChangeDynamic;

    /**
     * Evento de validações da entidade (especializado), por padrão utilizado
     * através da anotação não dinâmica criar as validações normais através
     * do evento de exclusão.
     * 
     * Para criar as validações gerais façam conforme exemplo:<br>
     * Classe: MinhaClasse<br>
     * <pre>
     * public void validar(&#064;Observes &#064;PelveRiaEventValidDelete MinhaClasse minhaClasse){
     *   //Fazer as validações criando ValidationException quando necessário
     * }
     * </pre>
     * Lançar exceções de acordo com a validação encontrada:<br>
     * <code>
     * throw new ValidationException("Mensagem validação");
     * </code>
     */
    @Inject
    @PelveRiaEventValidDelete
    private Event<E> eventValidDeleteNormal;
   
    /**
     * Executa validação (especializado) da entidade, utilizada quando
     * <code>dynamic</code> está customizado:<br>
     * @PelveRiaEventValidDelete(dynamic=true)<br>
     */
    @Inject
    @PelveRiaEventValidDelete(dynamic = true)
    private Event<E> eventValidDeleteDynamic;

    /**
     * Evento de validações da entidade (especializado), tanto para Inserção e/ou Alteração da entidade
     * através de anotação não dinâmica para validações normais através
     * dos eventos <code>EventValidInsert</code> e <code>EventValidChange</code>.
     * 
     * Para criar as validações gerais façam conforme exemplo:<br>
     * Classe: MinhaClasse<br>
     * <pre>
     * public void validarNormalInsert(&#064;Observes &#064;PelveRiaEventValidInsert MinhaClasse minhaClasse){
     *   //Fazer as validações criando ValidationException quando necessário
     * }
     * public void validarNormalChange(&#064;Observes &#064;PelveRiaEventValidChange MinhaClasse minhaClasse){
     *   //Fazer as validações criando ValidationException quando necessário
     * }
     * public void validarNormalInsertChange(&#064;Observes &#064;PelveRiaEventValidInsertChange MinhaClasse minhaClasse){
     *   //Fazer as validações criando ValidationException quando necessário
     * }
     * </pre>
     * Lançar exceções de acordo com a validação encontrada:<br>
     * <code>
     * throw new ValidationException("Mensagem validação");
     * </code>
     */
    @Inject
    @PelveRiaEventValidInsertChange
    private Event<E> eventValidInsertChangeNormal;

    /**
     * Executa validação (especializado) da entidade, utilizada quando
     * <code>dynamic</code> está customizado:<br>
     * <code>@PelveRiaEventValidInsertChange(dynamic=true)</code><br>
     */
    @Inject
    @PelveRiaEventValidInsertChange(dynamic = true)
    private Event<E> eventValidInsertChangeDynamic;

    /**
     * Evento dinâmico utilizado através dos qualifiers
     *
     * @see {@link PelveRiaEventValidDynamicQualifier}
     * @see {@link PelveRiaEventDynamicBeforeQualifier}
     * @see {@link PelveRiaEventDynamicAfterQualifier}
     */
    @Inject
    private Event<E> eventDynamic;
    
    /**
     * Atributo utilizado para os eventos de alteração de campos
     */
    @Inject
    private Event<E> event;

    /**
     * Verificação de vínculos antes da exclusão, fora do Hibernate
     */
    @Inject
    private VerifyRelationship verifyRelationship;

    /**
     * Insert flow: refuse an already inserted row, clear detail and generated ids, run bean
     * validation, then the validation events, then the before-events, auto-increment, persist and
     * the after-events. Every check runs before any before-event, so those observers only see an
     * entity that passed all validation.
     */
    @Override
    @Transactional
    public void insert(E entityInsert, Class<?>... classValidation) {

        //Valida se objeto já foi inserido
        if (entityInsert.getId() != null
                && (entityInsert.getClass().isAnnotationPresent(SequenceGenerator.class)
                || ReflectionUtils.getListFields(entityInsert, true, true)
                .stream().anyMatch(f -> f.isAnnotationPresent(GeneratedValue.class) && f.isAnnotationPresent(Id.class)))) {
            // A non-null id is refused only when the id is generated, either by a class-level
            // SequenceGenerator or by a field carrying both Id and GeneratedValue; entities with
            // assigned ids may arrive with their id already set.
            throw new ValidationException(BundleUtils.messageBundle("message.registroJaIncluidoAnteriormenteRefacaOperacaoCasoProblemaPersistaAcioneSuporte"));
        }

        //Seta e corrige null o ID dos filhos e do próprio objeto mestre
        new MasterDetailSetNullId(entityInsert).setNullId();
        
        // Both framework group sets are checked together with Default, so Default constraints take
        // part in each of these calls.
        BeanValidationUtils.validation(entityInsert, InsertValidation.class, Default.class);
        BeanValidationUtils.validation(entityInsert, InsertChangeValidation.class, Default.class);
        // Groups passed by the caller are checked after the framework groups.
        BeanValidationUtils.validation(entityInsert, classValidation);
        
        //Valida anotações normais caso não tenha id dinâmico
        if (this.getIdDynamic() == null || this.getIdDynamic().isBlank()) {
            // Without a dynamic id only the normal validation qualifiers fire; with one, only the
            // dynamic-flagged ones fire. A null id and a blank id both count as having no dynamic
            // id.
            this.eventValidInsertNormal.fire(entityInsert);
            this.eventValidInsertChangeNormal.fire(entityInsert);
        } else {
            this.eventValidInsertDynamic.fire(entityInsert);
            this.eventValidInsertChangeDynamic.fire(entityInsert);
        }
        // This guard uses isEmpty rather than isBlank, so an id made only of whitespace takes the
        // normal branch above and still fires the dynamic qualifier here.
        eventValidActionDynamic(entityInsert);
        
        eventBeforeActionDynamic(entityInsert);

        // Synchronous observers run inside the transaction and can stop the insert by throwing.
        // The async copy runs in another context, and its outcome does not reach this call.
        this.eventInsertBeforePersist.fire(entityInsert);
        this.eventInsertBeforePersistAsync.fireAsync(entityInsert);

        this.eventInsertChangeBeforePersistMerge.fire(entityInsert);
        this.eventInsertChangeBeforePersistMergeAsync.fireAsync(entityInsert);

        //Gera o incremento dos campos antes da inserção
        AutoIncrementUtils.generateInsert(entityInsert);
        
        // Auto-increment values are generated after every before-event, so those observers see the
        // entity without them.
        this.getEntityManager().persist(entityInsert);

        // After-events run once persist has returned but before commit, so a later flush or commit
        // failure can still undo what these observers saw.
        this.eventInsertAfterPersist.fire(entityInsert);
        this.eventInsertAfterPersistAsync.fireAsync(entityInsert);

        this.eventInsertChangeAfterPersistMerge.fire(entityInsert);
        this.eventInsertChangeAfterPersistMergeAsync.fireAsync(entityInsert);

        eventAfterActionDynamic(entityInsert);
    }

    /**
     * Change flow mirrors insert, adding a version-column check and field-change events that
     * compare against the stored state.
     */
    @Override
    @Transactional
    public E change(E entityChange, Class<?>... classValidation) {

        BeanValidationUtils.validation(entityChange, InsertChangeValidation.class, Default.class);
        BeanValidationUtils.validation(entityChange, ChangeValidation.class, Default.class);
        BeanValidationUtils.validation(entityChange, classValidation);
        
        //Valida anotações normais caso não tenha id dinâmico
        if (this.getIdDynamic() == null || this.getIdDynamic().isBlank()) {
            this.eventValidChangeNormal.fire(entityChange);
            this.eventValidInsertChangeNormal.fire(entityChange);
        } else {
            this.eventValidChangeDynamic.fire(entityChange);
            this.eventValidInsertChangeDynamic.fire(entityChange);
        }
        eventValidActionDynamic(entityChange);
        
        // Rejects an entity that has an id but no version value, and does the same for every
        // public ICrudEntity field reachable from it.
        VersionColumnNull.validationVersionColumnNull(entityChange);
        
        eventBeforeActionDynamic(entityChange);

        // The previous state is loaded before merge so the comparison uses the values held before
        // this change. When nothing is found, no before-entity is set and no field-change event
        // fires.
        E entityOld = loadCrud(entityChange.getId(), "PELVERIA_EVENT_FIELD_CHANGE");
        if (entityOld != null) {
            // A Hibernate lazy proxy is a generated subclass, so a class mismatch marks a proxy;
            // it is unwrapped so the field comparison reads real values.
            if (!entityOld.getClass().equals(entityChange.getClass())) {
                entityOld = (E) Hibernate.unproxy(entityOld);
            }
            entityChange.setCrudEntityBefore(entityOld);
            EventChangeField.fireValid(this.event, entityOld, entityChange);
            EventChangeField.fire(this.event, entityOld, entityChange);
            EventChangeField.fireAsync(this.event, entityOld, entityChange);
        }

        this.eventInsertChangeBeforePersistMerge.fire(entityChange);
        this.eventInsertChangeBeforePersistMerge.fireAsync(entityChange);

        this.eventChangeBeforeMerge.fire(entityChange);
        this.eventChangeBeforeMerge.fireAsync(entityChange);

        //Gera o incremento dos campos antes da alteração
        AutoIncrementUtils.generateChange(entityChange);
        
        // merge returns the managed instance while the argument stays detached, so the
        // after-events work on entityAfterChanged.
        E entityAfterChanged = this.getEntityManager().merge(entityChange);

        // These values are copied from the argument onto the merged instance so that after-event
        // observers see them.
        entityAfterChanged.setLogicFrom(entityChange.getLogicFrom().orElse(null));
        entityAfterChanged.setTask(entityChange.getTask().orElse(null));
        entityAfterChanged.setEndTaskWorkFlow(entityChange.isEndTaskWorkFlow());
        
        this.eventChangeAfterMerge.fire(entityAfterChanged);
        this.eventChangeAfterMerge.fireAsync(entityAfterChanged);

        this.eventInsertChangeAfterPersistMerge.fire(entityAfterChanged);
        this.eventInsertChangeAfterPersistMerge.fireAsync(entityAfterChanged);

        // The dynamic after-event receives the argument, not the merged instance.
        eventAfterActionDynamic(entityChange);
        
        // The result is reloaded by id, so callers get the stored state rather than the instance
        // handed to the observers.
        entityAfterChanged = this.loadCrud(entityAfterChanged.getId());
        
        return entityAfterChanged;
    }

    /**
     * Delete flow runs the validation and before-events, then either marks the entity as logically
     * excluded or removes it, then runs the after-events.
     */
    @Override
    @Transactional
    public void delete(E entityDelete, Class<?>... classValidation) {
        
        //Valida anotações normais caso não tenha id dinâmico
        if (this.getIdDynamic() == null || this.getIdDynamic().isBlank()) {
            this.eventValidDeleteNormal.fire(entityDelete);
        } else {
            this.eventValidDeleteDynamic.fire(entityDelete);
        }
        eventValidActionDynamic(entityDelete);
        
        eventBeforeActionDynamic(entityDelete);

        this.eventDeleteBeforeRemove.fire(entityDelete);
        this.eventDeleteBeforeRemove.fireAsync(entityDelete);

        // A DeleteException raised here, before remove or merge, leaves the transaction active, so
        // the bulk delete can go on with the other entities.
        this.verifyRelationship.verify(this.getEntityManager(), entityDelete);

        E entityDeleteAfter = entityDelete;
        
        // With PelveRiaExclusionLogic on the entity class, the row and its cascaded children are
        // stamped with an exclusion date and merged instead of removed.
        if (isExclusionLogic()) {
            ExclusionLogic.removeLogic(this.getEntityManager(), entityDelete);

            entityDeleteAfter = this.getEntityManager().merge(entityDelete);

            // Copied onto the merged instance so that after-event observers see the same values as
            // the argument.
            entityDeleteAfter.setLogicFrom(entityDelete.getLogicFrom().orElse(null));
            entityDeleteAfter.setTask(entityDelete.getTask().orElse(null));
            entityDeleteAfter.setEndTaskWorkFlow(entityDelete.isEndTaskWorkFlow());
        } else {
            Class<E> classEntity = this.getClassEntity();
            // Removal goes through getReference by id, so a detached argument works; the
            // after-events then receive that argument.
            this.getEntityManager().remove(this.getEntityManager().getReference(classEntity, entityDelete.getId()));
        }

        this.eventDeleteAfterRemove.fire(entityDeleteAfter);
        this.eventDeleteAfterRemove.fireAsync(entityDeleteAfter);

        eventAfterActionDynamic(entityDeleteAfter);
    }
    
    @Override
    @Transactional
    public void delete(Long id, Class<?>... classValidation) {
        delete(find(id), classValidation);
    }
    
    /**
     * Entities are inserted one at a time. An InsertException is logged and collected with its
     * entity, and the loop goes on; any other exception ends the loop and propagates. An empty
     * result means no InsertException was raised.
     */
    @Override
    @Transactional
    public Collection<ErroEntityForm<E>> insert(Collection<E> entitysInsert, Class<?>... classValidation) {
        List<ErroEntityForm<E>> erros = new ArrayList<>();
        for (E e : entitysInsert) {
            try {
                insert(e, classValidation);
            } catch (InsertException ex) {
                addError(erros, e, ex);
            }
        }
        return erros;
    }

    /**
     * Same rule as the bulk insert, collecting only ChangeException.
     */
    @Override
    @Transactional
    public Collection<ErroEntityForm<E>> change(Collection<E> entitysChange, Class<?>... classValidation) {
        List<ErroEntityForm<E>> erros = new ArrayList<>();
        for (E e : entitysChange) {
            try {
                change(e, classValidation);
            } catch (ChangeException ex) {
                addError(erros, e, ex);
            }
        }
        return erros;
    }

    /**
     * Same rule as the bulk insert, collecting only DeleteException.
     */
    @Override
    @Transactional
    public Collection<ErroEntityForm<E>> delete(Collection<E> entitysDelete, Class<?>... classValidation) {
        List<ErroEntityForm<E>> erros = new ArrayList<>();
        for (E e : entitysDelete) {
            try {
                delete(e, classValidation);
            } catch (DeleteException ex) {
                addError(erros, e, ex);
            }
        }
        return erros;
    }
    
    @Override
    public boolean isExclusionLogic() {
        return isExclusionLogic(this.getClassEntity());
    }

    @Override
    public void refresh(E entity) {
        this.getEntityManager().refresh(entity);
    }

    private boolean isExclusionLogic(Class<?> classEntity) {
        // Decided only by the annotation on the entity class itself.
        return classEntity.isAnnotationPresent(PelveRiaExclusionLogic.class);
    }
    
    /**
     * Logs the exception and pairs it with the entity that failed, so the caller can report each
     * failure.
     */
    private <T extends BaseException> void addError(List<ErroEntityForm<E>> erros, E e, T ex) {
        LogUtils.generate(ex);
        ErroEntityForm<E> erro = new ErroEntityForm<>();
        erro.setException(ex);
        erro.setEntity(e);
        erros.add(erro);
    }

    /**
    * Evento que será acionado quando a classe possuir ID dinâmico
    * para executar as validações. Execução Sincrona.
    * @param entity - Entidade JPA antes de alguma ação.
    */
   private void eventValidActionDynamic(E entity) {
       if (getIdDynamic() != null && !getIdDynamic().isEmpty()) {
           Annotation qualifier = new PelveRiaEventValidDynamicQualifier(getIdDynamic());
           Event<E> eventQualifier = eventDynamic.select(qualifier);
           eventQualifier.fire(entity);
       }
   }

   /**
    * Evento que será acionado quando a classe possuir ID dinâmico
    * antes de executar as ações. Execução sincrona e assincrona.
    * @param entity - Entidade JPA antes de alguma ação.
    */
   private void eventBeforeActionDynamic(E entity) {
       // Synchronous observers can still stop the operation by throwing; the async ones cannot.
       if (getIdDynamic() != null && !getIdDynamic().isEmpty()) {
           Annotation qualifier = new PelveRiaEventDynamicBeforeQualifier(getIdDynamic());
           Event<E> eventQualifier = eventDynamic.select(qualifier);
           eventQualifier.fire(entity);
           eventQualifier.fireAsync(entity);
       }
   }

   /**
    * Evento que será acionado quando a classe possuir ID dinâmico
    * depois de executar as ações. Execução sincrona e assincrona.
    * Este evento pode ser acionado sem commitar as alterações, doravante atenção.
    * @param entity - Entidade JPA depois de alguma ação.
    */
   private void eventAfterActionDynamic(E entity) {
       // Called after persist, merge or remove but before commit.
       if (getIdDynamic() != null && !getIdDynamic().isEmpty()) {
           Annotation qualifier = new PelveRiaEventDynamicAfterQualifier(getIdDynamic());
           Event<E> eventQualifier = eventDynamic.select(qualifier);
           eventQualifier.fire(entity);
           eventQualifier.fireAsync(entity);
       }
   }
}
