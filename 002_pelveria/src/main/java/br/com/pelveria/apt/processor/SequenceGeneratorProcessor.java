/*
 * Checks the sequenceName of each JPA SequenceGenerator against naming rules. The name must be
 * non-empty, have an underscore as its third character, and be at most 30 characters long.
 * Elements whose own or enclosing PelveRiaConfiguration sets ignorePatternsObjetcsDataBase are
 * filtered out first. The three checks are independent, so one name can raise several errors.
 */
package br.com.pelveria.apt.processor;

import br.com.pelveria.annotation.PelveRiaConfiguration;
import br.com.pelveria.util.ProcessorUtils;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.persistence.SequenceGenerator;

/**
 * Classe responsavel por validar @SequenceGenerator
 *
 */
@SupportedAnnotationTypes("javax.persistence.SequenceGenerator")
public class SequenceGeneratorProcessor
       extends AbstractProcessor {

    /**
     * Shortest name that has a character at POSITION_UNDERLINE; the length test uses it to guard
     * the array index below.
     */
    public static final int MIN_SIZE = 3;
    /**
     * Zero-based index, so the third character: in "AB_SEQ" index 2 is '_' and passes, while
     * "ABC_SEQ" fails.
     */
    public static final int POSITION_UNDERLINE = 2;

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        ProcessorUtils.processingEnvironment = super.processingEnv;
        ProcessorUtils.messageMandatoryWarning("Processando: " + getClass().getSimpleName());
        try {
            // An element is skipped when it, or its enclosing element, carries PelveRiaConfiguration
            // with ignorePatternsObjetcsDataBase set.
            roundEnv
                    .getElementsAnnotatedWith(SequenceGenerator.class)
                    .stream()
                    .filter(element -> element.getAnnotation(PelveRiaConfiguration.class) == null
                                    || !element.getAnnotation(PelveRiaConfiguration.class).ignorePatternsObjetcsDataBase())
                    .filter(element -> element.getEnclosingElement().getAnnotation(PelveRiaConfiguration.class) == null
                                    || !element.getEnclosingElement().getAnnotation(PelveRiaConfiguration.class).ignorePatternsObjetcsDataBase())
                    .forEach(element -> {
                ProcessorUtils.messageAnalyzing(getClass(), element);

                SequenceGenerator anotacao = element.getAnnotation(SequenceGenerator.class);

                // An empty name also fails the next check, since length 0 is below MIN_SIZE,
                // giving two errors.
                if (anotacao.sequenceName().isEmpty()) {
                    ProcessorUtils.messageError("PELVERIA ERROR: @SequenceGenerator com sequenceName vazio não permitido. Informar nome da sequence", element);
                }

                // The || short-circuits, so toCharArray is indexed only when the length is at
                // least 3; "AB" is reported here without indexing.
                if (anotacao.sequenceName().length() < MIN_SIZE || anotacao.sequenceName().toCharArray()[POSITION_UNDERLINE] != '_') {
                    ProcessorUtils.messageError("PELVERIA ERROR: @SequenceGenerator com name fora do padrão. Informar nome da sequence da tabela conforme padronização", element);
                }

                // Counts the characters of the name as given: a 31-character name is reported,
                // while one of 30 is accepted.
                if (anotacao.sequenceName().length() > 30) {
                    ProcessorUtils.messageError("PELVERIA ERROR: @SequenceGenerator com atributo sequenceName superior a 30 caracteres. Informar nome da sequence da tabela com no máximo 30 caracteres", element);
                }

            });
        }catch(Exception ex) {
            ProcessorUtils.messageError("PELVERIA ERROR: Erro no APT " + this.getClass().getSimpleName() + " Mensagem: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

}
