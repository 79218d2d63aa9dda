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
        String mensagemFinal = getMessageConstraint();
        constraintValidatorContext.disableDefaultConstraintViolation();
        constraintValidatorContext.buildConstraintViolationWithTemplate(mensagemFinal).addConstraintViolation();
        boolean valid = false;
        Object valueAtual;
        // The fields are read in order, and the first non-blank one makes the bean valid and stops
        // the loop. With no fields listed, the result is always false.
        for (int i = 0; i < this.annotation.fields().length; i++) {
            try {
                // getProperty returns the value as a String, so an empty collection or bean is
                // judged by its text.
                valueAtual = BeanUtils.getProperty(value, this.annotation.fields()[i]);
                if (valueAtual != null) {
                    valid = !valueAtual.toString().isBlank();
                    if (valid) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure reading a property, such as an unknown name, aborts validation
                // rather than counting as empty.
                throw new ValidationException(e.getMessage(), e);
            }
        }
        if (!valid) {
            String mensagem = constraintValidatorContext.getDefaultConstraintMessageTemplate();
            for (String field : this.annotation.fields()) {
                constraintValidatorContext
                        .buildConstraintViolationWithTemplate(mensagem)
                        .addPropertyNode(field)
                        .addConstraintViolation();
            }
        }
        return valid;
    }

    private String getMessageConstraint() {
        String mensagem = this.annotation.message().isEmpty() ? "{message.required}" : this.annotation.message();
        if (!mensagem.contains("message.required")) {
            return mensagem;
        }
        mensagem = BeanValidationUtils.messageBundle(mensagem);
        // All field labels are joined before the message. For fields {"phone","email"}, the result
        // is "<label.phone> ou <label.email>: <message>", where each label comes from the
        // "label."+field key.
        return Arrays.stream(this.annotation.fields())
                .map(s -> BundleUtils.messageBundle("label." + s))
                .collect(Collectors.joining(" ou ")) + ": " + mensagem;
    }
}
