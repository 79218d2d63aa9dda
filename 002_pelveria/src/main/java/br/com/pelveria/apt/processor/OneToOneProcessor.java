/*
 * Sends every element annotated with JPA OneToOne through ProcessorUtils.validFilterTenant, after
 * logging that it is being analyzed. The shared static ProcessorUtils.processingEnvironment is set
 * at the start of every round, before any utility call. A thrown exception is caught once for the
 * whole round and becomes a single compiler error.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.persistence.OneToOne;

@SupportedAnnotationTypes("javax.persistence.OneToOne")
public class OneToOneProcessor extends AbstractProcessor {

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		ProcessorUtils.processingEnvironment = processingEnv;
		ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
		try {
			// An exception escapes forEach, so elements after the failing one are not validated in
			// this round.
			roundEnv.getElementsAnnotatedWith(OneToOne.class).stream().forEach((element) -> {
				ProcessorUtils.messageAnalyzing(OneToOneProcessor.this.getClass(), element);

				ProcessorUtils.validFilterTenant(element);
			});
		} catch (Exception ex) {
			// As in the OneToMany processor, a failure here still returns false, so the
			// annotation is never claimed.
			ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
		}
		return false;
	}

	@Override
	public SourceVersion getSupportedSourceVersion() {
		// The latest version is reported, so any source level compiles without an
		// unsupported-version warning.
		return SourceVersion.latest();
	}

}
