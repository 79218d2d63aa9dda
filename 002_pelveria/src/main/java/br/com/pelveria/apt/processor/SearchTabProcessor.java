/*
 * Validates every search field nested inside each PelveRiaSearchTab on an element, covering the
 * plain, checkbox, JPA-command combobox, combobox and lookup kinds. Each round points the shared
 * ProcessorUtils.processingEnvironment at this processor's environment before any message is sent,
 * then walks every element carrying the tab or its List container. For each tab, the five field
 * arrays are checked in a fixed order. Each entry goes to the ProcessorUtils validator for its
 * kind, together with the element and the owning tab. An exception from any validator ends the
 * round's walk and is reported once as an error.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa;
import br.com.pelveria.annotation.PelveRiaSearchFieldLookup;
import br.com.pelveria.annotation.PelveRiaSearchTab;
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
 *       ->PelveRiaSearchTab
 *       ->PelveRiaSearchTab.List
 *       ->PelveRiaSearchField
 *       ->PelveRiaSearchFieldCheckbox
 *       ->PelveRiaSearchFieldComboboxCommandJpa
 *       ->PelveRiaSearchFieldCombobox
 *       ->PelveRiaSearchFieldLookup
 *
 */
@SupportedAnnotationTypes({
    "br.com.pelveria.annotation.PelveRiaSearchTab",
    "br.com.pelveria.annotation.PelveRiaSearchTab.List"})
public class SearchTabProcessor
       extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = super.processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            roundEnv
                    .getElementsAnnotatedWithAny(Set.of(PelveRiaSearchTab.class, PelveRiaSearchTab.List.class))
                    .stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(getClass(), element);
                        validSearchTab(element);

                    });
        }catch(Exception ex) {
            // An exception from one element skips every element still pending in this round, and
            // only its message text reaches the error.
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // False leaves both annotation types unclaimed for any other processor.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declaring the compiler's newest source level avoids an unsupported-version warning
        // whatever release compiles the code.
        return SourceVersion.latest();
    }

    private void validSearchTab(Element element) {
        // This also unwraps PelveRiaSearchTab.List, so each repeated tab on one element is validated.
        PelveRiaSearchTab[] searchTabs = element.getAnnotationsByType(PelveRiaSearchTab.class);
        for (PelveRiaSearchTab searchTab : searchTabs) {
            // Here the owning tab is passed, in place of the null that SearchFieldProcessor uses
            // for fields declared outside a tab.
            for (PelveRiaSearchField searchField : searchTab.searchFields()) {
                ProcessorUtils.validSearchField(element, searchTab, searchField);
            }

            for (PelveRiaSearchFieldCheckbox searchField : searchTab.searchFieldCheckboxes()) {
                ProcessorUtils.validSearchFieldCheckbox(element, searchTab, searchField);
            }

            for (PelveRiaSearchFieldComboboxCommandJpa searchField : searchTab.searchFieldComboboxCommandJpas()) {
                ProcessorUtils.validSearchFieldComboboxCommandJpa(element, searchTab, searchField);
            }

            for (PelveRiaSearchFieldCombobox searchField : searchTab.searchFieldComboboxes()) {
                ProcessorUtils.validSearchFieldCombobox(element, searchTab, searchField);
            }

            for (PelveRiaSearchFieldLookup searchField : searchTab.searchFieldLookups()) {
                ProcessorUtils.validSearchFieldLookup(element, searchTab, searchField);
            }
        }

    }

}
