package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.SessionScoped;
import javax.faces.bean.ManagedBean;
import javax.faces.view.ViewScoped;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Essa classe é utilizada para processar a anotação @ManagedBean (do JSF),
 * emitindo erros caso o @ManagedBean do JSF seja utilizado com escopo do CDI.
 *
 */
@SupportedAnnotationTypes("javax.faces.bean.ManagedBean")
public class ManagedBeanProcessor extends AbstractProcessor {

    // Mensagem de erro para informar que o @ManagedBean do JSF está sendo usado com escopo do CDI.
    public static final String MESSAGE_ERROR = "PELVERIA ERROR: @ManagedBean do JSF com escopo do CDI encontrado na classe ";

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element ends the check for the remaining elements of this round
        // and is reported without an element.
        try {
            // Obtém todos os elementos anotados com @ManagedBean.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ManagedBean.class);

            for (Element element : elements) {
                // Logged before the kind check, so non-class elements also produce an analyzing
                // message.
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Verifica se o elemento é uma classe, caso contrário, ignora.
                if (!element.getKind().isClass()) {
                    // isClass is true for classes and enums but false for interfaces, so annotated
                    // interfaces are never validated.
                    continue;
                }

                // Valida se o @ManagedBean do JSF está sendo usado com escopo do CDI.
                validWithCdi(element);
            }
        } catch (Exception ex) {
            // Captura e exibe exceções ocorridas durante o processamento do APT.
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }

        // Retorna false para não reivindicar as anotações processadas.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    // Valida se o @ManagedBean do JSF está sendo usado com escopo do CDI e emite erro se for o caso.
    private void validWithCdi(Element element) {
        // The cast holds because only class kinds reach this method.
        TypeElement classeElement = (TypeElement) element;

        // Verifica se o elemento está anotado com @RequestScoped, se estiver, emite um erro.
        if (element.getAnnotation(RequestScoped.class) != null) {
            // The four checks are independent, so a class carrying two CDI scopes receives two
            // identical errors.
            ProcessorUtils.messageError(MESSAGE_ERROR + classeElement.getQualifiedName().toString(), element);
        }

        // Verifica se o elemento está anotado com @ViewScoped, se estiver, emite um erro.
        if (element.getAnnotation(ViewScoped.class) != null) {
            // This ViewScoped comes from javax.faces.view, the CDI-managed view scope, not from
            // javax.faces.bean.
            ProcessorUtils.messageError(MESSAGE_ERROR + classeElement.getQualifiedName().toString(), element);
        }

        // Verifica se o elemento está anotado com @SessionScoped, se estiver, emite um erro.
        if (element.getAnnotation(SessionScoped.class) != null) {
            ProcessorUtils.messageError(MESSAGE_ERROR + classeElement.getQualifiedName().toString(), element);
        }

        // Verifica se o elemento está anotado com @ApplicationScoped, se estiver, emite um erro.
        if (element.getAnnotation(ApplicationScoped.class) != null) {
            // Request, session and application scopes here are the CDI ones from
            // javax.enterprise.context.
            ProcessorUtils.messageError(MESSAGE_ERROR + classeElement.getQualifiedName().toString(), element);
        }
    }

}
