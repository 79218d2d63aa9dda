package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.enterprise.context.SessionScoped;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Essa classe é utilizada para processar a anotação @SessionScoped
 * do pacote javax.enterprise.context.
 * <p>Ela valida a classe anotada com @SessionScoped quanto à
 * interface Serializable.
 *
 */
@SupportedAnnotationTypes("javax.enterprise.context.SessionScoped")
public class JsfSessionScopedProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        try {
            // Obtém todos os elementos anotados com @SessionScoped.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(SessionScoped.class);

            // Itera através dos elementos encontrados (classes anotadas com @SessionScoped).
            elements.forEach(element -> {
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Valida a classe atual quanto à interface Serializable.
                ProcessorUtils.validCdiNoSerializable(element);
            });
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

}
