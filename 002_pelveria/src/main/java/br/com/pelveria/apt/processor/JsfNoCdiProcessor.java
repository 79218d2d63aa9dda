package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.faces.bean.ApplicationScoped;
import javax.faces.bean.RequestScoped;
import javax.faces.bean.SessionScoped;
import javax.faces.bean.ViewScoped;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Essa classe é utilizada para processar anotações JSF
 * (@ViewScoped, @RequestScoped, @SessionScoped, @ApplicationScoped)
 * que não estão utilizando escopos do CDI.
 * <p>Caso uma dessas anotações JSF seja utilizada, emitirá um warning
 * recomendando a utilização das anotações equivalentes do CDI.
 *
 */
@SupportedAnnotationTypes({
        "javax.faces.bean.ViewScoped",
        "javax.faces.bean.RequestScoped",
        "javax.faces.bean.SessionScoped",
        "javax.faces.bean.ApplicationScoped"
})
public class JsfNoCdiProcessor extends AbstractProcessor {

    // Matches the javax.faces.bean scopes only. The CDI scopes with the same simple names are
    // validated by the Jsf*ScopedProcessor classes. Returning false leaves these annotations to
    // other processors.
    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // Uses getElementsAnnotatedWith, so nested classes carrying one of these scopes are
        // examined as well as top-level ones.
        try {
            // Obtém os elementos anotados da rodada atual.
            Set<Element> elements = new LinkedHashSet<>();
            elements.addAll(roundEnvironment.getElementsAnnotatedWith(RequestScoped.class));
            elements.addAll(roundEnvironment.getElementsAnnotatedWith(ViewScoped.class));
            elements.addAll(roundEnvironment.getElementsAnnotatedWith(SessionScoped.class));
            elements.addAll(roundEnvironment.getElementsAnnotatedWith(ApplicationScoped.class));

            // Filtra os elementos que possuem pelo menos uma das anotações JSF mencionadas acima.
            elements.stream()
                    .filter(e -> (e.getAnnotation(RequestScoped.class) != null || e.getAnnotation(ViewScoped.class) != null
                            || e.getAnnotation(SessionScoped.class) != null || e.getAnnotation(ApplicationScoped.class) != null))
                    .forEach(element -> {
                        // A class carrying several JSF scopes passes the filter once, so it
                        // receives a single warning.
                        ProcessorUtils.messageAnalyzing(this.getClass(), element);

                        // Emite um warning para recomendar a utilização do CDI em vez de JSF.
                        advertencia(element);
                    });
        } catch (Exception ex) {
            // Captura e exibe exceções ocorridas durante o processamento do APT.
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " +
                    this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }

        // Retorna false para não reivindicar as anotações processadas.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // latest() keeps newer language levels from producing an unsupported source version
        // warning.
        return SourceVersion.latest();
    }

    // Emite um warning recomendando a utilização do CDI em vez de JSF.
    private void advertencia(Element element) {
        // The cast assumes that every element passing the filter is a type.
        TypeElement classeElement = (TypeElement) element;
        // This is a warning, not an error, so compilation still succeeds.
        ProcessorUtils.messageWarning(this.getClass().getSimpleName() +
                ": PELVERIA WARNING: Utilize o escopo do CDI no lugar do JSF na classe " +
                classeElement.getQualifiedName().toString(), element);
    }

}
