/*
 * Maps each of five alert levels to a fixed string of CSS classes for a small button that also
 * carries divdatamaster__button-dynamic. The strings differ only in their second class.
 */
package br.com.pelveria.util.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

public enum StyleClassMasterType {
    DANGER("btn btn-danger btn-sm divdatamaster__button-dynamic"),
    ERROR("btn btn-error btn-sm divdatamaster__button-dynamic"),
    INFORMATION("btn btn-info btn-sm divdatamaster__button-dynamic"),
    SUCCESS("btn btn-success btn-sm divdatamaster__button-dynamic"),
    WARNING("btn btn-warning btn-sm divdatamaster__button-dynamic");

    private String styleClass;

    StyleClassMasterType(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getStyleClass() {
        return styleClass;
    }

    /**
     * Each call returns a new, modifiable ArrayList of all five constants in declaration order,
     * with DANGER first and WARNING last.
     */
    public static Collection<StyleClassMasterType> getCollection() {
        return Arrays.stream(StyleClassMasterType.values())
                .collect(Collectors.toCollection(ArrayList::new));
    }

}
