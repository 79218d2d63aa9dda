/*
 * Class-level Bean Validation check that at least one of the properties listed in fields is
 * filled. isValid first replaces the default violation with one that names all listed fields. It
 * then reads each property with commons-beanutils BeanUtils.getProperty and stops at the first
 * non-blank value. When none is filled, it also attaches one violation to each property, so each
 * field shows a message with its own label.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidRequiredOneOfManyField;
import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.util.BeanValidationUtils;
import br.com.pelveria.util.BundleUtils;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Validador para validar se ao menos um dos atributos informados foi preenchido
 *
 */
public class RequiredOneOfManyFieldConstraint implements ConstraintValidator<PelveRiaValidRequiredOneOfManyField, Object> {

    private PelveRiaValidRequiredOneOfManyField annotation;

    public RequiredOneOfManyFieldConstraint() {
    }

    @Override
    public void initialize(PelveRiaValidRequiredOneOfManyField value) {
        this.annotation = value;
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
        String mensagemFinal = getMessageConstraint(this.annotation.fields());
        constraintValidatorContext.disableDefaultConstraintViolation();
        constraintValidatorContext.buildConstraintViolationWithTemplate(mensagemFinal).addConstraintViolation();
        boolean valid = false;
        Object valueAtual;
        for (int i = 0; i < this.annotation.fields().length; i++) {
            try {
                // Property access failures, such as an unknown property name, are rethrown as
                // ValidationException instead of counting as empty.
                valueAtual = BeanUtils.getProperty(value, this.annotation.fields()[i]);
                if (valueAtual != null) {
                    // A null or blank value leaves valid false and the loop goes on; only a
                    // non-blank value ends it, so valid is true exactly when some field is filled.
                    valid = !valueAtual.toString().isBlank();
                    if (valid) {
                        break;
                    }
                }
            } catch (Exception e) {
                throw new ValidationException(e.getMessage(), e);
            }
        }
        // For fields {"phone","email"} with phone null and email "  ", valid stays false and three
        // violations result: the joined one on the object plus one on each property. An empty
        // fields array also ends up here, with only the object-level violation.
        if (!valid) {
            for (String field : this.annotation.fields()) {
                constraintValidatorContext
                        .buildConstraintViolationWithTemplate(getMessageConstraint(field))
                        .addPropertyNode(field)
                        .addConstraintViolation();
            }
        }
        return valid;
    }

    private String getMessageConstraint(String... fields) {
        String mensagem = this.annotation.message().isEmpty() ? "{message.required}" : this.annotation.message();
        if (!mensagem.contains("message.required")) {
            return mensagem;
        }
        mensagem = BeanValidationUtils.messageBundle(mensagem);
        // {0} is replaced by the labels of the given fields joined by " ou ". For fields
        // {"phone","email"}, "{0}: campo obrigatório" gives "<label.phone> ou <label.email>: campo
        // obrigatório", where each label comes from the "label."+field key.
        return mensagem.replace("{0}", Arrays.stream(fields)
                .map(s -> BundleUtils.messageBundle("label." + s))
                .collect(Collectors.joining(" ou ")));
    }
}
