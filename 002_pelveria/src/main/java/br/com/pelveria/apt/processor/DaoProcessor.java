/*
 * Validates every class annotated with the EJB Stateless annotation through
 * ProcessorUtils.validManagerStateless, announcing each as analysed. Any exception thrown during
 * the loop surfaces as one compiler error with its message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.ejb.Stateless;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("javax.ejb.Stateless")
public class DaoProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // Set before any ProcessorUtils message, since this field is shared by all processors.
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWith(Stateless.class).stream().forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                ProcessorUtils.validManagerStateless(element);
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }

        // Returning false keeps Stateless unclaimed for other processors.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declares the newest source level, so the compiler raises no version warning for this
        // processor.
        return SourceVersion.latest();
    }

}
