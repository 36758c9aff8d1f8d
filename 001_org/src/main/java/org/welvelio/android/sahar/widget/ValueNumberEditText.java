/*
 * A single-line numeric field that holds a long kept within minNumber and maxNumber. Typed text is
 * turned into a number only when editing is committed: on focus loss, clearFocus, Enter or the
 * Done action. Leading zeros are stripped, and text that is empty, unparsable or out of range is
 * replaced. increment and decrement step the stored value by one inside the range. Changes that
 * are accepted go to the OnNumberChangedListener, except those made through setTextNumber.
 */
package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import cc.velledex.android.basicuse.utils.KeyboardUtils;
import cc.velledex.android.basicuse.widget.ValueEditText;

public class ValueNumberEditText extends ValueEditText {
    /**
     * The bounds are inclusive, and the setters and step methods only accept values within them.
     * number starts at minNumber.
     */
    public long minNumber = 1;
    public long maxNumber = Integer.MAX_VALUE;
    public long number = minNumber;
    public OnNumberChangedListener onNumberChangedListener;


    /**
     * 控制焦点丢失时是否提交
     */
    public boolean commitOnFocusLoss = false;


    public ValueNumberEditText(Context context) {
        super(context);
    }

    public ValueNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValueNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnNumberChangedListener(OnNumberChangedListener numberChangedListener) {
        this.onNumberChangedListener = numberChangedListener;
    }

    @Override
    public void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        setSingleLine();
        setTextIsSelectable(false);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // When commitOnFocusLoss is false, any loss of focus normalizes the text. When it is true,
        // this listener does nothing and only clearFocus normalizes, so focus moving elsewhere
        // without a clearFocus call leaves the typed text in place.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 控制焦点丢失时是否提交
                if (commitOnFocusLoss) {
                    return;
                }
                if (!hasFocus) {
                    normalizeText();
                }
            }
        });
    }


    /**
     * Every leading '0' is dropped and the rest is kept unchanged. For example, "0042" becomes
     * "42", while "000" becomes empty, which setStringNumber turns into minNumber.
     */
    public void normalizeText() {
        // 标准化，去除前置无用0
        char[] oldNumberCharList = getText().toString().toCharArray();
        boolean hasDataOrPoint = false; // 非0数字或者小数点
        String numberWord = "";
        for (int i = 0; i < oldNumberCharList.length; i++) {
            if (!hasDataOrPoint && oldNumberCharList[i] != '0') {
                hasDataOrPoint = true;
            }
            if (!hasDataOrPoint) {
                continue;
            }
            numberWord += oldNumberCharList[i];
        }
        setStringNumber(numberWord);
    }

    public void decrement() {
        // Typed text is committed first, when the field has focus, so the step starts from it. For
        // example, with 3 stored and "5" typed, increment gives 6.
        commitAndHideKeyboard();
        if (number > minNumber) {
            number--;
            setText(String.valueOf(number));
            onValueChanged();
            notifyNumberChanged();
        }
    }

    public void increment() {
        commitAndHideKeyboard();
        if (number < maxNumber) {
            number++;
            setText(String.valueOf(number));
            onValueChanged();
            notifyNumberChanged();
        }
    }

    private void notifyNumberChanged() {
        if (this.onNumberChangedListener != null) {
            this.onNumberChangedListener.onNumberChanged(number);
        }
    }

    /**
     * Empty hook called after each setter and step; subclasses can override it.
     */
    public void onValueChanged() {

    }

    /**
     * Uses the same range check as setNumber, but does not call the number-changed listener.
     */
    public void setTextNumber(Long number) {
        if (number == null || number < minNumber
                || number > maxNumber) {
            setText(String.valueOf(this.number));
        } else {
            this.number = number;
            setText(String.valueOf(number));
        }
        onValueChanged();
    }

    public void setStringNumber(String stringNumber) {
        if (stringNumber == null || stringNumber.length() == 0) {
            setNumber(minNumber);
            return;
        }

        Long number = null;
        try {
            // Text that does not parse as a long, such as a value too large to fit, leaves number
            // null, so setNumber restores the stored value. When the parsed value equals the
            // stored one, the method returns without rewriting the text.
            number = Long.parseLong(stringNumber);
            if (number == this.number) {
                return;
            }
        } catch (Exception ignore) {
        }
        setNumber(number);
    }

    /**
     * Null or out-of-range input is rejected by showing the stored number again. For example, with
     * range 1 to 10 and 7 stored, 15 shows 7 and no listener is called. onValueChanged runs in
     * both cases.
     */
    public void setNumber(Long number) {
        if (number == null || number < minNumber
                || number > maxNumber) {
            setText(String.valueOf(this.number));
        } else {
            this.number = number;
            setText(String.valueOf(number));
            notifyNumberChanged();
        }
        onValueChanged();
    }

    public long getNumber() {
        return number;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter is consumed here, so it commits the input instead of reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            commitAndHideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            commitAndHideKeyboard();
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    public void clearFocus() {
        // 控制焦点丢失时是否提交
        if (commitOnFocusLoss) {
            normalizeText();
        }
        super.clearFocus();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext());
    }

    /**
     * 完成编辑，清除焦点并隐藏键盘
     */
    private void commitAndHideKeyboard() {
        clearFocus();
        hideKeyboard();
    }

    public interface OnNumberChangedListener {
        void onNumberChanged(long number);
    }
}
