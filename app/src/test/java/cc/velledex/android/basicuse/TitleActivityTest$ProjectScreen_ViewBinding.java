package cc.velledex.android.basicuse;

import android.view.View;

import butterknife.Unbinder;

/** ButterKnife binding of the test screen (the project keeps its bindings as source). */
public class TitleActivityTest$ProjectScreen_ViewBinding implements Unbinder {
    private TitleActivityTest.ProjectScreen target;

    public TitleActivityTest$ProjectScreen_ViewBinding(TitleActivityTest.ProjectScreen target, View source) {
        this.target = target;
        target.name = source.findViewById(android.R.id.text1);
    }

    @Override
    public void unbind() {
        target.name = null;
    }
}
