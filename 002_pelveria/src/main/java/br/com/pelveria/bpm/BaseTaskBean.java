/*
 * Wraps a workflow TaskBean with display data for a task list. Id, assignee and name are read
 * through from the wrapped task and are null when no task is set. Group, quantity texts, ordering
 * value and show flags are held locally on the bean. The quantity value defaults to the task's age
 * in whole days, computed on first read and then kept. Details gathered through addDetail are
 * rendered as escaped HTML by getDetails, and ordering, equality and hashing all key on the task
 * id, so setTask must come before those are used.
 */
package br.com.pelveria.bpm;

import br.com.pelveria.annotation.PelveRiaConfiguration;
import br.com.pelveria.annotation.PelveRiaTaskBean;
import br.com.pelveria.model.TaskBean;
import br.com.pelveria.util.BundleUtils;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "RedundantSuppression"})
@PelveRiaTaskBean
@PelveRiaConfiguration(generateSearch = false)
public abstract class BaseTaskBean implements IBaseTaskBean, Comparable<BaseTaskBean> {

    // Starts empty rather than null, so getGroup returns "" until setGroup is called.
    private String group = "";
    private TaskBean task;
    private QuantityTaskType quantityType = QuantityTaskType.SUCCESS;
    // The three display texts are looked up from the message bundle once per instance, at
    // creation; the setters replace them on that instance only.
    private String quantityLabel = BundleUtils.messageBundle("label.espera");
    private String quantityUnity = BundleUtils.messageBundle("label.dia");
    private String quantityUnitys = BundleUtils.messageBundle("label.dias");
    // Null means not yet computed; getQuantityValue fills it from the task's creation date on
    // first read.
    private Long quantityValue;
    private Object valueOrdered;
    private boolean showDiagram = true;
    private boolean showClaim = true;


    // Final and handed out live by getListDetail, so entries added there or through addDetail both
    // appear in getDetails.
    private final List<BaseTaskDetailBean> listDetail = new ArrayList<>();

    @Override
    public String getId() {
        return this.task == null ? null : this.task.getId();
    }

    @Override
    public String getAssignee() {
        return this.task == null ? null : this.task.getAssignee();
    }

    @Override
    public String getName() {
        return this.task == null ? null : this.task.getName();
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public Long getQuantityValue() {
        // Computed only while unset and only when a task exists. The result is cached, so a value
        // given to setQuantityValue wins, and passing null there makes the next read recompute.
        if (quantityValue == null && task != null) {
            // Days run from today to the creation date, so a task created five days ago gives -5,
            // which is flipped to 5 below; the absolute value also covers a creation date in the
            // future.
            quantityValue = ChronoUnit.DAYS.between(LocalDate.now(), task.getCreated());
            if (quantityValue < 0L) {
                quantityValue = quantityValue * -1L;
            }
        }
        return quantityValue;
    }

    @Override
    public void setQuantityValue(Long quantityValue) {
        this.quantityValue = quantityValue;
    }

    @Override
    public QuantityTaskType getQuantityType() {
        return quantityType;
    }

    @Override
    public void setQuantityType(QuantityTaskType quantityType) {
        this.quantityType = quantityType;
    }

    @Override
    public String getClassCssLabelQuantity() {
        // The CSS class follows the quantity type, which defaults to SUCCESS.
        return quantityType.getClassCss();
    }

    @Override
    public List<BaseTaskDetailBean> getListDetail() {
        return listDetail;
    }

    @Override
    public void addDetail(BaseTaskDetailBean detail) {
        listDetail.add(detail);
    }

    // Builds one column block per detail, in list order, with field and value escaped; an empty
    // list yields an empty string.
    public String getDetails() {
        StringBuilder details = new StringBuilder();
        for (BaseTaskDetailBean item : getListDetail()) {
            details.append("\n")
                    .append("<div class=\"col-sm-12\">\n")
                    .append("   <div class=\"project-label\">")
                    .append(escapeHtml(item.getField())).append(": <strong>").append(escapeHtml(item.getValue()))
                    .append("</strong></div>\n")
                    .append("</div>");
        }
        return details.toString();
    }

    // Field and value both pass through here because they are inserted into markup. A null renders
    // as the text "null", and "a<b" becomes "a&lt;b".
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    public TaskBean getTask() {
        return task;
    }

    @Override
    public void setTask(TaskBean task) {
        this.task = task;
    }

    @Override
    public String getQuantityLabel() {
        return quantityLabel;
    }

    @Override
    public void setQuantityLabel(String quantityLabel) {
        this.quantityLabel = quantityLabel;
    }

    @Override
    public String getQuantityUnity() {
        return quantityUnity;
    }

    @Override
    public void setQuantityUnity(String quantityUnity) {
        this.quantityUnity = quantityUnity;
    }

    @Override
    public String getQuantityUnitys() {
        return quantityUnitys;
    }

    @Override
    public void setQuantityUnitys(String quantityUnitys) {
        this.quantityUnitys = quantityUnitys;
    }

    @Override
    public Object getValueOrdered() {
        return valueOrdered;
    }

    @Override
    public void setValueOrdered(Object valueOrdered) {
        this.valueOrdered = valueOrdered;
    }

    @Override
    public boolean isShowDiagram() {
        return showDiagram;
    }

    @Override
    public void setShowDiagram(boolean showDiagram) {
        this.showDiagram = showDiagram;
    }

    @Override
    public boolean isShowClaim() {
        return showClaim;
    }

    @Override
    public void setShowClaim(boolean showClaim) {
        this.showClaim = showClaim;
    }

    @Override
    public int compareTo(BaseTaskBean outro) {
        // Orders by task id as a string through getId, so both beans need a task with an id.
        return this.getId().compareTo(outro.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseTaskBean that = (BaseTaskBean) o;
        // Beans of the same concrete class are equal when their wrapped tasks share an id, the
        // same key that hashCode and compareTo use.
        return task.getId().equals(that.task.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(task.getId());
    }
}
