package com.icbc.bas.face.utils;

import android.util.Pair;

import java.util.List;
import java.util.Random;

/**
 * 按权重随机抽取: 每项被抽中的概率与其权重成正比
 */
public class WeightRandom<K, V extends Number> {

    private static final Random RANDOM = new Random();

    private final List<Pair<K, V>> mWeights;

    public WeightRandom(List<Pair<K, V>> weights) {
        mWeights = weights;
    }

    public K random() {
        double total = 0;
        for (Pair<K, V> pair : mWeights) {
            total += pair.second.doubleValue();
        }
        double point = RANDOM.nextDouble() * total;
        for (Pair<K, V> pair : mWeights) {
            point -= pair.second.doubleValue();
            if (point < 0) {
                return pair.first;
            }
        }
        return mWeights.get(mWeights.size() - 1).first;
    }
}
