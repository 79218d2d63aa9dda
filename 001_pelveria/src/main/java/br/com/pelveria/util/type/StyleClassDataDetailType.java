/*
 * Maps each of five alert levels to a fixed string of CSS classes for an outlined extra-small
 * button. getStyleClass returns that string, and getCollection lists every constant.
 */
package br.com.pelveria.util.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

public enum StyleClassDataDetailType {
    DANGER("btn btn-danger btn-outline btn-xs"),
    ERROR("btn btn-error btn-outline btn-xs"),
    INFORMATION("btn btn-info btn-outline btn-xs"),
    SUCCESS("btn btn-success btn-outline btn-xs"),
    WARNING("btn btn-warning btn-outline btn-xs");

    private String styleClass;

    StyleClassDataDetailType(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getStyleClass() {
        return styleClass;
    }

    /**
     * Each call builds a new ArrayList in declaration order, from DANGER to WARNING, so a caller
     * can change it without affecting the enum.
     */
    public static Collection<StyleClassDataDetailType> getCollection() {
        return Arrays.stream(StyleClassDataDetailType.values())
                .collect(Collectors.toCollection(ArrayList::new));
    }

}
