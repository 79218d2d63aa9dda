/*
 * Hands every PelveRiaSearchFieldComboboxCommandJpa on an element to
 * ProcessorUtils.validSearchFieldComboboxCommandJpa, one call per annotation instance. Candidate
 * elements come from either the annotation or its List container, which is why both names are
 * registered below. processingEnv is stored in the static ProcessorUtils.processingEnvironment
 * before the first utility call of the round. Any exception aborts the remaining elements and
 * becomes one compiler error with the processor name. The method returns false, leaving the
 * annotations unclaimed.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes({
    "br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa",
    "br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa.List"
})
public class SearchFieldComboboxCommandJpaProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // Asking for either type in one call returns each element once, even when the set
            // would match it through both.
            roundEnv.getElementsAnnotatedWithAny(Set.of(
                            PelveRiaSearchFieldComboboxCommandJpa.class,
                            PelveRiaSearchFieldComboboxCommandJpa.List.class))
                    .stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(SearchFieldComboboxCommandJpaProcessor.this.getClass(), element);
                        validComboBox(element);
                    });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // The latest version is declared, so the compiler does not warn about the processor's
        // source level.
        return SourceVersion.latest();
    }

    private void validComboBox(Element element) {
        // Single and repeated PelveRiaSearchFieldComboboxCommandJpa are both unwrapped into this
        // array.
        PelveRiaSearchFieldComboboxCommandJpa[] searchFieldComboboxCommandJpas = element.getAnnotationsByType(PelveRiaSearchFieldComboboxCommandJpa.class);
        // Validators run in declaration order. A class repeating the annotation twice gets two
        // calls, each reporting its own problems.
        for (PelveRiaSearchFieldComboboxCommandJpa searchFieldComboboxCommandJpa : searchFieldComboboxCommandJpas) {
            ProcessorUtils.validSearchFieldComboboxCommandJpa(element, null, searchFieldComboboxCommandJpa);
        }
    }

}
