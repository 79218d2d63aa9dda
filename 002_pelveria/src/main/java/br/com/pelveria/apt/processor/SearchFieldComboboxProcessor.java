/*
 * Validates every PelveRiaSearchFieldCombobox at compile time by passing each instance, with its
 * annotated element, to ProcessorUtils.validSearchFieldCombobox. Each element is collected once
 * whether it carries one annotation or the List container, then logged before checking. The static
 * ProcessorUtils.processingEnvironment is refreshed from processingEnv at the start of each round.
 * An exception halts the rest of the round and is reported as a single error, and false is
 * returned in all cases.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * The List container is included so classes that repeat PelveRiaSearchFieldCombobox are still
 * processed.
 */
@SupportedAnnotationTypes({
    "br.com.pelveria.annotation.PelveRiaSearchFieldCombobox",
    "br.com.pelveria.annotation.PelveRiaSearchFieldCombobox.List"
})
public class SearchFieldComboboxProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // Asking for both types at once returns every element a single time, so no element is
            // checked twice.
            roundEnv.getElementsAnnotatedWithAny(Set.of(
                            PelveRiaSearchFieldCombobox.class,
                            PelveRiaSearchFieldCombobox.List.class))
                    .stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(SearchFieldComboboxProcessor.this.getClass(), element);
                        validComboBox(element);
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

    private void validComboBox(Element element) {
        // getAnnotationsByType looks through the List container, so repeated and single uses both
        // arrive as entries of this array.
        PelveRiaSearchFieldCombobox[] searchFieldComboboxes = element.getAnnotationsByType(PelveRiaSearchFieldCombobox.class);
        for (PelveRiaSearchFieldCombobox searchFieldCombobox : searchFieldComboboxes) {
            // An exception from the validator leaves this loop and the stream, and is reported by
            // process's catch.
            ProcessorUtils.validSearchFieldCombobox(element, null, searchFieldCombobox);
        }
    }

}
