/*
 * Runs ProcessorUtils.validCdiNoSerializable on each element annotated with PelveRiaRequestScoped,
 * logging each element beforehand. processingEnv is copied into the static
 * ProcessorUtils.processingEnvironment at the top of every round, so the utility calls use it. An
 * exception aborts the rest of the round and is reported as one compiler error with the processor
 * name and the exception message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaRequestScoped;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * validCdiNoSerializable runs on every element annotated with PelveRiaRequestScoped.
 */
@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaRequestScoped")
public class RequestScopedProcessor extends AbstractProcessor {

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		ProcessorUtils.processingEnvironment = processingEnv;
		ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
		try {
			// No kind check is made here, so whatever the annotation targets is handed to the
			// validator.
			roundEnv.getElementsAnnotatedWith(PelveRiaRequestScoped.class)
			.forEach(element -> {
				ProcessorUtils.messageAnalyzing(RequestScopedProcessor.this.getClass(), element);
				ProcessorUtils.validCdiNoSerializable(element);
			});
		} catch (Exception ex) {
			ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + 
					this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
		}
		// Returning false keeps PelveRiaRequestScoped unclaimed for other processors.
		return false;
	}

	@Override
	public SourceVersion getSupportedSourceVersion() {
		// The latest source version is declared, so newer language levels raise no processor
		// version warning.
		return SourceVersion.latest();
	}
	
}
