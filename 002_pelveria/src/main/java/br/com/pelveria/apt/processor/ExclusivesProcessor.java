/*
 * Validates each PelveRiaValidExclusives on a type, alone or repeated through its List container.
 * The fields list must hold at least two names. Unless ignoreProcessor is set, each name must also
 * exist in the class according to ProcessorUtils.existsField. Every failure is a compiler error on
 * the annotated element, and an exception ends the loop and is reported on the last class seen.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaValidExclusives;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Completion;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes({"br.com.pelveria.annotation.PelveRiaValidExclusives", "br.com.pelveria.annotation.PelveRiaValidExclusives.List"})
public class ExclusivesProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());
        // Declared outside the loop so the catch block can point its error at the class being
        // processed when the exception occurred. It is still null if no class was reached.
        TypeElement classeElement = null ;
        try {
            for (Element element : roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaValidExclusives.class, PelveRiaValidExclusives.List.class))) {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                for (PelveRiaValidExclusives anotacao : element.getAnnotationsByType(PelveRiaValidExclusives.class)) {
                    // The cast assumes the annotation sits on a type, so the class and the
                    // annotated element are the same element here.
                    classeElement = (TypeElement) element;

                    // Zero or one field is reported on the class, which then skips the field existence
                    // check.
                    if (anotacao.fields().length == 0) {
                        ProcessorUtils.messageError("PELVERIA ERROR: O atributo fields deve ser preenchido", element);
                        continue;
                    } else if (anotacao.fields().length == 1) {
                        ProcessorUtils.messageError("PELVERIA ERROR: Para validação de somente um atributo utilize @PelveRiaValidExclusive na declaração do atributo", element);
                        continue;
                    }
                    // Checked only after the size rules, so ignoreProcessor does not suppress
                    // those errors.
                    if (anotacao.ignoreProcessor()) {
                        continue;
                    }

                    for (String field : anotacao.fields()) {
                        existsField(element, classeElement, field);
                    }
                }
            }
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: " + ex.getMessage(), classeElement);
            // On an exception true is returned, which claims these annotations so no later
            // processor receives them.
            return true;
        }
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    // Each missing name yields its own error, so two unknown fields give two errors.
    private void existsField(Element elementAtual, TypeElement classeElement, String field) {
        if (!ProcessorUtils.existsField(classeElement, field)) {
            ProcessorUtils.messageError("PELVERIA ERROR: Atributo " + field + " n\u00e3o localizado na anota\u00e7\u00e3o @PelveRiaValidExclusives da classe " + classeElement.getQualifiedName().toString(), elementAtual);
        }
    }

    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation, ExecutableElement member, String userText) {
        return super.getCompletions(element, annotation, member, userText);
    }

}
