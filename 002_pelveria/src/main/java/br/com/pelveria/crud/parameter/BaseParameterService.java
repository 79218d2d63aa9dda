/*
 * Loads parameter beans from their stored rows and saves them back, with the entity type E and
 * repository R fixed by the concrete subclass. getParameter creates a bean and fills its value
 * slots from the row matched by system, key and tenant. save validates the bean, finds or creates
 * its row, copies metadata and values onto it, then inserts or updates and reloads the bean. Both
 * validation problems and other failures during save leave as ValidationException.
 */
package br.com.pelveria.crud.parameter;

import br.com.pelveria.crud.service.CrudService;
import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.model.MultiTenant;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.ReflectionUtils;

import java.lang.reflect.ParameterizedType;

import javax.inject.Inject;

/**
 * Camada de serviço Base de Parâmetro.
 */
public abstract class BaseParameterService<
    E extends BaseParameterEntity, R extends BaseParameterRepository<E>>
    extends CrudService<E, R> {

  @Inject
  private R repository;

  /**
   * Load Parameter values.
   *
   * @param classParameter parameter.
   * @param <T>   Parameter
   * @return Parameter
   */
  public <T extends Parameter<?, ?>> T getParameter(Class<? extends T> classParameter) {
    try {
      // Needs a public no-arg constructor; any failure here or while loading, checked or not, is
      // rethrown as IllegalStateException.
      T parameter = classParameter.getConstructor().newInstance();
      configBeanFromEntity(parameter);
      return parameter;
    } catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Load values on bean.
   *
   * @param parameter parameter.
   */
  public void configBeanFromEntity(Parameter parameter) {
    repository
        .findBySystemKey(parameter)
        .stream()
        .findAny()
        .ifPresentOrElse(e -> {
              parameter.setId(e.getId());
              parameter.setValueBinary(e.getValueBinary());
              parameter.setValueString(e.getValueString());
              parameter.setValueMemo(e.getValueMemo());
              parameter.setValueDecimal(e.getValueDecimal());
              parameter.setValueInteger(e.getValueInteger());
              parameter.setValueDateTime(e.getValueDateTime());
              parameter.setValueOtherInformation(e.getValueOtherInformation());
            },
            () -> {
              parameter.setId(null);
              parameter.setValueBinary(null);
              parameter.setValueString(null);
              parameter.setValueMemo(null);
              parameter.setValueDecimal(null);
              parameter.setValueInteger(null);
              parameter.setValueDateTime(null);
              parameter.setValueOtherInformation(null);
            }
        );
    // Runs in both branches, after the id has been set or cleared.
    parameter.createIdJsf();
  }

  /**
   * Salva Parâmetro.
   */
  public void save(IParameter parameter) {
    saveParameter(parameter);
  }

  @SuppressWarnings({ "unchecked" })
  private void saveParameter(IParameter parameter) {
    try {
      // A required value must be non-null with a non-empty toString(), so an empty string fails;
      // the message comes from message.required with # followed by the description.
      if(parameter.isRequired() && (parameter.getValue() == null || parameter.getValue().toString().isEmpty())) {
        throw new ValidationException(BundleUtils.messageBundleParam("message.required", "#" + parameter.description()));
      }
      parameter.valid();
      final E entity;
      // An id of null or 0 means a new row. Any other id is looked up, and a fresh entity is the
      // fallback when no row exists. orElse evaluates its argument eagerly, so that instance is
      // created even when the row is found.
      if (parameter.getId() == null || parameter.getId() == 0) {
        entity = (E) ReflectionUtils.createInstance(getClassEntity());
      } else {
        entity = repository.findAny(parameter.getId()).orElse((E) ReflectionUtils.createInstance(getClassEntity()));
      }
      entity.setSistema(parameter.system());
      entity.setCategoria(parameter.category());
      entity.setChave(parameter.key());
      final String classeConteudo;
      if (parameter.isCollection()) {
        // For collection parameters, the content class is the first type argument of the bean
        // class's direct generic superclass, so String there records java.lang.String. The cast
        // fails if that superclass is not parameterized, and the failure becomes a
        // ValidationException.
        classeConteudo = ((ParameterizedType) parameter.getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
      } else {
        // Otherwise the value's runtime class is used, so 5 as an Integer gives java.lang.Integer;
        // a null value falls back to the bean class's first generic type.
        classeConteudo = parameter.getValue() == null ? ReflectionUtils.getGenericClass(parameter.getClass(), 0).getName() :
            parameter.getValue().getClass().getName();
      }
      entity.setClasseConteudo(classeConteudo);
      entity.setValueBinary(parameter.getValueBinary());
      entity.setValueMemo(parameter.getValueMemo());
      entity.setValueString(parameter.getValueString());
      entity.setValueDecimal(parameter.getValueDecimal());
      entity.setValueInteger(parameter.getValueInteger());
      entity.setValueDateTime(parameter.getValueDateTime());
      entity.setDescricao(parameter.description());
      entity.setExplicacao(parameter.explanation());
      entity.setValueOtherInformation(parameter.getValueOtherInformation());
      // Parameters that are not multi-tenant are stored under tenant 0.
      entity.setMultiTenantId(parameter.isMultiTenant() ? MultiTenant.getInstance().get() : 0);
      entity.setMultiTenant(parameter.isMultiTenant());
      entity.setInterno(parameter.isInternal());
      // The generated id of a new row is copied back so the next save updates that row instead of
      // inserting again.
      if (entity.getId() == null) {
        insert(entity);
        parameter.setId(entity.getId());
      } else {
        change(entity);
      }
      parameter.reload();
    } catch (ValidationException ex) {
      throw ex;
    } catch (Exception ex) {
      // Every other failure surfaces as a ValidationException; the required-value check above and
      // valid() keep their own message.
      throw new ValidationException(ex);
    }
  }
}
