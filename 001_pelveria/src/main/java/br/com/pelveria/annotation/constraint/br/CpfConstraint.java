/*
 * Bean Validation check for a CPF field: null or empty passes, and anything else is judged by
 * CpfCnpjUtils.validaCpf.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCpf;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CpfConstraint implements ConstraintValidator<PelveRiaValidCpf, String>, Serializable {

	@Override
	public void initialize(PelveRiaValidCpf value) {
	}

	@Override
	public boolean isValid(String cpf, ConstraintValidatorContext constraintValidatorContext) {
		// No trimming happens first, so a blank " " reaches validaCpf.
		if (cpf == null || cpf.isEmpty()) {
			return true;
		}
		return CpfCnpjUtils.validaCpf(cpf);
	}
}
