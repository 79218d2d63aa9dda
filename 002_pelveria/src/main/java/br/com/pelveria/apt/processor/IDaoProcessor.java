package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.ejb.Local;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Essa classe é utilizada para processar a anotação @Local
 * emitindo mensagens caso necessário.
 *
 */
@SupportedAnnotationTypes("javax.ejb.Local")
public class IDaoProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element ends validation of the remaining elements for this round
        // and is reported without an element.
        try {
            // Obtém todos os elementos anotados com @Local.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(Local.class);

            // Itera através dos elementos encontrados (classes/interfaces anotadas com @Local).
            elements.stream().forEach(element -> {
                // The analyzing message is emitted before validation, so it appears even when
                // validation then fails.
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Valida o elemento quanto ao gerenciador Stateless.
                ProcessorUtils.validManagerStateless(element);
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

}
