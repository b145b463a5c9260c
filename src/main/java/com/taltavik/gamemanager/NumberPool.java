/*
 * Draws without repeats until the pool is empty.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

import java.util.Collections;

/**
 * Draws the given numbers in random order, each once; when all are drawn the pool fills again.
 */
public class NumberPool<T> {
    private final T[] numbers;
    private final ArrayList<T> left = new ArrayList<>();

    public NumberPool(T[] numbers) {
        this.numbers = numbers;
    }

    public T getNext() {
        if (left.isEmpty())
            Collections.addAll(left, numbers);
        // Removing the drawn element is what prevents repeats. With {1,2,3}, the first three calls
        // return each value once and the fourth refills the pool.
        return left.remove(PlatformService.getRandomInt(left.size()));
    }
}
