/*
 * Holds one labelled detail of a task: a field name, its display text and a typed value. The typed
 * value can differ from the text, for example to serve as a sort or filter key.
 */
package br.com.pelveria.bpm;

/**
 * Detalhes referentes a tarefa
 *
 */
public class BaseTaskDetailBean {

    private String field;
    private String value;
    private Object valueTyped;

    public BaseTaskDetailBean(String field, String value) {
        super();
        this.field = field;
        this.value = value;
        // With no typed value given, the text itself serves as the typed value, so getValueTyped
        // is null only when value is null.
        this.valueTyped = value;
    }

    public BaseTaskDetailBean(String field, String value, Object valueTyped) {
        super();
        this.field = field;
        this.value = value;
        this.valueTyped = valueTyped;
    }

    public String getField() {
        return field;
    }

    public void setField(String campo) {
        this.field = campo;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object getValueTyped() {
        return valueTyped;
    }

    public void setValueTyped(Object valueTyped) {
        this.valueTyped = valueTyped;
    }

}
