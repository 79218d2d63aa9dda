/*
 * Runs the ProcessorUtils.validCdiNoSerializable check on every element annotated with
 * PelveRiaSessionScoped. Before that, it points the shared static
 * ProcessorUtils.processingEnvironment at this processor's environment. The body is wrapped so
 * that an exception halts the remaining elements and is reported as one error naming this
 * processor.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaSessionScoped;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

/**
 * Classe responsavel por validar
 *       ->PelveRiaSessionScoped.class
 *
 */
@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaSessionScoped")
public class SessionScopedProcessor
       extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = super.processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWith(PelveRiaSessionScoped.class).forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                // Every PelveRiaSessionScoped element goes through this check, with no
                // PelveRiaConfiguration opt-out.
                ProcessorUtils.validCdiNoSerializable(element);
            });
        }catch(Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves PelveRiaSessionScoped unclaimed, so other processors for it still
        // run.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declaring the latest source version avoids the compiler's unsupported-version warning on
        // newer releases.
        return SourceVersion.latest();
    }

}
