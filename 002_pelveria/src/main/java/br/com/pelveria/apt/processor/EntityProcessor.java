/*
 * Only reports each element annotated with JPA Entity as an analysis message; no validation runs
 * here. Any exception in that loop becomes a compiler error with its message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.persistence.Entity;

@SupportedAnnotationTypes("javax.persistence.Entity")
public class EntityProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        // Emitted once per round, before the elements are listed.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWith(Entity.class).stream().forEach(element -> ProcessorUtils.messageAnalyzing(getClass(), element));
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves Entity unclaimed for other processors.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

}
