package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.enterprise.context.ApplicationScoped;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Essa classe é utilizada para processar a anotação @ApplicationScoped
 * do pacote javax.enterprise.context.
 * <p>Ela valida a classe anotada com @ApplicationScoped quanto à
 * interface Serializable.
 *
 */
@SupportedAnnotationTypes("javax.enterprise.context.ApplicationScoped")
public class JsfApplicationScopedProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element ends the check for the remaining elements of this round
        // and is reported without an element.
        try {
            // Obtém todos os elementos anotados com @ApplicationScoped.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ApplicationScoped.class);

            // Itera através dos elementos encontrados (classes anotadas com @ApplicationScoped).
            elements.forEach(element -> {
                // The same Serializable check is applied to CDI request and session scoped
                // classes.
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
        // latest() keeps newer language levels from producing an unsupported source version
        // warning.
        return SourceVersion.latest();
    }

}
