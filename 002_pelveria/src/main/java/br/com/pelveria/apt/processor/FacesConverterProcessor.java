package br.com.pelveria.apt.processor;

import br.com.pelveria.util.ProcessorUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.faces.convert.FacesConverter;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

/**
 * Essa classe é utilizada para processar a anotação @FacesConverter.
 * Ela valida se ao menos um dos atributos 'value' e 'forClass' foi informado
 * e emite erros caso alguma validação não seja bem-sucedida.
 *
 */
@SupportedAnnotationTypes("javax.faces.convert.FacesConverter")
public class FacesConverterProcessor extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Define o ambiente de processamento para uso em outras classes utilitárias.
        ProcessorUtils.processingEnvironment = processingEnv;

        // Inicia o processamento do APT para a classe atual.
        ProcessorUtils.messageMandatoryWarning("Processando: " + this.getClass().getSimpleName());

        // Any exception stops the scan for the rest of this round and is reported as one error
        // with no element attached.
        try {
            // Obtém todos os elementos anotados com @FacesConverter.
            Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(FacesConverter.class);

            // Itera através dos elementos encontrados (classes anotadas com @FacesConverter).
            for (Element element : elements) {
                ProcessorUtils.messageAnalyzing(this.getClass(), element);

                // Obtém as anotações presentes no elemento atual (classe ou método).
                List<? extends AnnotationMirror> annotationMirrors = element.getAnnotationMirrors();

                // Itera através das anotações de cada elemento anotado com @FacesConverter.
                for (AnnotationMirror annotationMirror : annotationMirrors) {
                    // Considera somente a anotação @FacesConverter.
                    TypeElement annotationElement = (TypeElement) annotationMirror.getAnnotationType().asElement();
                    // An element can carry several annotations, so only the mirror whose qualified
                    // name matches @FacesConverter is inspected.
                    if (!annotationElement.getQualifiedName().contentEquals(FacesConverter.class.getCanonicalName())) {
                        continue;
                    }

                    // Both stay empty unless the attribute is written in the annotation, because
                    // getElementValues returns only explicitly set members, not defaults. An
                    // explicit empty value also counts as missing.
                    String valueAttribute = ""; // Armazenará o valor do atributo 'value'
                    String forClassAttribute = ""; // Armazenará o valor do atributo 'forClass'

                    // Obtém os atributos (elementos) da anotação @FacesConverter.
                    Map<? extends ExecutableElement, ? extends AnnotationValue> elementValues = annotationMirror.getElementValues();

                    // Itera através do mapa de atributos e valores da anotação.
                    for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : elementValues.entrySet()) {
                        String key = entry.getKey().getSimpleName().toString();
                        Object value = entry.getValue().getValue(); // Obtém o valor do atributo.

                        // Atribui o valor obtido aos atributos valueAttribute ou forClassAttribute.
                        switch (key) {
                            case "value" ->
                                valueAttribute = (String) value;
                            case "forClass" -> {
                                // Class-valued members arrive as a TypeMirror rather than a Class.
                                // Its toString gives the type name, for example "java.lang.String"
                                // for forClass = String.class.
                                TypeMirror typeMirror = (TypeMirror) value;
                                forClassAttribute = typeMirror.toString(); // Obtém o nome completo da classe especificada.
                            }
                            default -> {
                                // Outros atributos não relevantes são ignorados.
                            }
                        }
                    }

                    // Se ambos os atributos estiverem vazios, emite um erro.
                    if (valueAttribute.isEmpty() && forClassAttribute.isEmpty()) {
                        // Reported once per @FacesConverter occurrence when neither attribute
                        // holds a value.
                        ProcessorUtils.messageError("PELVERIA ERROR: @FacesConverter sem definição para os atributos value e forClass", element);
                    }
                }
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
        // latest() keeps newer language levels from producing an unsupported source version
        // warning.
        return SourceVersion.latest();
    }

}
