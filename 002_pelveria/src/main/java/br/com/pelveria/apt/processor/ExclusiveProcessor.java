/*
 * Rejects PelveRiaValidExclusive on a member named id, in any letter case, with a compiler error,
 * and offers IDE completions for that annotation. When completing an attribute whose name contains
 * value, the suggestions are the field names listed in the PelveRiaValidExclusives annotation of
 * the enclosing class. Each suggestion is wrapped in the nested completion type.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaValidExclusive;
import br.com.pelveria.annotation.PelveRiaValidExclusives;
import br.com.pelveria.util.ProcessorUtils;

import java.util.ArrayList;
import java.util.List;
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

@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaValidExclusive")
public class ExclusiveProcessor extends AbstractProcessor {

    /**
     * Reused by every completion request: it is cleared first and then refilled, so the returned
     * list reflects only the latest request.
     */
    private final List<Completion> listaAtributos = new ArrayList<>();

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());
        try {
            roundEnv.getElementsAnnotatedWith(PelveRiaValidExclusive.class).stream().forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);
                // equalsIgnoreCase means Id and ID are refused as well as id.
                if ("id".equalsIgnoreCase(element.getSimpleName().toString())) {
                    ProcessorUtils.messageError("PELVERIA ERROR: @PelveRiaValidExclusive n\u00e3o pode ser utilizado no atributo id", element );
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

    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation, ExecutableElement member, String userText) {
        listaAtributos.clear();
        // An annotated field takes its completions from its enclosing class; a type element is
        // used as is.
        TypeElement classeElement = (TypeElement) (element instanceof TypeElement ? element : element.getEnclosingElement());
        PelveRiaValidExclusives anotacao = classeElement.getAnnotation(PelveRiaValidExclusives.class);
        // Any member whose name contains value takes this branch. Other members get the default
        // completions, which AbstractProcessor returns empty.
        if ((member.getSimpleName().toString()).contains("value")) {
            for (String field : anotacao.fields()) {
                listaAtributos.add(new MyCmpl(field));
            }
            return listaAtributos;
        } else {
            return super.getCompletions(element, annotation, member, userText);
        }

    }

    private static final class MyCmpl implements Completion {

        private final String field;

        public MyCmpl(String field) {
            this.field = field;
        }

        @Override
        public String getValue() {
            // The value starts with a double quote and has no closing one, so a field xyz is
            // inserted as "xyz and the user closes it.
            return "\"" + field;
        }

        @Override
        public String getMessage() {
            return "DEUS E FIEL !!!";
        }

    }
}
