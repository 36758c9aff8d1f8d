/*
 * Orders elements by a key taken from keyFunction, smallest key first. Each key is cast to
 * Comparable before Comparisons.compare receives it.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * 使用给定的选择器函数比较元素的自定义比较器。
 */
public final class KeyComparator implements Comparator {
    public final Function1 keyFunction;

    public KeyComparator(Function1 keyFunction) {
        this.keyFunction = keyFunction;
    }

    @Override
    public final int compare(Object a, Object b) {
        // keyFunction runs twice for every comparison, once for each argument.
        Comparable keyA = (Comparable) keyFunction.invoke(a);
        Comparable keyB = (Comparable) keyFunction.invoke(b);
        return Comparisons.compare(keyA, keyB);
    }
}
