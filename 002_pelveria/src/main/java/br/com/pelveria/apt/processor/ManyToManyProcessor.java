package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.persistence.ManyToMany;

/**
 * Classe responsável por processar a anotação @ManyToMany.
 * Essa classe realiza validações específicas para a anotação @ManyToMany
 * e emite mensagens caso requisitos especificados não sejam atendidos.
 *
 */
@SupportedAnnotationTypes("javax.persistence.ManyToMany")
public class ManyToManyProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Definir o ambiente de processamento atual para utilização em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Informar sobre o início do processamento do APT para esta classe específica.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element ends the check for the remaining elements of this round
        // and is reported without an element.
        try {
            // Obter todos os elementos anotados com @ManyToMany para posterior processamento.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ManyToMany.class);
            // This is the same tenant check that the @JoinColumn, @JoinColumns and @ManyToOne
            // processors apply.
            elements.stream().forEach(element -> {
                // Indicar o início da análise para o elemento atual.
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Validar o filtro de tenant do elemento.
                ProcessorUtils.validFilterTenant(element);
            });
        } catch (Exception ex) {
            // Caso ocorra qualquer exceção durante o processamento, uma mensagem de erro será emitida.
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT "
                    + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }

        // O retorno "false" indica que as anotações não são reivindicadas por este processador.
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Definir a versão mais recente como a versão suportada.
        return SourceVersion.latest();
    }

}
