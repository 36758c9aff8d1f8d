package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's option picker (com.contrarywind, not served): up to three linked
 * levels, chosen one after another from plain list dialogs; then the listener gets the three indexes.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private List<T> level1 = Collections.emptyList();
    private List<List<T>> level2;
    private List<List<List<T>>> level3;
    private final int[] selected = new int[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        level1 = options1 == null ? Collections.emptyList() : options1;
        level2 = options2;
        level3 = options3;
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void show() {
        choose(level1, 0);
    }

    private void choose(List<T> items, final int level) {
        if (items == null || items.isEmpty()) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
            return;
        }
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(String.valueOf(item));
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(names.toArray(new String[0]), Math.min(selected[level], items.size() - 1), (dialog, which) -> {
                    dialog.dismiss();
                    selected[level] = which;
                    if (level == 0 && level2 != null && which < level2.size()) {
                        choose(level2.get(which), 1);
                    } else if (level == 1 && level3 != null && selected[0] < level3.size() && which < level3.get(selected[0]).size()) {
                        choose(level3.get(selected[0]).get(which), 2);
                    } else {
                        listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
                    }
                }).show();
    }
}
