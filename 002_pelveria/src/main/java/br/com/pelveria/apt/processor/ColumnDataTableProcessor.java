/*
 * Checks every PelveRiaColumnDataTable placed on an element, alone or through its List container,
 * by passing each one to ProcessorUtils.validColumnDataTable without a group. Progress is
 * announced as a mandatory warning. Any exception ends the round's checks and becomes a compiler
 * error.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes(value = {"br.com.pelveria.annotation.PelveRiaColumnDataTable", "br.com.pelveria.annotation.PelveRiaColumnDataTable.List"})
public class ColumnDataTableProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // This static field is shared by all processors and is set before the message call below.
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        try {
            // Asking for both the annotation and its container finds elements that carry one
            // column or several repeated ones.
            roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaColumnDataTable.class, PelveRiaColumnDataTable.List.class)).stream().forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                validColumnDataTable(element);
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    private void validColumnDataTable(Element element) {
        // This returns one entry per column whether it was written once or repeated, so the loop
        // covers both cases.
        PelveRiaColumnDataTable[] columnDataTables = element.getAnnotationsByType(PelveRiaColumnDataTable.class);
        for (PelveRiaColumnDataTable columnDataTable : columnDataTables) {
            // Null marks a column declared directly, outside any PelveRiaColumnsDataTable group.
            ProcessorUtils.validColumnDataTable(element, null, columnDataTable);

        }
    }

}
