/*
 * Runs ProcessorUtils.validAnnotationPelveRiaConfidentialNoImplementISecretData on each element
 * annotated with PelveRiaConfidential, logging each one as analysed. An exception ends the round's
 * loop, leaving later elements unchecked, and is turned into a compiler error.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaConfidential;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaConfidential")
public class ConfidentialProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // This static field is shared with every other processor and is set at the start of each
        // round, before any message.
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());
        try {
            // Every element carrying @PelveRiaConfidential goes through this check.
            roundEnv.getElementsAnnotatedWith(PelveRiaConfidential.class).stream().forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                ProcessorUtils.validAnnotationPelveRiaConfidentialNoImplementISecretData(element);
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // Returning false leaves the annotation unclaimed, so other processors still see it.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

}
