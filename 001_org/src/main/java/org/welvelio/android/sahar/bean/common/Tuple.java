package org.welvelio.android.sahar.bean.common;

/**
 * 两个值的组合。
 */
public class Tuple<A, B> {

    public A Item1;
    public B Item2;

    public Tuple(A item1, B item2) {
        Item1 = item1;
        Item2 = item2;
    }
}
