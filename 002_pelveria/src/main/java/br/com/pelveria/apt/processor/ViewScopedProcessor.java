/*
 * Applies ProcessorUtils.validCdiNoSerializable to every element annotated with the JSF ViewScoped
 * annotation, reporting each as analyzed first. At the start of each round, the shared static
 * ProcessorUtils.processingEnvironment is pointed at this processor's environment. An exception
 * ends the pass with one error message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.faces.view.ViewScoped;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

/**
 * Classe responsavel por validar
 *       ->ViewScoped.class
 *
 */
@SupportedAnnotationTypes("javax.faces.view.ViewScoped")
public class ViewScopedProcessor
       extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = super.processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWith(ViewScoped.class).forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                // Each ViewScoped element gets the same check as PelveRiaSessionScoped elements.
                ProcessorUtils.validCdiNoSerializable(element);
            });
        }catch(Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // False leaves ViewScoped unclaimed, so other processors handling it still receive it.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

}
