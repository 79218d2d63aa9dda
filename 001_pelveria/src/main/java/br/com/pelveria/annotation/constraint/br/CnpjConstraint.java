/*
 * Bean Validation check for a CNPJ field that treats null or empty as valid and hands any other
 * string to CpfCnpjUtils.validaCnpj.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCnpj;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CnpjConstraint implements ConstraintValidator<PelveRiaValidCnpj, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(PelveRiaValidCnpj value) {
	}

	@Override
	public boolean isValid(String cnpj, ConstraintValidatorContext constraintValidatorContext) {
		// Empty passes here, so requiring a value needs a separate constraint.
		if (cnpj == null || cnpj.isEmpty()) {
			return true;
		}
		return CpfCnpjUtils.validaCnpj(cnpj);
	}
}
