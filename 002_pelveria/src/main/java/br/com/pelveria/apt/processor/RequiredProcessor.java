/*
 * Checks that each non-empty value of PelveRiaValidRequired begins with "label.", "message." or
 * "required.", the prefixes the error text asks for bundle keys. Elements are collected from the
 * round, logged, and passed to validRequired, which reads every instance on the element.
 * ProcessorUtils.processingEnvironment is set first, so the messages go through this processor's
 * environment. Both the normal path and the exception path return false.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaValidRequired")
public class RequiredProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // The set holds only PelveRiaValidRequired; no container type is listed in the supported
            // annotations.
            roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaValidRequired.class)).stream()
                    .forEach(element -> {
                        ProcessorUtils.messageAnalyzing(RequiredProcessor.this.getClass(), element);
                        validRequired(element);
                    });
            // The catch also returns false, so the result never depends on whether validation
            // succeeded.
            return false;
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
            return false;
        }
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    private void validRequired(Element element) {
        // Every PelveRiaValidRequired on the element is checked, and each bad value gets its own
        // error.
        PelveRiaValidRequired[] anotacoes = element.getAnnotationsByType(PelveRiaValidRequired.class);
        for (PelveRiaValidRequired anotacao : anotacoes) {
            // An empty value passes. Otherwise the prefix check is case-sensitive and includes the
            // dot: "label.nome" passes, while "nome" or "Label.nome" gets the error.
            if(!anotacao.value().isEmpty()
                    && !anotacao.value().startsWith("label.")
                    && !anotacao.value().startsWith("message.")
                    && !anotacao.value().startsWith("required.")) {
                String message = "PELVERIA ERROR: @PelveRiaValidRequired com value igual "+anotacao.value()+" fora do padrao para uma chave do bundle. Utilizar o seguinte prefixo: \"label.\" ou \"message.\" ou \"required.\" .";
                // The error is attached to the annotated element, so the compiler points at the
                // declaration that carries the bad value.
                ProcessorUtils.messageError(message, element);
            }
        }
    }

}
