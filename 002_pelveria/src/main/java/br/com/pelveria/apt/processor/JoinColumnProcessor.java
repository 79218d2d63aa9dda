package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.persistence.JoinColumn;

/**
 * Essa classe é utilizada para processar a anotação @JoinColumn,
 * emitindo mensagens caso necessário.
 *
 */
@SupportedAnnotationTypes("javax.persistence.JoinColumn")
public class JoinColumnProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element ends the check for the remaining elements of this round
        // and is reported without an element.
        try {
            // Obtém todos os elementos anotados com @JoinColumn.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(JoinColumn.class);

            // Itera através dos elementos encontrados (atributos/métodos anotados com @JoinColumn).
            elements.stream().forEach(element -> {
                // The same tenant check is applied by the @JoinColumns, @ManyToMany and @ManyToOne
                // processors.
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Valida o filtro de tenant do elemento.
                ProcessorUtils.validFilterTenant(element);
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
