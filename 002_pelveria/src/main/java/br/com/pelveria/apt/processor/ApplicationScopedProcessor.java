/*
 * Checks, in each processing round, every element annotated with PelveRiaApplicationScoped through
 * ProcessorUtils.validCdiNoSerializable, after logging that it is being analysed. An exception
 * thrown while checking ends the round's loop and is reported as a compiler error carrying its
 * message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaApplicationScoped;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaApplicationScoped")
public class ApplicationScopedProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // This static field is shared by all processors, so it is reassigned before any
        // ProcessorUtils message in this round.
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageNote("Processando: " + this.getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWith(PelveRiaApplicationScoped.class).forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                ProcessorUtils.validCdiNoSerializable(element);
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves the annotation unclaimed for other processors.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

}
