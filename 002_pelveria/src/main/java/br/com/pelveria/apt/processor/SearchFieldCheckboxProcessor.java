/*
 * Hands each PelveRiaSearchFieldCheckbox on an element to ProcessorUtils.validSearchFieldCheckbox
 * for compile-time checking. Elements carrying the annotation or its List container are each
 * gathered once and logged. getAnnotationsByType then unwraps them, so single and repeated uses
 * take the same path. processingEnv goes into the static ProcessorUtils.processingEnvironment
 * before any utility call. An exception ends the round's checks and is reported as one error, and
 * false is returned either way.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * The List container is registered too, so classes with repeated PelveRiaSearchFieldCheckbox still
 * reach this processor.
 */
@SupportedAnnotationTypes({
    "br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox",
    "br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox.List"
})
public class SearchFieldCheckboxProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // The result is a set, so an element is visited once even when it holds both forms.
            roundEnv.getElementsAnnotatedWithAny(Set.of(
                            PelveRiaSearchFieldCheckbox.class,
                            PelveRiaSearchFieldCheckbox.List.class))
                    .stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(SearchFieldCheckboxProcessor.this.getClass(), element);
                        validCheckBox(element);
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

    private void validCheckBox(Element element) {
        // For a class with three repeated annotations this array has three entries and the
        // validator runs three times. An element with none yields an empty array.
        PelveRiaSearchFieldCheckbox[] searchFieldCheckboxes = element.getAnnotationsByType(PelveRiaSearchFieldCheckbox.class);
        for (PelveRiaSearchFieldCheckbox searchFieldCheckbox : searchFieldCheckboxes) {
            // If this call throws, the remaining annotations and elements are skipped until the
            // next round.
            ProcessorUtils.validSearchFieldCheckbox(element, null, searchFieldCheckbox);
        }
    }

}
