/*
 * Names the kinds of generated Java source, each with the class-name suffix and file extension
 * used to build names from a use case string.
 */
package br.com.pelveria.util.type;

import br.com.pelveria.util.ProcessorUtils;

public enum CodeType {

    ENTITY("Entity", ".java"),
    REPOSITORY("Repository", ".java"),
    DAO("Dao", ".java"),
    DATA_CONTROLLER("DataController", ".java"),
    DATA_DETAIL("DataDetail", ".java"),
    EMBEDDABLE("Embeddable", ".java"),
    OBSERVER("Observer", ".java"),
    FILTERSELECT_CONTROLLER("FilterSelectController", ".java"),
    JPA_CONVERTER("JpaConverter", ".java"),
    JPQL_BUILDER("JpqlBuilder", ".java"),
    LIST_CONTROLLER("ListController", ".java"),
    REST("Rest", ".java"),
    SEARCH("Search", ".java"),
    SERVICE("Service", ".java"),
    TYPE("Type", ".java"),
    PACKAGE_INFO("", ".java");

    /**
     * Appended to the processed use case by getName; every constant uses .java as its extension.
     */
    private String suffixName;
    private String pathExtension;

    CodeType(String suffixName, String pathExtension) {
        this.suffixName = suffixName;
        this.pathExtension = pathExtension;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public String getPathExtension() {
        return pathExtension;
    }

    /**
     * Runs the use case through ProcessorUtils.getNameWithoutCharEspecialCapitalize and appends
     * the suffix; if that gives Order, REPOSITORY yields OrderRepository.
     */
    public String getName(String useCase) {
        return ProcessorUtils.getNameWithoutCharEspecialCapitalize(useCase) + suffixName;
    }

    /**
     * Prefixes getName with the package and a dot, e.g. package p and REPOSITORY give
     * p.OrderRepository.
     */
    public String getFullName(String namePackage, String useCase) {
        return namePackage.concat(".").concat(getName(useCase));
    }

    /**
     * Ignores the suffix, so every constant returns the same variable name for a given use case.
     */
    public String getVarName(String useCase) {
        return ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(useCase);
    }
}
