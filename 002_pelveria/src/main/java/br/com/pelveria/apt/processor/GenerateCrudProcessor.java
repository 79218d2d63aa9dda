/*
 * Annotation processor that, in each round, finds the elements annotated with PelveRiaGenerateCrud
 * or PelveRiaGenerateCrud.List and hands each one to GenerateCrud. A failure is reported as a
 * compiler error message rather than propagated.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.apt.generate.GenerateCrud;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

/**
 * Gera o CRUD das annotations
 *       ->PelveRiaGenerateCrud
 *       ->PelveRiaGenerateCrud.List
 *
 */
@SupportedAnnotationTypes({"br.com.pelveria.annotation.PelveRiaGenerateCrud",
        "br.com.pelveria.annotation.PelveRiaGenerateCrud.List"})
public class GenerateCrudProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // The processing environment is stored in ProcessorUtils' static field before any
        // ProcessorUtils call of this round.
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // Both annotation types are queried, so elements carrying the List annotation are
            // processed too.
            roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaGenerateCrud.class, PelveRiaGenerateCrud.List.class))
            .forEach(element -> {
                ProcessorUtils.messageAnalyzing(GenerateCrudProcessor.this.getClass(), element);
                new GenerateCrud(element).generate();
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves the annotations unclaimed, so other processors may still handle
        // them.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

}
