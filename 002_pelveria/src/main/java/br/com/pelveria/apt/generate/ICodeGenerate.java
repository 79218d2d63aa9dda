/*
 * Shared contract for the source generators: each reports where its output belongs (module,
 * package, code type), builds the source text, runs itself through generate(), and exposes the
 * simple and qualified names of related types that the generated code imports or extends.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import javax.lang.model.element.Element;

public interface ICodeGenerate {

    ModuleType getModule();

    String getNamePackage();

    CodeType getType();

    String getContent();

    void generate();

    String getName();

    String getFullName();

    String getNameEntity();

    String getFullNameEntity();

    String getNameService();

    String getFullNameService();

    String getNameSearch();

    String getFullNameSearch();

    String getNameRepository();

    String getFullNameRepository();

    String getNameDao();

    String getFullNameDao();

    String getVarName();

    Element getElement();

    boolean isRenameWsToWeb();
}
