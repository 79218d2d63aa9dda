package br.com.pelveria.crud.dao;

import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.BundleUtils;

import java.lang.reflect.Field;

final class VersionColumnNull {
    
    private VersionColumnNull() {}

    /**
     * Valida recursivamente se a coluna de versão é nula,
     * caso seja lançará uma ValidationException
     *
     * @param entity Entidade para validação da coluna de versão
     */
    static void validationVersionColumnNull(final ICrudEntity entity) {
        // A null id means a new row with no version yet, so only rows that have an id are checked.
        if (entity.getId() != null && entity.getVersionRegister() == null) {
            throw new ValidationException(BundleUtils.messageBundleParam("message.colunaVersaoNull", entity.getClass().getSimpleName()));
        }
        // getFields lists public fields only, including inherited ones, so non-public associations
        // are not walked.
        for (Field field : entity.getClass().getFields()) {
            try {
                if (ICrudEntity.class.isAssignableFrom(field.getType())
                        && field.get(entity) != null) {
                    validationVersionColumnNull((ICrudEntity) field.get(entity));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
    
}
