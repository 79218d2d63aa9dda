package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaLookup;
import br.com.pelveria.util.ProcessorUtils;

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

/**
 * Essa classe é utilizada para processar a anotação @PelveRiaLookup,
 * validando se os atributos denotados correspondem a campos da classe que o declarou.
 * Ela emitirá erros caso algum dos atributos denotados não seja encontrado.
 *
 */
@SupportedAnnotationTypes("br.com.pelveria.annotation.PelveRiaLookup")
public class LookupProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // An exception from any element, including a failed cast below, ends the check for the
        // remaining elements of this round and is reported without an element.
        try {
            // Obtém todos os elementos anotados com @PelveRiaLookup.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(PelveRiaLookup.class);

            // Each element is cast to TypeElement, so @PelveRiaLookup is expected on a class or
            // interface.
            for (Element element : elements) {
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Obtém a anotação PelveRiaLookup associada ao elemento atual.
                PelveRiaLookup anotacao = element.getAnnotation(PelveRiaLookup.class);

                // Se a propriedade ignoreProcessor estiver definida como true, ignora este elemento.
                if (anotacao.ignoreProcessor()) {
                    // With ignoreProcessor = true, neither field check runs for this class.
                    continue;
                }

                // Converte o elemento atual em um TypeElement (representa uma classe ou interface).
                TypeElement classeElement = (TypeElement) element;

                // Valida se os campos "codeAttribute" e "descriptionAttribute" estão presentes na classe.
                existsFieldLookup(element, classeElement, anotacao.codeAttribute());
                // The two checks are independent, so a class missing both fields receives two
                // errors.
                existsFieldLookup(element, classeElement, anotacao.descriptionAttribute());
            }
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

    // Verifica se o campo especificado existe na classe.
    private static void existsFieldLookup(Element elementAtual, TypeElement classeElement, String field) {
        // What counts as an existing field is decided by ProcessorUtils.existsField. The error
        // names the missing attribute and the class and is attached to the annotated element.
        if (!ProcessorUtils.existsField(classeElement, field)) {
            ProcessorUtils.messageError("PELVERIA ERROR: Atributo " + field +
                    " não localizado na anotação @PelveRiaLookup da classe " +
                    classeElement.getQualifiedName().toString(), elementAtual);
        }
    }

    // Delega as sugestões de completação à implementação padrão.
    @Override
    public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation,
                                                         ExecutableElement member, String userText) {
        // AbstractProcessor's default returns no completions, so this override offers none either.
        return super.getCompletions(element, annotation, member, userText);
    }

}
