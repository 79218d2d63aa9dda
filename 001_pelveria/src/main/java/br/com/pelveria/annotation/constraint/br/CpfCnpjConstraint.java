/*
 * Bean Validation check for a field holding either a CPF or a CNPJ. initialize stores the
 * annotation, which isValid needs; each call swaps the default violation for a message built from
 * the annotation, then lets CpfCnpjUtils.isValidAndNotRequired decide.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCpfCnpj;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Valida um campo de CPF ou CNPJ
 */
public class CpfCnpjConstraint implements ConstraintValidator<PelveRiaValidCpfCnpj, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	private PelveRiaValidCpfCnpj annotation;

	@Override
	public void initialize(PelveRiaValidCpfCnpj value) {
		this.annotation = value;
	}

	@Override
	public boolean isValid(String cpfCnpj, ConstraintValidatorContext constraintValidatorContext) {
		String mensagemFinal = this.getMessageConstraint();

		// The custom violation is added before the verdict, but Bean Validation only reports it
		// when isValid returns false.
		constraintValidatorContext.disableDefaultConstraintViolation();
		constraintValidatorContext.buildConstraintViolationWithTemplate(mensagemFinal).addConstraintViolation();

		return CpfCnpjUtils.isValidAndNotRequired(cpfCnpj);
	}

	private String getMessageConstraint() {
		String label = this.annotation.value() != null && !this.annotation.value().isEmpty() ? BundleUtils.messageBundle(this.annotation.value()) : "";
		String mensagem = this.annotation.message().isEmpty() ? "{label.cpfCnpjInvalido}" : this.annotation.message();

		// Example: label "Documento" and no message give "<b>Documento</b>:
		// {label.cpfCnpjInvalido}".
		String mensagemFinal = label.isEmpty() ? mensagem : "<b>" + label + "</b>: " + mensagem;
		return mensagemFinal;
	}
}
