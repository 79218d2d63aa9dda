/*
 * Bean Validation check that a CEP string is eight digits once hyphens are removed; null or empty
 * passes.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCep;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CepConstraint implements ConstraintValidator<PelveRiaValidCep, String>, Serializable {

	@Override
	public void initialize(PelveRiaValidCep value) {
	}

	@Override
	public boolean isValid(String cep, ConstraintValidatorContext constraintValidatorContext) {
		if (cep == null || cep.isEmpty()) {
			return true;
		}

		String padrao = "^\\d{5}\\d{3}$";
		Pattern p = Pattern.compile(padrao);
		// Every hyphen is stripped, not only one after five digits, so "01310-100" and "0131-0100"
		// both become "01310100" and match.
		Matcher matcher = p.matcher(cep.replace("-", ""));

		return matcher.find();
	}
}
