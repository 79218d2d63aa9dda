/*
 * Checks at compile time that each field name listed in a PelveRiaOrderBy annotation exists on the
 * annotated class, and keeps the names it finds as completions. For each annotated type the shared
 * listaAtributos is cleared. Each PelveRiaOrderByField not marked ignoreProcessor is then looked
 * up among the class's own fields, then among its direct superclass's fields, and last through
 * ProcessorUtils.existsField. A name found nowhere produces a compiler error on the annotated
 * element. getCompletions hands back listaAtributos as the last process call left it.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaOrderBy;
import br.com.pelveria.annotation.PelveRiaOrderByField;
import br.com.pelveria.util.ProcessorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Completion;
import javax.annotation.processing.Completions;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes({"br.com.pelveria.annotation.PelveRiaOrderBy"})
public class OrderByProcessor extends AbstractProcessor {

    // These are the field names matched in the last processed class. getCompletions returns this
    // same list, so it only reflects the most recent PelveRiaOrderBy element.
    private final List<Completion> listaAtributos = new ArrayList<>();

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            for (Element element : roundEnv.getElementsAnnotatedWith(PelveRiaOrderBy.class)) {
                ProcessorUtils.messageAnalyzing(OrderByProcessor.this.getClass(), element);

                PelveRiaOrderBy pelveRiaOrderBy = element.getAnnotation(PelveRiaOrderBy.class);
                // This skips the whole class, including the clear below, so listaAtributos keeps
                // the names from the previous class.
                if (pelveRiaOrderBy.ignoreProcessor()) {
                    continue;
                }

                // The cast assumes PelveRiaOrderBy is only placed on types.
                TypeElement classeElement = (TypeElement) element;

                // Clearing once per element keeps names from one class out of the next class's
                // completions.
                listaAtributos.clear();
                for (PelveRiaOrderByField pelveRiaOrderByField : pelveRiaOrderBy.fields()) {
                    if (pelveRiaOrderByField.ignoreProcessor()) {
                        continue;
                    }

                    // achou records a match in either declared-field scan. It decides whether the
                    // existsField fallback is consulted.
                    boolean achou = false;
                    // Only direct members of kind FIELD count, so a getter with the same name does
                    // not match. Example: value "nome" on a class declaring field nome adds
                    // Completions.of("nome") and stops this scan.
                    for (Element ee : classeElement.getEnclosedElements()) {
                        if (ee.getKind() == ElementKind.FIELD) {
                            if (ee.getSimpleName().contentEquals(pelveRiaOrderByField.value())) {
                                listaAtributos.add(Completions.of(pelveRiaOrderByField.value()));
                                achou = true;
                                break;
                            }
                        }
                    }
                    // The superclass scan runs whatever the first scan found, so a name declared
                    // in both adds two completions. Example: Cliente extends Pessoa and "nome" is
                    // declared only in Pessoa; the first scan misses, this one matches, achou
                    // becomes true, and no error follows.
                    TypeElement superClass = (TypeElement) processingEnv.getTypeUtils().asElement(classeElement.getSuperclass());
                    for (Element ee : superClass.getEnclosedElements()) {
                        if (ee.getKind() == ElementKind.FIELD) {
                            if (ee.getSimpleName().contentEquals(pelveRiaOrderByField.value())) {
                                listaAtributos.add(Completions.of(pelveRiaOrderByField.value()));
                                achou = true;
                                break;
                            }
                        }
                    }

                    // The && short-circuit calls existsField only when both scans missed. The
                    // error is raised only if that call also returns false.
                    if (!achou && !ProcessorUtils.existsField(classeElement, pelveRiaOrderByField.value())) {
                        String msg = "PELVERIA ERROR: Atributo " + pelveRiaOrderByField.value() + " não localizado na anotação @PelveRiaOrderByField da classe " + classeElement.getQualifiedName().toString();
                        ProcessorUtils.messageError(msg, element);
                    }

                }

            }
        } catch (Exception ex) {
            // Any exception ends checking for the rest of the round and becomes one error with the
            // processor name and the exception message.
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        // This returns true even after errors, claiming PelveRiaOrderBy so later processors don't
        // receive it.
        return true;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation, ExecutableElement member, String userText) {
        // The arguments are ignored, so the same list comes back for any element, member or typed
        // text.
        return listaAtributos;
    }

}
