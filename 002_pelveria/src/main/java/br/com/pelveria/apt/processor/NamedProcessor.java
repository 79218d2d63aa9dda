/*
 * Visits every element annotated with javax.inject.Named in each round, logs it through
 * ProcessorUtils, and passes each class-like element to validCdiWithJsf.
 * ProcessorUtils.processingEnvironment is assigned first, so the ProcessorUtils calls after it run
 * with this processor's environment. Any exception ends the round's loop and is reported as one
 * compiler error naming this processor. False is returned, so Named stays available to other
 * processors.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.inject.Named;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("javax.inject.Named")
public class NamedProcessor extends AbstractProcessor {

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		ProcessorUtils.processingEnvironment = processingEnv;
		ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
		try {
			for (Element element : roundEnv.getElementsAnnotatedWith(Named.class)) {
				ProcessorUtils.messageAnalyzing(NamedProcessor.this.getClass(), element);
				// isClass is true for classes, enums and records, so fields, methods, parameters
				// and interfaces annotated with Named are skipped.
				if (!element.getKind().isClass()) {
					continue;
				}

				validCdiWithJsf(element);
				
			}
		} catch (Exception ex) {
			ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
		}
		return false;
	}

	@Override
	public SourceVersion getSupportedSourceVersion() {
		// Reporting the latest version keeps javac from warning that the processor supports an
		// older source level than the one being compiled.
		return SourceVersion.latest();
	}

	private void validCdiWithJsf(Element element) {
		TypeElement classeElement = (TypeElement) element;
	}

}
