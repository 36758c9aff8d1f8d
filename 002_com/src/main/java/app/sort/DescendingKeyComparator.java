/*
 * Orders elements by a key taken from keyFunction, largest key first. Each key is cast to
 * Comparable, so a key that is not Comparable throws ClassCastException.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * 使用给定的选择器函数比较元素的自定义比较器。
 */
public final class DescendingKeyComparator implements Comparator {
    public final Function1 keyFunction;

    public DescendingKeyComparator(Function1 keyFunction) {
        this.keyFunction = keyFunction;
    }

    @Override
    public final int compare(Object a, Object b) {
        // 只需调换 a 和 b 即可实现逆排序
        Comparable keyA = (Comparable) keyFunction.invoke(b);
        // keyFunction runs on both arguments in every comparison, so it should be cheap and give
        // the same key each time.
        Comparable keyB = (Comparable) keyFunction.invoke(a);
        return Comparisons.compare(keyA, keyB);
    }
}
