/*
 * Declares what a task entry shown to users exposes. This includes the wrapped TaskBean and its
 * id, assignee and name, plus a settable group. It also covers a quantity made of a value, a
 * QuantityTaskType, a label and singular and plural unit texts, with a CSS class for that label.
 * There is a list of detail beans that can grow through addDetail, an untyped value used for
 * ordering, and flags that control whether diagram and claim actions are shown.
 */
package br.com.pelveria.bpm;

import br.com.pelveria.model.TaskBean;

import java.util.List;

public interface IBaseTaskBean {

    String getId();

    String getAssignee();

    String getName();

    String getGroup();

    void setGroup(String group);

    Long getQuantityValue();

    void setQuantityValue(Long quantityValue);

    QuantityTaskType getQuantityType();

    void setQuantityType(QuantityTaskType quantityType);

    String getQuantityLabel();

    void setQuantityLabel(String quantityLabel);

    String getClassCssLabelQuantity();

    List<BaseTaskDetailBean> getListDetail();

    void addDetail(BaseTaskDetailBean detail);

    TaskBean getTask();

    void setTask(TaskBean task);

    String getQuantityUnity();

    void setQuantityUnity(String quantityUnity);

    String getQuantityUnitys();

    void setQuantityUnitys(String quantityUnitys);

    Object getValueOrdered();

    void setValueOrdered(Object valueOrdered);

    boolean isShowDiagram();

    void setShowDiagram(boolean showDiagram);

    boolean isShowClaim();

    void setShowClaim(boolean showClaim);
}
