/*
 * Runs each validation annotation of the library through BeanValidationUtils.validation. It first
 * validates a Cadastro whose initial field values must all pass, then copies with fields broken so
 * each constraint fails. violacoes expects the ConstraintViolationException and turns its
 * violations into a map from property path to message. The test removes every expected entry and
 * then asserts the map is empty, so an extra or a missing violation fails. Class-level constraints
 * report under the empty path, hence the lookups with "".
 */
package br.com.pelveria.annotation.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.pelveria.annotation.PelveRiaValidCep;
import br.com.pelveria.annotation.PelveRiaValidCnpj;
import br.com.pelveria.annotation.PelveRiaValidCpf;
import br.com.pelveria.annotation.PelveRiaValidCpfCnpj;
import br.com.pelveria.annotation.PelveRiaValidCurrency;
import br.com.pelveria.annotation.PelveRiaValidDdd;
import br.com.pelveria.annotation.PelveRiaValidEmail;
import br.com.pelveria.annotation.PelveRiaValidInteger;
import br.com.pelveria.annotation.PelveRiaValidPassword;
import br.com.pelveria.annotation.PelveRiaValidPeriod;
import br.com.pelveria.annotation.PelveRiaValidPhone;
import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.annotation.PelveRiaValidRequiredOneOfManyField;
import br.com.pelveria.util.BeanValidationUtils;
import br.com.pelveria.util.type.LevelPasswordType;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.junit.Test;

/**
 * Cada constraint com um valor válido e um inválido, pelo Hibernate Validator.
 */
public class ConstraintsTest {

	/**
	 * Class-level checks read other fields by name: inicio must come before fim, and at least one
	 * of telefone and email must be filled.
	 */
	@PelveRiaValidPeriod(fieldBegin = "inicio", fieldEnd = "fim")
	@PelveRiaValidRequiredOneOfManyField(fields = { "telefone", "email" })
	public static class Cadastro {
		@PelveRiaValidRequired("label.nomeCompleto")
		private String nomeCompleto = "Ana";
		@PelveRiaValidCpf
		private String cpf = "111.444.777-35";
		@PelveRiaValidCnpj
		private String cnpj = "11.222.333/0001-81";
		@PelveRiaValidCpfCnpj
		private String cpfCnpj = "11144477735";
		@PelveRiaValidCep
		private String cep = "12345-678";
		@PelveRiaValidEmail
		private String email = "ana@exemplo.com.br";
		@PelveRiaValidPhone
		private String telefone = "(61) 3333-4444";
		@PelveRiaValidDdd
		private String ddd = "61";
		@PelveRiaValidInteger
		private String quantidade = "12";
		@PelveRiaValidCurrency
		private String valor = "10.50";
		@PelveRiaValidPassword(level = LevelPasswordType.MEDIUM)
		private String senha = "segredo1";
		private LocalDate inicio = LocalDate.of(2024, 1, 1);
		private LocalDate fim = LocalDate.of(2024, 12, 31);

		// Only the two fields named in @PelveRiaValidRequiredOneOfManyField have getters.
		public String getTelefone() {
			return telefone;
		}

		public String getEmail() {
			return email;
		}
	}

	@Test
	public void validaCadaConstraint() {
		// Passes only if the initial values raise no violation, since any violation escapes as
		// ConstraintViolationException and fails the test.
		BeanValidationUtils.validation(new Cadastro());

		Cadastro invalido = new Cadastro();
		// A blank string counts as missing, and the message is built from the label key, giving
		// "Nome completo: campo obrigatório".
		invalido.nomeCompleto = " ";
		invalido.cpf = "111.444.777-36";
		invalido.cnpj = "11.222.333/0001-82";
		invalido.cpfCnpj = "123";
		invalido.cep = "1234-567";
		invalido.email = "ana@";
		invalido.telefone = "3333-44";
		invalido.ddd = "9";
		invalido.quantidade = "1,5";
		invalido.valor = "10,50";
		invalido.senha = "abc";
		// Moving inicio past fim breaks the period check, which is reported under the empty path.
		invalido.inicio = LocalDate.of(2025, 1, 1);
		// Equality on each entry also proves one violation per field, because a second violation
		// on the same path would be joined with " | ".
		Map<String, String> mensagens = violacoes(invalido);
		assertEquals("Nome completo: campo obrigatório", mensagens.remove("nomeCompleto"));
		assertEquals("CPF inválido", mensagens.remove("cpf"));
		assertEquals("CNPJ inválido", mensagens.remove("cnpj"));
		assertEquals("CPF/CNPJ inválido", mensagens.remove("cpfCnpj"));
		assertEquals("CEP inválido", mensagens.remove("cep"));
		assertEquals("E-mail inválido", mensagens.remove("email"));
		assertEquals("Telefone inválido", mensagens.remove("telefone"));
		assertEquals("DDD inválido", mensagens.remove("ddd"));
		assertEquals("Número inteiro inválido", mensagens.remove("quantidade"));
		assertEquals("Valor monetário inválido", mensagens.remove("valor"));
		assertEquals("Senha fora do nível exigido", mensagens.remove("senha"));
		assertEquals("O início do período deve ser anterior ao fim", mensagens.remove(""));
		assertEquals(0, mensagens.size());

		// With telefone null and email empty, the class check fails and each of the two fields
		// also reports its own required message.
		Cadastro semContato = new Cadastro();
		semContato.telefone = null;
		semContato.email = "";
		mensagens = violacoes(semContato);
		assertEquals("Telefone ou E-mail: campo obrigatório", mensagens.remove(""));
		assertEquals(Map.of("email", "E-mail: campo obrigatório", "telefone", "Telefone: campo obrigatório"), mensagens);
	}

	/**
	 * fail throws AssertionError, so the return is there only for the compiler; callers get their
	 * map from the catch branch.
	 */
	private static Map<String, String> violacoes(Object bean) {
		try {
			BeanValidationUtils.validation(bean);
			fail("violações esperadas");
			return null;
		}
		catch (ConstraintViolationException ex) {
			// TreeMap keeps keys sorted, so the map's text in a failed assertion lists paths in a
			// fixed order.
			Map<String, String> mensagens = new TreeMap<>();
			for (ConstraintViolation<?> violacao : ex.getConstraintViolations()) {
				mensagens.merge(violacao.getPropertyPath().toString(), violacao.getMessage(), (a, b) -> a + " | " + b);
			}
			return mensagens;
		}
	}
}
