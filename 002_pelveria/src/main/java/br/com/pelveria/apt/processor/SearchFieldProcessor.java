/*
 * Validates each PelveRiaSearchField declared on a source element, whether written once or
 * repeated through its List container, by handing every occurrence to ProcessorUtils. Each round
 * first stores this processor's environment in the shared static
 * ProcessorUtils.processingEnvironment, and only then issues any message. An exception stops the
 * round's remaining elements and becomes a single error message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Classe responsavel por validar
 *       ->PelveRiaSearchField
 *       ->PelveRiaSearchField.List.class
 *
 */
@SupportedAnnotationTypes({
    "br.com.pelveria.annotation.PelveRiaSearchField",
    "br.com.pelveria.annotation.PelveRiaSearchField.List"})
public class SearchFieldProcessor
       extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = super.processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            roundEnv
                    .getElementsAnnotatedWithAny(Set.of(PelveRiaSearchField.class, PelveRiaSearchField.List.class))
                    .stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(getClass(), element);
                        validSearchField(element);

                    });
        }catch(Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves both annotation types unclaimed, so other processors registered
        // for them still receive them.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    private void validSearchField(Element element) {
        // Returns repeated occurrences from the List container as well as a single direct one, so
        // one element can yield several fields to check.
        PelveRiaSearchField[] searchFields = element.getAnnotationsByType(PelveRiaSearchField.class);
        for (PelveRiaSearchField searchField : searchFields) {
            // The tab argument is null because these fields stand alone rather than inside a
            // PelveRiaSearchTab.
            ProcessorUtils.validSearchField(element, null, searchField);
        }
    }

}
