/*
 * Checks the columns declared inside each PelveRiaColumnsDataTable group on an element, including
 * groups repeated through its List container. Every column of every group is handed to
 * ProcessorUtils.validColumnDataTable together with its group, in declaration order. Any exception
 * stops the round's checks and is reported as a compiler error with its message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.annotation.PelveRiaColumnsDataTable;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes(value = {"br.com.pelveria.annotation.PelveRiaColumnsDataTable", "br.com.pelveria.annotation.PelveRiaColumnsDataTable.List"})
public class ColumnsDataTableProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        try {
            // Both annotation types are queried, so elements with one group or several repeated
            // groups are found.
            roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaColumnsDataTable.class, PelveRiaColumnsDataTable.List.class)).stream().forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                validColumnsDataTable(element);
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves the annotations unclaimed for other processors.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    private void validColumnsDataTable(Element element) {
        PelveRiaColumnsDataTable[] columnsDataTables = element.getAnnotationsByType(PelveRiaColumnsDataTable.class);
        for (PelveRiaColumnsDataTable columnsDataTable : columnsDataTables) {
            for (PelveRiaColumnDataTable columnDataTable : columnsDataTable.columns()) {
                // The enclosing group is passed here, where a standalone column passes null
                // instead.
                ProcessorUtils.validColumnDataTable(element, columnsDataTable, columnDataTable);
            }
        }
    }

}
