/*
 * Exercises bean cloning, dotted-path property access and copying an annotation onto another
 * class, all in one test. Pessoa and Endereco are getter/setter beans that can point at each
 * other, which lets the test build a reference cycle. Origem carries Rotulo and Destino does not,
 * so the last check shows the annotation was added.
 */
package br.com.pelveria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.pelveria.annotation.AnnotationUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

/**
 * Clone de bean com bean aninhado e referências de volta, leitura e escrita por caminho e anotação incluída em uma
 * classe.
 */
public class CloneBeanUtilsTest {

	/**
	 * Runtime retention is required: without it, Origem.class.getAnnotation(Rotulo.class) returns
	 * null and there is nothing to copy.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Rotulo {
		String value();
	}

	@Rotulo("incluido")
	private static class Origem {
	}

	private static class Destino {
	}

	public static class Endereco {
		private String cidade;
		private Pessoa morador;

		public String getCidade() {
			return cidade;
		}

		public void setCidade(String cidade) {
			this.cidade = cidade;
		}

		public Pessoa getMorador() {
			return morador;
		}

		public void setMorador(Pessoa morador) {
			this.morador = morador;
		}
	}

	public static class Pessoa {
		private String nome;
		private Endereco endereco;
		private Pessoa responsavel;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public Endereco getEndereco() {
			return endereco;
		}

		public void setEndereco(Endereco endereco) {
			this.endereco = endereco;
		}

		public Pessoa getResponsavel() {
			return responsavel;
		}

		public void setResponsavel(Pessoa responsavel) {
			this.responsavel = responsavel;
		}
	}

	@Test
	public void clonaLeEscreveEAnota() throws Exception {
		Pessoa pessoa = new Pessoa();
		pessoa.setNome("Ana");
		pessoa.setEndereco(new Endereco());
		pessoa.getEndereco().setCidade("Recife");

		// The class-and-source form returns a new Pessoa whose Endereco is a distinct copy, not
		// the original object.
		Pessoa clone = (Pessoa) CloneBeanUtils.cloneBean(Pessoa.class, pessoa);
		assertEquals("Recife", clone.getEndereco().getCidade());
		assertNotSame(pessoa.getEndereco(), clone.getEndereco());
		Pessoa destino = new Pessoa();
		// The source-and-target form fills an existing instance, again with a copied Endereco.
		CloneBeanUtils.cloneBean(pessoa, destino);
		assertEquals("Ana", destino.getNome());
		assertEquals("Recife", destino.getEndereco().getCidade());
		assertNotSame(pessoa.getEndereco(), destino.getEndereco());

		// Um neto que aponta para o pai e para a raiz recebe os clones deles.
		Pessoa vizinha = new Pessoa();
		vizinha.setEndereco(pessoa.getEndereco());
		vizinha.setResponsavel(pessoa);
		pessoa.getEndereco().setMorador(vizinha);
		// Now pessoa.endereco.morador is vizinha, whose endereco is pessoa's endereco and whose
		// responsavel is pessoa. The asserts require those back references to point at the clones
		// made in this same call, not at the originals.
		clone = (Pessoa) CloneBeanUtils.cloneBean(Pessoa.class, pessoa);
		assertSame(clone.getEndereco(), clone.getEndereco().getMorador().getEndereco());
		assertSame(clone, clone.getEndereco().getMorador().getResponsavel());

		ReflectionUtils.setValue("endereco.cidade", pessoa, "Olinda");
		assertEquals("Olinda", ReflectionUtils.getValueByName(pessoa, "endereco.cidade"));
		// Setting null through the path must clear the field.
		ReflectionUtils.setValue("endereco.cidade", pessoa, null);
		assertNull(pessoa.getEndereco().getCidade());

		AnnotationUtils.addAnnotationClass(Destino.class, Rotulo.class, Origem.class.getAnnotation(Rotulo.class));
		assertEquals("incluido", Destino.class.getAnnotation(Rotulo.class).value());
	}
}
