/*
 * Bean Validation check that a value is present. A null value fails, as does a value whose
 * toString is empty or only whitespace, and so does an empty Collection. The message comes from
 * getMessageConstraint and replaces the default violation.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.util.BeanValidationUtils;
import br.com.pelveria.util.BundleUtils;

import java.util.Collection;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para validar se o atributo é ou não requerido
 *
 */
public class RequiredConstraint implements ConstraintValidator<PelveRiaValidRequired, Object> {

    private PelveRiaValidRequired annotation;

    public RequiredConstraint() {
    }

    @Override
    public void initialize(PelveRiaValidRequired value) {
        this.annotation = value;
    }

    @Override
    public boolean isValid(Object value,
                           ConstraintValidatorContext constraintValidatorContext) {
        String mensagemFinal = getMessageConstraint();
        // The custom violation is registered before the value is checked; Bean Validation ignores
        // it when isValid returns true.
        constraintValidatorContext.disableDefaultConstraintViolation();
        constraintValidatorContext
                .buildConstraintViolationWithTemplate(mensagemFinal)
                .addConstraintViolation();
        if (value == null || value.toString().isBlank()) {
            return false;
        } else if (Collection.class.isAssignableFrom(value.getClass()) && ((Collection<?>) value).isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * An empty message falls back to "{message.required}". A message that does not contain that
     * key is returned as written. Otherwise it is resolved through
     * BeanValidationUtils.messageBundle, and {0} is filled with the bundle text for the
     * annotation's value.
     */
    private String getMessageConstraint() {
        String mensagem = this.annotation.message().isEmpty() ? "{message.required}" : this.annotation.message();
        if (!mensagem.contains("message.required")) {
            return mensagem;
        }
        String result = BeanValidationUtils.messageBundle(mensagem);
        result = result.replace("{0}", BundleUtils.messageBundle(this.annotation.value()));
        return result;
    }
}
