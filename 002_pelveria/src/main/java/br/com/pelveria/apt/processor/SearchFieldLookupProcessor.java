/*
 * Runs ProcessorUtils.validSearchFieldLookup once for each PelveRiaSearchFieldLookup found on an
 * element. Elements carrying the annotation directly or through its List container are gathered
 * together, logged, and unwrapped into individual instances. Before any utility call,
 * processingEnv is written to the static ProcessorUtils.processingEnvironment. A failure ends the
 * round's checks and is reported as one compiler error, and false is always returned so other
 * processors also see the annotations.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSearchFieldLookup;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * The container type is registered alongside the annotation, so repeated PelveRiaSearchFieldLookup
 * declarations arrive here too.
 */
@SupportedAnnotationTypes({
    "br.com.pelveria.annotation.PelveRiaSearchFieldLookup",
    "br.com.pelveria.annotation.PelveRiaSearchFieldLookup.List"
})
public class SearchFieldLookupProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // The returned set holds each element once, even when both the annotation and its
            // container match it.
            roundEnv.getElementsAnnotatedWithAny(Set.of(
                            PelveRiaSearchFieldLookup.class,
                            PelveRiaSearchFieldLookup.List.class))
                    .stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(SearchFieldLookupProcessor.this.getClass(), element);
                        validSearchField(element);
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

    private void validSearchField(Element element) {
        // An element with a single annotation yields a one-entry array; one with the container
        // yields one entry per repeated annotation.
        PelveRiaSearchFieldLookup[] searchFieldLookups = element.getAnnotationsByType(PelveRiaSearchFieldLookup.class);
        for (PelveRiaSearchFieldLookup searchFieldLookup : searchFieldLookups) {
            // Each instance is validated separately, so one bad lookup does not hide problems in
            // the others unless the call throws.
            ProcessorUtils.validSearchFieldLookup(element, null, searchFieldLookup);
        }
    }

}
