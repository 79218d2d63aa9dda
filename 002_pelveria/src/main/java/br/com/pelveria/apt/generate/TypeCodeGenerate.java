/*
 * Produces the source of an enum skeleton for a use case in the client module. The static generate
 * builds an instance and runs the inherited generate(). getContent writes the package, the imports
 * and an enum with two sample constants. Each constant holds an abbreviation and a message bundle
 * key, and the enum gets accessors, a lookup by abbreviation and a method that lists all
 * constants.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public class TypeCodeGenerate extends BaseCodeGenerate {

    public static void generate(final Element element, final String useCase,  final String nameSubPackage){
        new TypeCodeGenerate(element, useCase, nameSubPackage).generate();
    }

    TypeCodeGenerate(Element element, String useCase, String nameSubPackage) {
        super(element,  useCase, nameSubPackage);
    }

    @Override
    public ModuleType getModule() {
        // The enum is placed in the client module.
        return ModuleType.CLIENT;
    }

    @Override
    public CodeType getType() {
        return CodeType.TYPE;
    }

    @Override
    public String getContent() {
        StringBuilder sbListCode = new StringBuilder();

        addPackage(sbListCode);
        addImports(sbListCode);
        addBody(sbListCode);

        return sbListCode.toString();
    }

    private void addPackage(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode, "package " + getNamePackage() + ";");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addImports(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode, "import br.com.pelveria.util.BundleUtils;");
        // These java.util imports are used by the generated abbreviationToEnum and getCollection
        // methods.
        ProcessorUtils.addCode(sbListCode, "import java.util.ArrayList;");
        ProcessorUtils.addCode(sbListCode, "import java.util.Arrays;");
        ProcessorUtils.addCode(sbListCode, "import java.util.Collection;");
        ProcessorUtils.addCode(sbListCode, "import java.util.stream.Collectors;");
        ProcessorUtils.addLineBlank(sbListCode);
    }
    private void addBody(StringBuilder sbListCode){
        ProcessorUtils.addCode(sbListCode, "public enum " + getName() + " {");
        // The comma after the first constant and the semicolon after the second end the constant
        // list, so more constants can be added before the semicolon.
        ProcessorUtils.addCode(sbListCode, "\tSAMPLE1(\"SM1\", \"label.sample1\"),");
        ProcessorUtils.addCode(sbListCode, "\tSAMPLE2(\"SM2\", \"label.sample2\");");
        ProcessorUtils.addLineBlank(sbListCode);
        // The abbreviation is the short code that abbreviationToEnum matches on.
        ProcessorUtils.addCode(sbListCode, "\tprivate final String abbreviation;");
        ProcessorUtils.addCode(sbListCode, "\tprivate final String description;");
        ProcessorUtils.addLineBlank(sbListCode);
        ProcessorUtils.addCode(sbListCode, "\t"+ getName() + "(String abbreviation, String description) {");
        ProcessorUtils.addCode(sbListCode, "\t\tthis.abbreviation = abbreviation;");
        ProcessorUtils.addCode(sbListCode, "\t\tthis.description = description;");
        ProcessorUtils.addCode(sbListCode, "\t}");
        ProcessorUtils.addLineBlank(sbListCode);
        ProcessorUtils.addCode(sbListCode, "\tpublic String getAbbreviation() {");
        ProcessorUtils.addCode(sbListCode, "\t\treturn abbreviation;");
        ProcessorUtils.addCode(sbListCode, "\t}");
        ProcessorUtils.addLineBlank(sbListCode);
        ProcessorUtils.addCode(sbListCode, "\tpublic String getDescription() {");
        // The description is stored as a bundle key and translated by BundleUtils on each call, so
        // the text follows the current bundle.
        ProcessorUtils.addCode(sbListCode, "\t\treturn BundleUtils.messageBundle(description);");
        ProcessorUtils.addCode(sbListCode, "\t}");
        ProcessorUtils.addLineBlank(sbListCode);
        ProcessorUtils.addCode(sbListCode, "\tpublic static "+ getName() + " abbreviationToEnum(String abbreviation){");
        // Returns null when no constant matches, and with a null argument returns null because the
        // constant's abbreviation is the receiver of equals. If two constants share an
        // abbreviation, findAny may return either.
        ProcessorUtils.addCode(sbListCode, "\t\treturn Arrays.stream(values()).filter(m -> m.getAbbreviation().equals(abbreviation)).findAny().orElse(null);");
        ProcessorUtils.addCode(sbListCode, "\t}");
        ProcessorUtils.addLineBlank(sbListCode);
        ProcessorUtils.addCode(sbListCode, "\tpublic static Collection<"+ getName() + "> getCollection() {");
        // toCollection(ArrayList::new) builds a new list on every call, so callers can change it
        // without affecting one another.
        ProcessorUtils.addCode(sbListCode, "\t\treturn Arrays.stream(values()).collect(Collectors.toCollection(ArrayList::new));");
        ProcessorUtils.addCode(sbListCode, "\t}");
        ProcessorUtils.addCode(sbListCode, "}");
    }
}
