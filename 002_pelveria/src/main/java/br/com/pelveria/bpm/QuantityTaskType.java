/*
 * Four quantity levels, each fixed to a CSS label class name returned by getClassCss.
 */
package br.com.pelveria.bpm;

public enum QuantityTaskType {
    INFO("label-info"), SUCCESS("label-success"), WARNING("label-warning"), DANGER("label-danger");

    private String classCss;

    QuantityTaskType(String classCss) {
        this.classCss = classCss;
    }

    public String getClassCss() {
        return classCss;
    }
}
