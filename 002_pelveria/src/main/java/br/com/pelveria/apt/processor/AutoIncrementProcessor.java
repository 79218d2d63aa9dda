/*
 * Checks the declared type of each element carrying PelveRiaAutoIncrement, either directly or
 * inside its List container. validTypeField checks every annotation instance on an element on its
 * own. It requires a Number subtype or a String, depending on how the annotation was written, and
 * reports a compiler error on the element otherwise.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.AutoIncrementSize;
import br.com.pelveria.annotation.PelveRiaAutoIncrement;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

@SupportedAnnotationTypes({"br.com.pelveria.annotation.PelveRiaAutoIncrement", "br.com.pelveria.annotation.PelveRiaAutoIncrement.List"})
public class AutoIncrementProcessor  extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWithAny(Set.of(PelveRiaAutoIncrement.class, PelveRiaAutoIncrement.List.class)).stream().forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                // getAnnotationsByType unwraps the repeatable container, so an element with three
                // annotations yields three checks.
                for (PelveRiaAutoIncrement annotation : element.getAnnotationsByType(PelveRiaAutoIncrement.class)) {
                    validTypeField(element, annotation);
                }
            });
        } catch (Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "+ this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    private void validTypeField(Element element, PelveRiaAutoIncrement annotation) {
        TypeMirror numberType = processingEnv.getElementUtils().getTypeElement(Number.class.getName()).asType();
        TypeMirror stringType = processingEnv.getElementUtils().getTypeElement(String.class.getName()).asType();

        // size0 is true when the annotation's text form names AutoIncrementSize. In that case the
        // type must be assignable to Number, otherwise to String; e.g. an Integer field passes
        // only in the first case.
        boolean size0 = (annotation.toString().contains(AutoIncrementSize.class.getName()));
        try {
            if (size0 && !processingEnv.getTypeUtils().isAssignable(element.asType(), numberType)) {
                ProcessorUtils.messageError("PELVERIA ERROR: @PelveRiaAutoIncrement somente permitido para field com tipo que estenda de Number ", element);
            }

            if (!size0 && !processingEnv.getTypeUtils().isAssignable(element.asType(), stringType)) {
                ProcessorUtils.messageError("PELVERIA ERROR: @PelveRiaAutoIncrement somente permitido para field com tipo String quando atributo size for definido", element);
            }
        } catch (Exception ex) {

            // Errors while comparing types are only printed to the standard error stream, not
            // reported to the compiler.
            ex.printStackTrace();
        }
    }

}
