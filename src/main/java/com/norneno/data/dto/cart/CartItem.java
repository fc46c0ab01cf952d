package com.norneno.data.dto.cart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norneno.data.dto.foods.Food;

/**
 * A food with the number of its copies. Written in Java so that Kotlin callers may both read
 * {@code count} as a property and call {@code setCount(...)}.
 */
public class CartItem implements Cloneable {
    @NonNull
    private final Food food;
    private int count;

    public CartItem(@NonNull Food food, int count) {
        this.food = food;
        this.count = count;
    }

    @NonNull
    public Food getFood() {
        return food;
    }

    @Nullable
    public String getName() {
        return food.getName();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @NonNull
    @Override
    public CartItem clone() {
        return new CartItem(food, count);
    }
}
