/*
 * Stand-in for LabelsView (com.donkingliang.labels), which no registry here serves: a small
 * working row of selectable labels with only the members the app calls. Written for this project.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends LinearLayout {
    public enum SelectType {NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI}

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<Object> labels = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private ColorStateList textColor;
    private OnLabelSelectChangeListener listener;

    /**
     * The attributes reach only LinearLayout: this stub reads none of the library's label
     * attributes from XML and lays the labels in one horizontal row, where the library's view
     * wraps them onto further lines.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLabelTextColor(ColorStateList color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setSelectType(SelectType type) {
        selectType = type;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    /** Shows one label for each item; SINGLE_IRREVOCABLY selects the first at once. */
    public <T> void setLabels(List<T> items, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        labels.addAll(items);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, items.get(i)));
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding, padding, padding);
            if (textColor != null) {
                label.setTextColor(textColor);
            }
            int position = i;
            label.setOnClickListener(v -> onTap(position));
            addView(label);
        }
        if (selectType == SelectType.SINGLE_IRREVOCABLY && !items.isEmpty()) {
            select(0, true);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) new ArrayList<>(labels);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add((T) labels.get(i));
            }
        }
        return selected;
    }

    /** Selects the labels at these positions, clearing the others in the single modes. */
    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                onTap(position);
            }
        }
    }

    private void onTap(int position) {
        boolean selected = getChildAt(position).isSelected();
        switch (selectType) {
            case NONE:
                return;
            case MULTI:
                select(position, !selected);
                return;
            default:
                if (selected) {
                    if (selectType == SelectType.SINGLE) {
                        select(position, false);
                    }
                    return;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).isSelected()) {
                        select(i, false);
                    }
                }
                select(position, true);
        }
    }

    private void select(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(selected);
        if (listener != null) {
            listener.onLabelSelectChange(label, labels.get(position), selected, position);
        }
    }
}
