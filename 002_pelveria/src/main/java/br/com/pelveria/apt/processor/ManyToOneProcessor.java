package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaExclusionLogic;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.persistence.ManyToOne;

/**
 * Classe responsável por processar a anotação @ManyToOne.
 * Essa classe realiza validações específicas para a anotação @ManyToOne
 * e emite erros caso requisitos especificados não sejam atendidos.
 *
 */
@SupportedAnnotationTypes("javax.persistence.ManyToOne")
public class ManyToOneProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Definir o ambiente de processamento atual para utilização em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Informar sobre o início do processamento do APT para esta classe específica.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element ends the checks for the remaining elements of this round
        // and is reported without an element. An exception from the tenant check also skips the
        // exclusion check for that element.
        try {
            // Obter todos os elementos anotados com @ManyToOne para posterior processamento.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(ManyToOne.class);
            // Both checks run for each element, so one element can receive errors from both.
            elements.forEach(element -> {
                // Indicar o início da análise para o elemento atual.
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Validar o filtro de tenant do elemento.
                ProcessorUtils.validFilterTenant(element);

                // Validar se não há conflito com a exclusão lógica.
                validWhereLogicExclusionManyToOne(element);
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

    // Método para validar se a exclusão lógica não conflita com o mapeamento @ManyToOne.
    private static void validWhereLogicExclusionManyToOne(Element element) {
        // Obter a anotação @PelveRiaExclusionLogic no elemento atual (se houver).
        PelveRiaExclusionLogic anotacaoFilter = element.getAnnotation(PelveRiaExclusionLogic.class);

        // @PelveRiaExclusionLogic is read from the @ManyToOne field or method itself, not from its
        // enclosing class. Its presence alone raises the error, whatever its attributes hold.
        if (anotacaoFilter != null) {
            // Emitir erro se houver conflito entre a exclusão lógica e o mapeamento @ManyToOne.
            ProcessorUtils.messageError("PELVERIA ERROR: Exclusão lógica não pode conter @ManyToOne, "
                    + "se for um mapeamento BI-DIRECIONAL remova esse mapeamento tornando UNI-DIRECIONAL "
                    + "ou transforme em exclusão física", element);
        }
    }

}
