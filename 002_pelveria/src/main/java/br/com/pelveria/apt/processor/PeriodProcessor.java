/*
 * Validates PelveRiaValidPeriod at compile time. For each annotation on a class, fieldBegin and
 * fieldEnd are each checked through ProcessorUtils.existsFieldType against Date, LocalDate and
 * YearMonth, and the two fields' resolved types must be equal. Elements are gathered whether they
 * carry a single annotation or its List container, and getAnnotationsByType unwraps both forms
 * into one array. ProcessorUtils receives this processor's environment at the start of each round.
 * Problems become compiler errors, and false is returned so the annotations stay unclaimed.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaValidPeriod;
import br.com.pelveria.util.ProcessorUtils;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Completion;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;

/**
 * The List container is registered as well, since repeated PelveRiaValidPeriod on one class reach the
 * compiler as that container.
 */
@SupportedAnnotationTypes({"br.com.pelveria.annotation.PelveRiaValidPeriod",
		"br.com.pelveria.annotation.PelveRiaValidPeriod.List"})
public class PeriodProcessor extends AbstractProcessor {

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		ProcessorUtils.processingEnvironment = processingEnv;
		ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
		try {
			// getElementsAnnotatedWithAny returns a set, so a class is validated once per round
			// even if it carries both forms.
			roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaValidPeriod.class, PelveRiaValidPeriod.List.class))
			.forEach(element -> {
				ProcessorUtils.messageAnalyzing(PeriodProcessor.this.getClass(), element);
				validPeriod(element);
			});
		} catch (Exception ex) {
			ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
		}
		return false;
	}

	@Override
	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latest();
	}

	private void validPeriod(Element element) {
		// A class with two PelveRiaValidPeriod gets both instances here, and each is checked on
		// its own.
		PelveRiaValidPeriod[] anotacoes = element.getAnnotationsByType(PelveRiaValidPeriod.class);
		for (PelveRiaValidPeriod anotacao : anotacoes) {
			// The cast assumes the annotation sits on a type. Any other kind throws
			// ClassCastException, which ends the round's checks in process's catch.
			var classeElement = (TypeElement) element;
			existsFieldPeriod(processingEnv, element, classeElement, anotacao.fieldBegin());
			// Both existence checks run before the type comparison, and none of them stops the
			// next, so one annotation can yield several errors.
			existsFieldPeriod(processingEnv, element, classeElement, anotacao.fieldEnd());
			validaTypesEquals(processingEnv, element, classeElement, anotacao.fieldBegin(), anotacao.fieldEnd());
		}
	}
	
	private static void existsFieldPeriod(ProcessingEnvironment processingEnv, Element elementAtual, TypeElement classeElement, String field) {
		// The list is rebuilt on every call. Its order fixes the error text, which reads
		// [java.util.Date, java.time.LocalDate, java.time.YearMonth].
		List<Class<?>> classTypes = new ArrayList<>();
		classTypes.add(Date.class);
		classTypes.add(LocalDate.class);
		classTypes.add(YearMonth.class);
		if (!ProcessorUtils.existsFieldType(classeElement, field, classTypes)) {
			String message = "PELVERIA ERROR: Atributo " + field + " dos tipos ["+classTypes.stream()
					.map(c -> c.getName())
					.collect(Collectors.joining(", "))
					+"] não localizado na anotação @PelveRiaValidPeriod";
			// The error is attached to the annotated element, not to the field.
			ProcessorUtils.messageError(message, elementAtual);
		}
	}
	
	private static void validaTypesEquals(ProcessingEnvironment processingEnv, Element elementAtual, TypeElement classeElement, String field1, String field2) {
		try {
			// Exceptions from these lookups and the mismatch thrown below share one catch, so
			// either reaches the user as a single error on the class.
			var classAttribute1 = ProcessorUtils.classTypeField(classeElement, field1);
			var classAttribute2 = ProcessorUtils.classTypeField(classeElement, field2);
			// When the two resolved values are unequal, the message names both fields and shows
			// both values.
			if(!classAttribute1.equals(classAttribute2)) {
				throw new Exception("Tipo do atributo " + field1 + " ("+classAttribute1+") diferente do tipo atributo "
						+ field2 + " ("+classAttribute2+") na anotação @PelveRiaValidPeriod");
			}
		} catch (Exception ex) {
			ProcessorUtils.messageError("PELVERIA ERROR: "+ex.getMessage(), classeElement);
			return;
		}
	}

	@Override
	public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation,
			ExecutableElement member, String userText) {
		// This delegates to AbstractProcessor, whose default offers no completions.
		return super.getCompletions(element, annotation, member, userText);
	}
	
}
