/*
 * Reports each PelveRiaTaskBean element as analyzed unless its enclosing element carries
 * PelveRiaConfiguration with ignorePatternsObjetcsDataBase set. Each round first stores this
 * processor's environment in the shared static ProcessorUtils.processingEnvironment. Any exception
 * while streaming is turned into a single error naming this processor.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaConfiguration;
import br.com.pelveria.annotation.PelveRiaTaskBean;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

/**
 * Classe responsavel por validar
 *       ->PelveRiaTaskBean
 *
 */
@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaTaskBean")
public class TaskBeanProcessor
       extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = super.processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // Only the enclosing element's PelveRiaConfiguration is consulted; one on the annotated
            // element itself does not exclude it. Matching elements are only reported as analyzed.
            roundEnv.getElementsAnnotatedWith(PelveRiaTaskBean.class).stream()
                    .filter(element -> element.getEnclosingElement().getAnnotation(PelveRiaConfiguration.class) == null
                                    || !element.getEnclosingElement().getAnnotation(PelveRiaConfiguration.class).ignorePatternsObjetcsDataBase())
                    .forEach(element -> ProcessorUtils.messageAnalyzing(getClass(), element));
        }catch(Exception ex) {
            // Only the exception's message text is kept; an exception without a message yields
            // "Mensagem: null" through string concatenation.
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // False leaves PelveRiaTaskBean unclaimed for other processors.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declaring the latest source version suppresses the compiler's unsupported-version
        // warning.
        return SourceVersion.latest();
    }

}
