/*
 * Passes every element carrying JPA OneToMany to ProcessorUtils.validFilterTenant, logging each
 * one first. Each round starts by storing processingEnv into the static
 * ProcessorUtils.processingEnvironment, so the utility calls after it report through this
 * processor's environment. An exception stops the remaining elements of the round. It is printed
 * to standard error and also turned into one compiler error with the processor name and the
 * exception message.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.persistence.OneToMany;

@SupportedAnnotationTypes("javax.persistence.OneToMany")
public class OneToManyProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // No kind filter is applied, so annotated fields and getter methods alike reach the
            // validator, each logged before it is checked.
            roundEnv.getElementsAnnotatedWith(OneToMany.class).stream().forEach((element) -> {
                ProcessorUtils.messageAnalyzing(OneToManyProcessor.this.getClass(), element);
                
                ProcessorUtils.validFilterTenant(element);
            });
        } catch (Exception ex) {
        	// The stack trace goes to standard error, in addition to the compiler message below,
        	// which carries only the exception text.
        	ex.printStackTrace();
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
            // The annotation is never claimed. After a failure false is returned, as on a normal
            // run, which leaves it to other processors.
            return false;
        }
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declaring the latest source version avoids javac's warning about a processor written for
        // an older language level.
        return SourceVersion.latest();
    }

}
